// Stand-in for Google Play services Maps: com.google.android.gms.maps.UiSettings. The app calls six
// toggles by shrunk names a..f(boolean) whose real names can't be told apart; the stand-in records them.
package com.google.android.gms.maps;

public final class UiSettings {
    private final boolean[] toggles = new boolean[6];

    UiSettings() {}

    public void a(boolean enabled) { toggles[0] = enabled; }
    public void b(boolean enabled) { toggles[1] = enabled; }
    public void c(boolean enabled) { toggles[2] = enabled; }
    public void d(boolean enabled) { toggles[3] = enabled; }
    public void e(boolean enabled) { toggles[4] = enabled; }
    public void f(boolean enabled) { toggles[5] = enabled; }
}

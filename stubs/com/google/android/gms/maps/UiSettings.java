// Stand-in for Google Play services Maps: com.google.android.gms.maps.UiSettings. a..f(boolean) are
// six toggles that the app calls, which can't be told apart; the stand-in map shows no controls
// and its gestures are fixed, so they change nothing here.
package com.google.android.gms.maps;

public final class UiSettings {

    UiSettings() {}

    public void a(boolean enabled) { }
    public void b(boolean enabled) { }
    public void c(boolean enabled) { }
    public void d(boolean enabled) { }
    public void e(boolean enabled) { }
    public void f(boolean enabled) { }
}

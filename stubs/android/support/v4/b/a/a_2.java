// Stands in for the support library's DrawableCompat.setTint (support-compat 28.0.0) under its
// shrunk name android.support.v4.b.a.a_2; hands on to the real
// android.support.v4.graphics.drawable.DrawableCompat.
package android.support.v4.b.a;

import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;

public class a_2 {

    /** setTint(Drawable, int) */
    public static void a(Drawable drawable, int tint) {
        DrawableCompat.setTint(drawable, tint);
    }
}

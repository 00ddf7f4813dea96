// Stands in for the support library's ContextCompat.checkSelfPermission (support-compat 28.0.0)
// under its shrunk name android.support.v4.a.a_2; hands on to the real
// android.support.v4.content.ContextCompat.
package android.support.v4.a;

import android.content.Context;
import android.support.v4.content.ContextCompat;

public class a_2 {

    /** checkSelfPermission(Context, String) */
    public static int a(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }
}

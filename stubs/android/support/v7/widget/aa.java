// Stands in for the support library's AppCompatTextView (appcompat-v7 28.0.0) under its shrunk
// name aa; the real android.support.v7.widget.AppCompatTextView does the work.
package android.support.v7.widget;

import android.content.Context;

public class aa extends AppCompatTextView {

    public aa(Context context) {
        super(context);
    }
}

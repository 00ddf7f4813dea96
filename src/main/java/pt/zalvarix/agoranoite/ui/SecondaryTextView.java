/*
 * Text view styled at construction: centered text, 13sp size, and the theme's secondary text color
 * resolved from the view's own context.
 */
package pt.zalvarix.agoranoite.ui;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.TypedValue;
import android.view.Gravity;

import pt.zalvarix.agoranoite.core.AppUtils;

public class SecondaryTextView extends AppCompatTextView {
    public SecondaryTextView(Context context) {
        super(context);
        applyStyle();
    }

    private void applyStyle() {
        this.setGravity(Gravity.CENTER);
        this.setTextColor(AppUtils.resolveColor(this.getContext(), android.R.attr.textColorSecondary));
        // Size is in scaled pixels, so it follows the user's font-size setting.
        this.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
    }
}

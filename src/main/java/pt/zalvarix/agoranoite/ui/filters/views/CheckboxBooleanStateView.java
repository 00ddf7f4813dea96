/*
 * A boolean state view drawn as a checkbox: getImageDrawable picks the checked or unchecked image
 * from the inherited selected flag, then tints it accent when selected and primary text colour
 * otherwise.
 */
package pt.zalvarix.agoranoite.ui.filters.views;

import android.content.Context;
import android.graphics.drawable.Drawable;

import pt.zalvarix.agoranoite.R;
import pt.zalvarix.agoranoite.core.AppUtils;

public class CheckboxBooleanStateView extends BooleanStateView {
    public CheckboxBooleanStateView(Context context) {
        super(context);
    }

    @Override
    protected Drawable getImageDrawable() {
        Drawable imageDrawable = selected ? dCheckboxChecked : dCheckboxNotChecked;
        AppUtils.tintDrawable(getContext(), imageDrawable, selected ? R.attr.colorAccent : android.R.attr.textColorPrimary);
        return imageDrawable;
    }
}

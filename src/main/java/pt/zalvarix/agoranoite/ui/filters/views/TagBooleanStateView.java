/*
 * A boolean state view for tag rows whose icon depends on a mode fixed at construction and, in
 * clear mode, on whether the tag has selected children. The tint follows the selected flag alone,
 * whichever image is chosen.
 */
package pt.zalvarix.agoranoite.ui.filters.views;

import android.content.Context;
import android.graphics.drawable.Drawable;

import butterknife.BindDrawable;

import pt.zalvarix.agoranoite.R;
import pt.zalvarix.agoranoite.core.AppUtils;

public class TagBooleanStateView extends BooleanStateView {
    private boolean clearMode = false;
    private boolean hasSelectedChildren = false;

    @BindDrawable(R.drawable.clear) protected Drawable dClear;
    @BindDrawable(R.drawable.add) protected Drawable dAdd;
    @BindDrawable(R.drawable.remove) protected Drawable dRemove;
    @BindDrawable(R.drawable.checkbox_circle_blank) protected Drawable dChildLoading;

    public TagBooleanStateView(Context context, boolean clearMode) {
        super(context);

        this.clearMode = clearMode;
    }


    @Override
    protected Drawable getImageDrawable() {
        Drawable imageDrawable;

        // Example: in clear mode with selected children and not selected, the result is the clear
        // icon tinted in primary text colour. Without clear mode and with selected set, it is the
        // remove icon in accent.
        if(clearMode){
            if(hasSelectedChildren)
                imageDrawable = dClear;
            else
                imageDrawable = selected ? dCheckboxChecked : dCheckboxNotChecked;
        }else{
            imageDrawable = selected ? dRemove : dAdd;
        }

        AppUtils.tintDrawable(getContext(), imageDrawable, selected ? R.attr.colorAccent : android.R.attr.textColorPrimary);
        return imageDrawable;
    }

    /**
     * This has no visible effect outside clear mode, because only that branch of getImageDrawable
     * reads it.
     */
    public void setHasSelectedChildren(boolean hasSelectedChildren) {
        this.hasSelectedChildren = hasSelectedChildren;
        imageStale = true;
    }
}

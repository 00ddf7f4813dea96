/*
 * Fills the three checkbox drawables of a BooleanStateView from the resources of a given Context;
 * the View-based constructor just passes on the view's context.
 */
package pt.zalvarix.agoranoite.ui.filters.views;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;

import butterknife.Unbinder;

import pt.zalvarix.agoranoite.R;

public class BooleanStateView_ViewBinding implements Unbinder {

    @Deprecated
    public BooleanStateView_ViewBinding(BooleanStateView target, View source) {
        this(target, source.getContext());
    }

    public BooleanStateView_ViewBinding(BooleanStateView target, Context context) {
        target.dCheckboxChecked = ContextCompat.getDrawable(context, R.drawable.checked);
        target.dCheckboxNotChecked = ContextCompat.getDrawable(context, R.drawable.not_checked);
        target.dCheckboxLoading = ContextCompat.getDrawable(context, R.drawable.checkbox_blank);
    }

    /**
     * Nothing to release here: only drawables were set and no listeners were added.
     */
    @Override
    public void unbind() {
    }


}

/*
 * Loads the four extra drawables of a TagBooleanStateView after the parent binding has filled the
 * inherited ones; the View constructor only forwards that view's context.
 */
package pt.zalvarix.agoranoite.ui.filters.views;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;

import pt.zalvarix.agoranoite.R;

public class TagBooleanStateView_ViewBinding extends BooleanStateView_ViewBinding {

    /**
     * Kept only as a bridge to the Context constructor, which does all the work.
     */
    @Deprecated
    public TagBooleanStateView_ViewBinding(TagBooleanStateView target, View source) {
        this(target, source.getContext());
    }

    public TagBooleanStateView_ViewBinding(TagBooleanStateView target, Context context) {
        super(target, context);

        target.dClear = ContextCompat.getDrawable(context, R.drawable.clear);
        target.dAdd = ContextCompat.getDrawable(context, R.drawable.add);
        target.dRemove = ContextCompat.getDrawable(context, R.drawable.remove);
        target.dChildLoading = ContextCompat.getDrawable(context, R.drawable.checkbox_circle_blank);
    }
}

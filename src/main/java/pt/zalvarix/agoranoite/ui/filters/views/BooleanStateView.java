/*
 * Base image view for a checkbox-like control with three flags: selected, loading and enabled.
 * Each setter acts only when the value actually changes, and then marks the image stale. onDraw
 * then asks the subclass for the matching drawable through getImageDrawable once per change,
 * before drawing. Three candidate drawables are loaded from resources at construction for
 * subclasses to choose from.
 */
package pt.zalvarix.agoranoite.ui.filters.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;

import butterknife.BindDrawable;
import butterknife.ButterKnife;

import pt.zalvarix.agoranoite.R;
import pt.zalvarix.agoranoite.core.AppUtils;

public abstract class BooleanStateView extends AppCompatImageView {

    /**
     * Filled in by ButterKnife.bind in the constructor; nothing in this class draws them directly.
     */
    @BindDrawable(R.drawable.checked)
    protected Drawable dCheckboxChecked;
    @BindDrawable(R.drawable.not_checked)
    protected Drawable dCheckboxNotChecked;
    @BindDrawable(R.drawable.checkbox_blank)
    protected Drawable dCheckboxLoading;

    protected boolean selected = false;
    protected boolean loading = false;
    protected boolean enabled = true;
    /**
     * Starts true so the first onDraw installs a drawable even if no setter has run.
     */
    protected boolean imageStale = true;

    public BooleanStateView(Context context) {
        super(context);
        ButterKnife.bind(this);
    }


    abstract protected Drawable getImageDrawable();


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Forces a fixed square of the size AppUtils.dpToPx gives for 24, overriding the width and
        // height the layout set.
        int dpSize = AppUtils.dpToPx(getContext(), 24);
        getLayoutParams().width = dpSize;
        getLayoutParams().height = dpSize;
    }


    @Override
    public void onDraw(Canvas canvas) {
        if (imageStale) {
            // The drawable is swapped before the superclass draws, so this frame already shows the
            // new state.
            setImageDrawable(getImageDrawable());
            imageStale = false;
        }
        super.onDraw(canvas);
    }


    @Override
    public void setEnabled(boolean enabled) {
        // Repeating the current value does nothing. A change marks the image stale and asks for a
        // redraw, and the new drawable appears on the next onDraw.
        if (enabled != this.enabled) {
            this.enabled = enabled;
            imageStale = true;
            super.setEnabled(enabled);
        }
    }


    public void setLoading(boolean loading) {
        if (loading != this.loading) {
            this.loading = loading;
            imageStale = true;
            invalidate();
        }
    }


    @Override
    public void setSelected(boolean selected) {
        if (selected != this.selected) {
            this.selected = selected;
            imageStale = true;
            super.setSelected(selected);
        }
    }
}

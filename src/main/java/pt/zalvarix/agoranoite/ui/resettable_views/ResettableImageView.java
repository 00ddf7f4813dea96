/*
 * An image view that snapshots its scale type, adjustViewBounds flag and background right after
 * construction, so that restoreAttributes can later put any chosen subset back. While the scale
 * type is MATRIX, it also rebuilds the image matrix on each frame assignment and layout pass. The
 * new matrix scales the drawable uniformly so it covers the padded content area, anchored at the
 * top left.
 */
package pt.zalvarix.agoranoite.ui.resettable_views;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import java.util.HashMap;
import java.util.Map;

public class ResettableImageView extends AppCompatImageView {

    /**
     * Only these three attribute ids are snapshotted. Any other id passed to restoreAttributes
     * falls through both loops and is ignored.
     */
    private int[] attrNames = {
            android.R.attr.scaleType,
            android.R.attr.adjustViewBounds,
            android.R.attr.background
    };

    /**
     * Keyed by attribute id, with values boxed as ScaleType, Boolean and Drawable. Each
     * constructor fills it once.
     */
    private Map<Integer, Object> savedAttributes = new HashMap<>();

    public ResettableImageView(Context context) {
        super(context);
        // Runs after the superclass constructor, so the snapshot reflects the defaults before any
        // later setter calls.
        saveAttributes();
    }

    public ResettableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        saveAttributes();
    }

    public ResettableImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        saveAttributes();
    }

    private void saveAttributes() {
        for (int name : attrNames) {
            switch (name) {
                case android.R.attr.scaleType:
                    savedAttributes.put(android.R.attr.scaleType, getScaleType());
                    break;
                case android.R.attr.adjustViewBounds:
                    savedAttributes.put(android.R.attr.adjustViewBounds, getAdjustViewBounds());
                    break;
                case android.R.attr.background:
                    savedAttributes.put(android.R.attr.background, getBackground());
                    break;
            }
        }
    }

    /**
     * Picks the larger of the width and height ratios, so the scaled drawable covers the content
     * area and may overflow one side. For example, a 200x100 drawable in a 100x100 area takes the
     * height ratio 1.0, leaving 100 px of width outside, rather than the width ratio 0.5.
     */
    private void scaleMatrixToFit() {
        Drawable d = getDrawable();

        if (d == null) {
            return;
        }

        Matrix matrix = getImageMatrix();

        float scale;
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        int drawableWidth = d.getIntrinsicWidth();
        int drawableHeight = d.getIntrinsicHeight();

        // Compares aspect ratios by cross-multiplying, and only divides once the branch is chosen.
        if (drawableWidth * viewHeight > viewWidth * drawableHeight) {
            scale = (float) viewHeight / (float) drawableHeight;
        } else {
            scale = (float) viewWidth / (float) drawableWidth;
        }

        // setScale replaces any earlier translation or scale in the matrix, so the image always
        // starts at the content origin.
        matrix.setScale(scale, scale);
        setImageMatrix(matrix);
    }

    /**
     * This helper method restores the attributes of this view to the
     * previous saved values.
     * @param namesToRestore the list of attribute names to restore.
     */
    public void restoreAttributes(int[] namesToRestore) {

        // Restore and update view bounds
        for (int name : namesToRestore) {
            // Restored before the other attributes because the platform ImageView switches the
            // scale type to FIT_CENTER when adjustViewBounds is set to true. Restoring scale type
            // afterwards keeps the saved value. The break stops after the first matching id.
            if (name == android.R.attr.adjustViewBounds) {
                setAdjustViewBounds((Boolean) savedAttributes.get(android.R.attr.adjustViewBounds));
                break;
            }
        }

        for (int name : namesToRestore) {
            switch (name) {
                case android.R.attr.scaleType:
                    setScaleType((ScaleType) savedAttributes.get(android.R.attr.scaleType));
                    break;
                case android.R.attr.background:
                    setBackground((Drawable) savedAttributes.get(android.R.attr.background));
                    break;
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Re-fits after layout so the matrix matches the final view size.
        if (getScaleType().equals(ScaleType.MATRIX))
            scaleMatrixToFit();
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {

        // Also re-fits as the frame is assigned, before the superclass applies the new bounds.
        if (getScaleType().equals(ScaleType.MATRIX))
            scaleMatrixToFit();

        return super.setFrame(l, t, r, b);
    }
}

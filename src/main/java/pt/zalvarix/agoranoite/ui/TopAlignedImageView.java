/*
 * When the scale type is MATRIX, scales the drawable uniformly so that it covers the padded
 * content area with its top-left corner pinned; any overflow is cut off at the bottom or the
 * right.
 */
package pt.zalvarix.agoranoite.ui;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import pt.zalvarix.agoranoite.ui.resettable_views.ResettableImageView;

/**
 * Custom ImageView that keeps the image aligned to the top, and crops the 
 * rest of the image when scaling
 */
public class TopAlignedImageView extends ResettableImageView {
    public TopAlignedImageView(Context context) {
        super(context);
    }

    public TopAlignedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TopAlignedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void scaleMatrixToFit() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return; //Doesn't work with no drawable... skip
        }
        Matrix matrix = getImageMatrix();
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        int dwidth = drawable.getIntrinsicWidth();
        int dheight = drawable.getIntrinsicHeight();

        float scale;

        // Compares aspect ratios by cross-multiplying; the result is true when the drawable is
        // relatively wider than the view. Example: a 200x50 drawable in a 100x100 area gives 20000
        // > 5000, so the scale is 2 and the 400px width is cropped on the right. A 100x100
        // drawable in a 400x200 area gives 20000 < 40000, so the scale is 4 and the 400px height
        // is cropped at the bottom.
        if (dwidth * height > width * dheight) { //Scale by height. 
            scale = (float)height / (float)dheight;
        } else {
            scale = (float)width / (float)dwidth;
        }

        // The matrix holds only a scale with no translation, which keeps the image anchored at the
        // top left.
        matrix.setScale(scale, scale);
        setImageMatrix(matrix);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // onLayout runs after the new frame is applied, so this pass sees the final size.
        if (getScaleType().equals(ImageView.ScaleType.MATRIX)) {
            scaleMatrixToFit();
        }
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        // This runs before super.setFrame, so getWidth and getHeight still report the previous
        // frame's size here.
        if (getScaleType().equals(ImageView.ScaleType.MATRIX)) {
            scaleMatrixToFit();
        }
        return super.setFrame(l, t, r, b);
    }
}

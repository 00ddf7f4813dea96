/*
 * A linear layout that, when highlighted, paints its whole area in the light accent colour behind
 * its children. setHighlighted stores the flag and requests a redraw, and all three constructors
 * share setUp to prepare the paint.
 */
package pt.zalvarix.agoranoite.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import pt.zalvarix.agoranoite.R;
import pt.zalvarix.agoranoite.core.AppUtils;

public class SpaceFeedbackView extends LinearLayout implements Highlightable {

    private Paint paint;
    private boolean highlighted;

    public SpaceFeedbackView(Context context) {
        super(context);
        setUp();
    }

    public SpaceFeedbackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setUp();
    }

    public SpaceFeedbackView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setUp();
    }

    /**
     * A LinearLayout with no background normally skips onDraw, so the highlight would never appear
     * without clearing that flag.
     */
    private void setUp() {
        // Ensure that onDraw get called
        setWillNotDraw(false);

        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(AppUtils.resolveColor(getContext(), R.color.colorAccentLight));
    }

    @Override
    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (highlighted) {
            // The rectangle spans from 0,0 to the current width and height, so it follows the
            // view's size on every draw. With the flag off, nothing extra is painted.
            canvas.drawRect(new Rect(0, 0, getWidth(), getHeight()), paint);
        }
    }
}

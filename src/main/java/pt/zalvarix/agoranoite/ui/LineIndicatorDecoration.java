/*
 * Draws a row of short horizontal lines under a horizontally scrolling RecyclerView, one per
 * adapter item, and animates the line of the first visible item as the user scrolls.
 * getItemOffsets reserves a band at the bottom of each item. onDrawOver first draws the grey lines
 * centred in that band. It then draws the black active line, splitting it between the current slot
 * and the next by how far the first visible child has scrolled. All sizes are fixed dp values
 * converted with the system display density.
 */
package pt.zalvarix.agoranoite.ui;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

public class LineIndicatorDecoration extends RecyclerView.ItemDecoration {

    /**
     * Read from the system resources once, when the class loads, so the dp-to-pixel factor does
     * not follow any particular context's density.
     */
    private final static float density = Resources.getSystem().getDisplayMetrics().density;

    private final int bottomPadding;
    private final float strokeWidth;
    private final float lineLength;
    private final float lineGap;
    private final Interpolator interpolator;
    private final Paint paint;
    private int selectedColor = Color.BLACK;
    private int unselectedColor = Color.LTGRAY;


    public LineIndicatorDecoration() {
        bottomPadding = (int) (4 * density);

        strokeWidth = 4 * density;
        lineLength = 16 * density;
        lineGap = 8 * density;

        interpolator = new AccelerateDecelerateInterpolator();

        paint = new Paint();
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
    }

    /**
     * Draws itemCount lines starting at startX, each lineLength long, with lineGap between them.
     */
    private void drawInactiveLines(Canvas c, float startX, float startY, int itemCount) {
        paint.setColor(unselectedColor);

        float x = startX;

        // Each slot advances by one line plus one gap, so slot i starts at startX + i ×
        // (lineLength + lineGap).
        float totalLength = lineLength + lineGap;
        for (int i = 0; i < itemCount; i++) {
            c.drawLine(x, startY, x + lineLength, startY, paint);
            x += totalLength;
        }
    }

    /**
     * With activeState 0 the full line sits in the active slot. Otherwise the active line loses
     * its left part as activeState grows, and the next slot gains the same length from its left.
     * For example, activeState 0.25 with a 16dp line draws the last 12dp of the current slot and
     * the first 4dp of the next. The last slot has no next line to grow into.
     */
    private void drawActiveLines(Canvas c, float startX, float startY, int activePosition, float activeState, int itemCount) {
        paint.setColor(selectedColor);

        float totalLength = lineLength + lineGap;
        if (activeState == 0f) {
            float x = startX + (totalLength * activePosition);
            c.drawLine(x, startY, x + lineLength, startY, paint);
        } else {
            float x = startX + (activePosition * totalLength);
            c.drawLine(x + (lineLength * activeState), startY, x + lineLength, startY, paint);
            if (activePosition < itemCount - 1) {
                x += totalLength;
                c.drawLine(x, startY, x + (lineLength * activeState), startY, paint);
            }
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);

        // Needs an attached adapter. For the centring below, 3 items with 16dp lines and 8dp gaps
        // make a row 64dp wide, so it starts at (width − 64dp) / 2.
        int itemCount = parent.getAdapter().getItemCount();

        // center horizontally, calculate width and subtract half in order to keep the row
        float startX = (parent.getWidth() - (lineLength * itemCount + Math.max(0, itemCount - 1) * lineGap)) / 2f;
        // Places the lines vertically in the middle of the bottom band that getItemOffsets
        // reserves.
        float startY = parent.getHeight() - bottomPadding / 2f;

        drawInactiveLines(c, startX, startY, itemCount);

        // The layout manager must be a LinearLayoutManager, or this cast throws.
        LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
        int activePosition = layoutManager.findFirstVisibleItemPosition();
        if (activePosition == RecyclerView.NO_POSITION) {
            return;
        }

        // left is zero or negative while the child scrolls off to the left. For example, left −270
        // with width 1080 gives 0.25 before interpolation.
        View activeChild = layoutManager.findViewByPosition(activePosition);
        int left = activeChild.getLeft();
        int width = activeChild.getWidth();

        // fraction of the active child's width that has been scrolled past
        float progress = interpolator.getInterpolation(left * -1 / (float) width);

        drawActiveLines(c, startX, startY, activePosition, progress, itemCount);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Every item gets the same bottom inset, and that inset is where the indicator is drawn.
        outRect.bottom = bottomPadding;
    }
}

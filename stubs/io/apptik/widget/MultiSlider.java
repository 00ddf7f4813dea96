// Stand-in for io.apptik.widget.MultiSlider (not served): a slider with two thumbs on one scale
// (min..max, 0..100 until set), inflatable from XML. Dragging a thumb moves it (never past the other)
// and tells the tracking listener when the touch starts and stops; every change of a thumb's value
// is told to the value listener.
// setMin/setMax(limit, extend, reposition): extend carries thumbs whose range ended at the old limit over to the new one, and reposition
// brings thumb values back inside their range.
package io.apptik.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class MultiSlider extends View {

    public interface OnThumbValueChangeListener {
        void onValueChanged(MultiSlider multiSlider, Thumb thumb, int thumbIndex, int value);
    }

    public interface OnTrackingChangeListener {
        void onStartTrackingTouch(MultiSlider multiSlider, Thumb thumb, int thumbIndex);

        void onStopTrackingTouch(MultiSlider multiSlider, Thumb thumb, int thumbIndex);
    }

    public class Thumb {
        private int min, max, value;
        private Drawable thumb, range;

        Thumb(int min, int max, int value) {
            this.min = min;
            this.max = max;
            this.value = value;
        }

        public Thumb setThumb(Drawable drawable) {
            thumb = drawable;
            invalidate();
            return this;
        }

        /** Drawn between the previous thumb (or the start) and this one */
        public Thumb setRange(Drawable drawable) {
            range = drawable;
            invalidate();
            return this;
        }

        /** Kept inside the thumb's range */
        public Thumb setValue(int newValue) {
            setThumbValue(this, Math.max(min, Math.min(max, newValue)));
            return this;
        }

        public int getValue() {
            return value;
        }
    }

    private final List<Thumb> thumbs = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int scaleMin = 0, scaleMax = 100;
    private Drawable track;
    private OnThumbValueChangeListener valueListener;
    private OnTrackingChangeListener trackingListener;
    private Thumb dragged;

    public MultiSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The library reads its XML attributes (such as thumb count and scale), but here the
        // attributes go only to View: there are always two thumbs, on 0..100, with no drawables
        // until they are set.
        thumbs.add(new Thumb(scaleMin, scaleMax, scaleMin));
        thumbs.add(new Thumb(scaleMin, scaleMax, scaleMax));
    }

    public void setTrackDrawable(Drawable drawable) {
        track = drawable;
        invalidate();
    }

    public void setOnThumbValueChangeListener(OnThumbValueChangeListener listener) {
        valueListener = listener;
    }

    public void setOnTrackingChangeListener(OnTrackingChangeListener listener) {
        trackingListener = listener;
    }

    public Thumb getThumb(int index) {
        return thumbs.get(index);
    }

    public void setMin(int min, boolean extendMinValue, boolean repositionThumbs) {
        int old = scaleMin;
        scaleMin = min;
        for (Thumb t : thumbs) {
            if ((extendMinValue && t.min == old) || t.min < min) t.min = min;
            if (repositionThumbs) t.setValue(t.value);
        }
        invalidate();
    }

    public void setMax(int max, boolean extendMaxValue, boolean repositionThumbs) {
        int old = scaleMax;
        scaleMax = max;
        for (Thumb t : thumbs) {
            if ((extendMaxValue && t.max == old) || t.max > max) t.max = max;
            if (repositionThumbs) t.setValue(t.value);
        }
        invalidate();
    }

    private void setThumbValue(Thumb thumb, int value) {
        if (thumb.value == value) return;
        thumb.value = value;
        invalidate();
        if (valueListener != null) valueListener.onValueChanged(this, thumb, thumbs.indexOf(thumb), value);
    }

    private float thumbRadius() {
        return 12 * getResources().getDisplayMetrics().density;
    }

    private float xOf(int value) {
        float start = getPaddingLeft() + thumbRadius(), end = getWidth() - getPaddingRight() - thumbRadius();
        float fraction = scaleMax > scaleMin ? (value - scaleMin) / (float) (scaleMax - scaleMin) : 0f;
        return start + fraction * Math.max(0f, end - start);
    }

    private int valueAt(float x) {
        float start = getPaddingLeft() + thumbRadius(), end = getWidth() - getPaddingRight() - thumbRadius();
        float fraction = end > start ? Math.max(0f, Math.min(1f, (x - start) / (end - start))) : 0f;
        return scaleMin + Math.round(fraction * (scaleMax - scaleMin));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = Math.round(2 * thumbRadius()) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2;
        int half = Math.round(2 * getResources().getDisplayMetrics().density);
        if (track != null) {
            track.setBounds(Math.round(xOf(scaleMin)), cy - half, Math.round(xOf(scaleMax)), cy + half);
            track.draw(canvas);
        } else {
            paint.setColor(Color.LTGRAY);
            canvas.drawRect(xOf(scaleMin), cy - half, xOf(scaleMax), cy + half, paint);
        }
        float previous = xOf(scaleMin);
        for (Thumb t : thumbs) {
            float x = xOf(t.value);
            if (t.range != null) {
                t.range.setBounds(Math.round(previous), cy - half, Math.round(x), cy + half);
                t.range.draw(canvas);
            }
            previous = x;
        }
        int r = Math.round(thumbRadius());
        for (Thumb t : thumbs) {
            int x = Math.round(xOf(t.value));
            if (t.thumb != null) {
                int w = t.thumb.getIntrinsicWidth() > 0 ? t.thumb.getIntrinsicWidth() / 2 : r;
                int h = t.thumb.getIntrinsicHeight() > 0 ? t.thumb.getIntrinsicHeight() / 2 : r;
                t.thumb.setBounds(x - w, cy - h, x + w, cy + h);
                t.thumb.draw(canvas);
            } else {
                paint.setColor(Color.DKGRAY);
                canvas.drawCircle(x, cy, r, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragged = nearestThumb(event.getX());
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                if (trackingListener != null) trackingListener.onStartTrackingTouch(this, dragged, thumbs.indexOf(dragged));
                drag(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragged != null) drag(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragged != null) {
                    Thumb t = dragged;
                    dragged = null;
                    if (trackingListener != null) trackingListener.onStopTrackingTouch(this, t, thumbs.indexOf(t));
                }
                return true;
            default:
                return true;
        }
    }

    /** The thumb closest to x; of thumbs on one spot, the one that can move toward x. */
    private Thumb nearestThumb(float x) {
        Thumb best = thumbs.get(0);
        for (Thumb t : thumbs) {
            float d = Math.abs(xOf(t.value) - x), bestD = Math.abs(xOf(best.value) - x);
            if (d < bestD || (d == bestD && x > xOf(t.value))) best = t;
        }
        return best;
    }

    private void drag(float x) {
        int i = thumbs.indexOf(dragged);
        int low = i > 0 ? thumbs.get(i - 1).value : dragged.min;
        int high = i < thumbs.size() - 1 ? thumbs.get(i + 1).value : dragged.max;
        int value = Math.max(Math.max(low, dragged.min), Math.min(Math.min(high, dragged.max), valueAt(x)));
        setThumbValue(dragged, value);
    }
}

// Stand-in for com.chauthai.swipereveallayout.SwipeRevealLayout (not served): a layout of two
// children, [0] the view revealed underneath and [1] the main view on top. Swiping the main view
// right (or calling open) slides it aside to reveal the first child; swiping it back or calling
// close covers it again. Inflatable from XML.
// States, as ViewBinderHelper saves them: 0 closed, 1 closing, 2 open, 3 opening, 4 dragging.
package com.chauthai.swipereveallayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * The library reads XML attributes such as the drag edge and mode; this stub passes the attributes
 * only to FrameLayout, so the main view always slides right, which in the library is the behaviour
 * of its default left drag edge only.
 */
public class SwipeRevealLayout extends FrameLayout {
    static final int STATE_CLOSE = 0;
    static final int STATE_CLOSING = 1;
    static final int STATE_OPEN = 2;
    static final int STATE_OPENING = 3;
    static final int STATE_DRAGGING = 4;

    private static final long ANIMATION_MS = 300;

    /**
     * The library's listener also has onSlide for drag progress; this stub's has only these two
     * callbacks and never reports progress during a drag.
     */
    public interface SwipeListener {
        void onClosed(SwipeRevealLayout view);

        void onOpened(SwipeRevealLayout view);
    }

    public static class SimpleSwipeListener implements SwipeListener {
        @Override
        public void onClosed(SwipeRevealLayout view) {
        }

        @Override
        public void onOpened(SwipeRevealLayout view) {
        }
    }

    /** How ViewBinderHelper follows the state (the stand-in's own plumbing). */
    interface StateListener {
        void onStateChanged(SwipeRevealLayout view, int state);
    }

    private SwipeListener swipeListener;
    private StateListener stateListener;
    private int state = STATE_CLOSE;
    private ValueAnimator animator;
    private final int touchSlop;
    private float downX, downY, startOffset;
    private boolean dragging;

    public SwipeRevealLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSwipeListener(SwipeListener listener) {
        this.swipeListener = listener;
    }

    void setStateListener(StateListener listener) {
        this.stateListener = listener;
    }

    public boolean isOpened() {
        return state == STATE_OPEN;
    }

    public void open(boolean animation) {
        moveTo(revealWidth(), animation, STATE_OPENING, STATE_OPEN);
    }

    public void close(boolean animation) {
        moveTo(0f, animation, STATE_CLOSING, STATE_CLOSE);
    }

    /** Shows a saved state at once, without telling the swipe listener (a bound view being reused). */
    void restore(boolean open) {
        cancelAnimation();
        state = open ? STATE_OPEN : STATE_CLOSE;
        View main = mainView();
        if (main != null) main.setTranslationX(open ? revealWidth() : 0f);
    }

    private View mainView() {
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    private float revealWidth() {
        return getChildCount() > 1 ? getChildAt(0).getMeasuredWidth() : 0f;
    }

    private void cancelAnimation() {
        if (animator != null) {
            animator.removeAllListeners();
            animator.cancel();
            animator = null;
        }
    }

    private void moveTo(final float offset, boolean animation, int movingState, final int endState) {
        cancelAnimation();
        final View main = mainView();
        if (main == null) return;
        if (!animation || main.getTranslationX() == offset) {
            main.setTranslationX(offset);
            setState(endState);
            return;
        }
        setState(movingState);
        animator = ValueAnimator.ofFloat(main.getTranslationX(), offset).setDuration(ANIMATION_MS);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator a) {
                main.setTranslationX((Float) a.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator a) {
                animator = null;
                main.setTranslationX(offset);
                setState(endState);
            }
        });
        animator.start();
    }

    private void setState(int newState) {
        int old = state;
        state = newState;
        if (stateListener != null && old != newState) stateListener.onStateChanged(this, newState);
        if (swipeListener != null && old != newState) {
            if (newState == STATE_CLOSE) swipeListener.onClosed(this);
            if (newState == STATE_OPEN) swipeListener.onOpened(this);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View main = mainView();
        if (main != null && state == STATE_OPEN) main.setTranslationX(revealWidth());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                return startDragIfSwiped(ev);
            default:
                return dragging;
        }
    }

    private boolean startDragIfSwiped(MotionEvent ev) {
        float dx = ev.getX() - downX, dy = ev.getY() - downY;
        if (!dragging && mainView() != null && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
            dragging = true;
            cancelAnimation();
            startOffset = mainView().getTranslationX();
            downX = ev.getX();
            if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
            setState(STATE_DRAGGING);
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (startDragIfSwiped(ev)) {
                    float offset = Math.max(0f, Math.min(revealWidth(), startOffset + ev.getX() - downX));
                    mainView().setTranslationX(offset);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    if (mainView().getTranslationX() > revealWidth() / 2) {
                        open(true);
                    } else {
                        close(true);
                    }
                }
                return true;
            default:
                return true;
        }
    }
}

// Stand-in for com.viewpagerindicator.UnderlinePageIndicator (ViewPagerIndicator, published as an
// apklib only): a view that draws a bar under the current page of a ViewPager, one page's share of
// its width, following the pager as it scrolls.
package com.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class UnderlinePageIndicator extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;
    private int position;
    private float offset;

    private final ViewPager.OnPageChangeListener listener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            UnderlinePageIndicator.this.position = position;
            offset = positionOffset;
            invalidate();
        }

        @Override
        public void onPageSelected(int position) {
            UnderlinePageIndicator.this.position = position;
            offset = 0f;
            invalidate();
        }
    };

    public UnderlinePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // XML attributes beyond View's own are ignored, unlike the library's styled ones: the
        // colour is fixed and the bar never fades out.
        paint.setColor(0xFF33B5E5);
    }

    public void setViewPager(ViewPager pager) {
        if (viewPager == pager) return;
        if (viewPager != null) viewPager.removeOnPageChangeListener(listener);
        viewPager = pager;
        // Unlike the library, a pager with no adapter is not refused here with an
        // IllegalStateException.
        viewPager.addOnPageChangeListener(listener);
        position = viewPager.getCurrentItem();
        offset = 0f;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (viewPager == null || viewPager.getAdapter() == null) return;
        int count = viewPager.getAdapter().getCount();
        if (count == 0) return;
        float pageWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) count;
        float left = getPaddingLeft() + pageWidth * (position + offset);
        canvas.drawRect(left, getPaddingTop(), left + pageWidth, getHeight() - getPaddingBottom(), paint);
    }
}

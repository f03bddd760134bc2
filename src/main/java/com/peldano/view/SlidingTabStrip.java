/*
 * Draws the selection indicator and the tab dividers of a horizontal tab row. The pager reports
 * its position and scroll offset through onViewPagerPageChanged, which stores them and redraws.
 * Colors come from a custom TabColorizer when one is set, otherwise from the built-in one whose
 * color arrays the setters replace. Setting colors clears the custom colorizer, so the last setter
 * called decides.
 */
package com.peldano.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The row of tabs inside SlidingTabLayout. It draws an indicator under the selected tab, moved by
 * the selection offset towards the next one, and a divider right of each tab.
 */
class SlidingTabStrip extends LinearLayout {

    /**
     * Sizes in density-independent pixels, turned into pixels once in the constructor.
     */
    private static final int SELECTED_INDICATOR_THICKNESS_DIPS = 4;
    private static final int DIVIDER_THICKNESS_DIPS = 1;

    private final int mSelectedIndicatorThickness;
    private final Paint mPaint = new Paint();

    /**
     * Index of the tab the pager is on; the indicator is drawn only while it names an existing
     * child.
     */
    private int mSelectedPosition;
    /**
     * Fraction from 0 up to 1 of the way the pager has scrolled towards the next tab.
     */
    private float mSelectionOffset;

    private SlidingTabLayout.TabColorizer mCustomTabColorizer;
    private final SimpleTabColorizer mDefaultTabColorizer = new SimpleTabColorizer();

    SlidingTabStrip(Context context) {
        super(context);
        // A LinearLayout skips onDraw by default, which would draw neither indicator nor dividers.
        setWillNotDraw(false);
        float density = getResources().getDisplayMetrics().density;
        // The cast truncates: 4 dips at density 1.5 give 6 px, at 2.0 give 8 px.
        mSelectedIndicatorThickness = (int) (SELECTED_INDICATOR_THICKNESS_DIPS * density);
        mPaint.setStrokeWidth((int) (DIVIDER_THICKNESS_DIPS * density));
    }

    void setCustomTabColorizer(SlidingTabLayout.TabColorizer customTabColorizer) {
        mCustomTabColorizer = customTabColorizer;
        invalidate();
    }

    void setSelectedIndicatorColors(int... colors) {
        // A custom colorizer set earlier is replaced by these colors.
        mCustomTabColorizer = null;
        mDefaultTabColorizer.mIndicatorColors = colors;
        invalidate();
    }

    void setDividerColors(int... colors) {
        mCustomTabColorizer = null;
        mDefaultTabColorizer.mDividerColors = colors;
        invalidate();
    }

    void onViewPagerPageChanged(int position, float positionOffset) {
        mSelectedPosition = position;
        mSelectionOffset = positionOffset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        final int height = getHeight();
        final int childCount = getChildCount();
        final SlidingTabLayout.TabColorizer tabColorizer = mCustomTabColorizer != null
                ? mCustomTabColorizer : mDefaultTabColorizer;

        if (mSelectedPosition >= 0 && mSelectedPosition < childCount) {
            View selectedTitle = getChildAt(mSelectedPosition);
            int left = selectedTitle.getLeft();
            int right = selectedTitle.getRight();
            // Interpolates only when there is a next tab: with offset 0.25, a current left of 0
            // and a next left of 200, left becomes 50.
            if (mSelectionOffset > 0f && mSelectedPosition < childCount - 1) {
                View nextTitle = getChildAt(mSelectedPosition + 1);
                left = (int) (mSelectionOffset * nextTitle.getLeft() + (1.0f - mSelectionOffset) * left);
                right = (int) (mSelectionOffset * nextTitle.getRight() + (1.0f - mSelectionOffset) * right);
            }
            mPaint.setColor(tabColorizer.getIndicatorColor(mSelectedPosition));
            // A band of the indicator's thickness along the bottom edge, between the interpolated
            // left and right.
            canvas.drawRect(left, height - mSelectedIndicatorThickness, right, height, mPaint);
        }

        // Stops one short so the last tab gets no divider: three tabs give two lines.
        for (int i = 0; i < childCount - 1; i++) {
            View child = getChildAt(i);
            mPaint.setColor(tabColorizer.getDividerColor(i));
            // A full-height vertical line at the tab's right edge, in the divider color for that
            // tab.
            canvas.drawLine(child.getRight(), 0, child.getRight(), height, mPaint);
        }
    }

    /**
     * Cycles through the colors it is given, one per tab position.
     */
    private static class SimpleTabColorizer implements SlidingTabLayout.TabColorizer {
        /**
         * Positions wrap around the array: with two colors, tab 5 takes index 1.
         */
        private int[] mIndicatorColors = {0xFF33B5E5};
        private int[] mDividerColors = {0x20000000};

        @Override
        public final int getIndicatorColor(int position) {
            return mIndicatorColors[position % mIndicatorColors.length];
        }

        @Override
        public final int getDividerColor(int position) {
            return mDividerColors[position % mDividerColors.length];
        }
    }
}

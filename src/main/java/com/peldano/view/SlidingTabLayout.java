package com.peldano.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import com.peldano.R;
import com.peldano.RecdApplication;
import com.peldano.util.CalendarUtil;

import java.util.List;

/**
 * Horizontally scrolling strip of date tabs. When the list of dates changes,
 * [setAdapter] must be called manually to reflect the changes.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    private static final int TAB_VIEW_PADDING_DIPS = 16;

    private static final int TAB_VIEW_TEXT_SIZE_SP = 12;

    /**
     * Static, so every instance shares the selected index. It also survives detaching and is read
     * back in onAttachedToWindow.
     */
    public static int previousSelectedPosition = 0;

    private int mTitleOffset;

    private int mTabViewLayoutId;

    private int mTitleId;
    private int mCurrentDayPos = 0;
    private int mDayOfWeekId;

    private int mTabBackgroundColor;

    private ViewPager.OnPageChangeListener mViewPagerPageChangeListener;

    private final SlidingTabStrip mTabStrip;

    private List<String> mDays;

    private Runnable mScrollingRunnable;
    private boolean mIsTouching;
    private boolean mIsScrolling;

    private OnScrollListener mOnScrollListener;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Make sure that the Tab Strips fills this View
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        // The title offset is converted from dp to pixels once, e.g. 24dp at density 1.5 is 36px.
        mTitleOffset = (int) (TITLE_OFFSET_DIPS * getResources().getDisplayMetrics().density);
        mTabStrip = new SlidingTabStrip(context);
        addView(mTabStrip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    /**
     * Sets the custom [TabColorizer] to be used.
     * <p/>
     * If you only require simple custmisation then you can use
     * {@link #setSelectedIndicatorColors(int...)} and
     * {@link #setDividerColors(int...)} to achieve
     * similar effects.
     */
    public void setCustomTabColorizer(TabColorizer tabColorizer) {
        mTabStrip.setCustomTabColorizer(tabColorizer);
    }

    /**
     * Sets the selected indicator colors in the View
     *
     * @param colors
     */
    public void setSelectedIndicatorColors(int... colors) {
        mTabStrip.setSelectedIndicatorColors(colors);
    }

    /**
     * Sets the background color for all tab elements
     *
     * @param color
     */
    public void setTabBackgroundColor(int color) {
        mTabBackgroundColor = color;
    }

    /**
     * Sets the divider colors used for each element
     *
     * @param colors
     */
    public void setDividerColors(int... colors) {
        mTabStrip.setDividerColors(colors);
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mViewPagerPageChangeListener = listener;
    }

    /**
     * Both titleId and dayOfWeekId are view ids looked up inside the inflated layout, not values.
     */
    public void setCustomTabView(int layoutResId, int titleId, int dayOfWeekId) {
        mTabViewLayoutId = layoutResId;
        mTitleId = titleId;
        this.mDayOfWeekId = dayOfWeekId;

    }

    /**
     * Removes all tabs before rebuilding. A null list leaves the strip empty and schedules no
     * scroll.
     */
    public void setAdapter(List<String> days) {
        mTabStrip.removeAllViews();

        mDays = days;

        if (mDays != null) {

            // This listener is one-shot: it removes itself on the first layout pass. The scroll is
            // then posted to the strip so that child widths are known before scrollToTab
            // multiplies by them.
            getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                @Override
                public void onGlobalLayout() {
                    getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    mTabStrip.post(new Runnable() {
                        @Override
                        public void run() {
                            previousSelectedPosition = mCurrentDayPos;
                            scrollToTab(mCurrentDayPos, 0);
                        }
                    });
                }
            });

            populateTabStrip();
        }
    }

    public List<String> getAdapterList() {
        return mDays;
    }

    /**
     * Rebuilds every tab from the current list so the new day gets the selected colours and text
     * size.
     */
    public void setCurrentDayPosition(int dayPosition) {
        mCurrentDayPos = dayPosition;
        previousSelectedPosition = mCurrentDayPos;
        setAdapter(mDays);
    }

    /**
     * Create a default view to be used for tabs. This is called if a custom tab view is not set via
     * {@link #setCustomTabView(int, int, int)}.
     */
    protected TextView createDefaultTabView(Context context) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);

        // Our version will be bold
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TAB_VIEW_TEXT_SIZE_SP);
        textView.setTypeface(Typeface.DEFAULT_BOLD);

        // selectableItemBackground is only resolved on API levels where the theme provides it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // If we're running on Honeycomb or newer, then we can use the Theme's
            // selectableItemBackground to ensure that the View has a pressed state
            TypedValue outValue = new TypedValue();
            getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground,
                    outValue, true);
            textView.setBackgroundResource(outValue.resourceId);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // If we're running on ICS or newer, enable all-caps to match the Action Bar tab style
            textView.setAllCaps(true);
        }

        // The padding is converted from dp, e.g. 16dp at density 2 is 32px on each side.
        int padding = (int) (TAB_VIEW_PADDING_DIPS * getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);

        return textView;
    }

    public int getCurrentSelectedPosition() {
        return previousSelectedPosition;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        if (action == MotionEvent.ACTION_MOVE) {
            // Reported on the first move of a scroll only.
            if (mOnScrollListener != null && !mIsScrolling) {
                mOnScrollListener.onScrollStarted(SlidingTabLayout.this);
            }
            mIsTouching = true;
            mIsScrolling = true;
        } else if (action == MotionEvent.ACTION_UP) {
            // A move has already set mIsScrolling. This branch fires only when the debounce
            // runnable cleared it while the finger was still down, so the end is reported once,
            // here.
            if (mIsTouching && !mIsScrolling) {
                if (mOnScrollListener != null) {
                    mOnScrollListener.onEndScroll(SlidingTabLayout.this);
                }
            }
            mIsTouching = false;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        int dx = Math.abs(oldl - l);

        if (dx > 0) {
            if (mScrollingRunnable != null) {
                removeCallbacks(mScrollingRunnable);
            }

            // Report the end of scrolling once no scroll change has come for a short delay
            mScrollingRunnable = new Runnable() {
                @Override
                public void run() {
                    if (mIsScrolling && !mIsTouching) {
                        if (mOnScrollListener != null) {
                            mOnScrollListener.onEndScroll(SlidingTabLayout.this);
                        }
                    }

                    // Cleared even while touching. An ACTION_UP then sees the scroll as settled
                    // and reports the end itself.
                    mIsScrolling = false;
                    mScrollingRunnable = null;
                }
            };
            // This debounces the end of a scroll. Each new scroll change cancels the pending
            // runnable, so the end is reported 200 ms after the last change, and only if no finger
            // is down.
            postDelayed(mScrollingRunnable, 200);
        }
        if (mOnScrollListener != null) {
            onScrollChangedReal(l, t, oldl, oldt);
        }
    }

    private void onScrollChangedReal(int l, int t, int oldl, int oldt) {
        // The parent handler was already called by onScrollChanged, so it runs twice per change.
        // This method only runs when a scroll listener is set.
        super.onScrollChanged(l, t, oldl, oldt);
        // An empty strip has no tab to select.
        if (mTabStrip != null && mTabStrip.getChildCount() > 0) {

            // Assumes every tab is as wide as the first. With 100px tabs and l = 250, the position
            // is 250 / 100 + 1 = 3. The + 1 selects the tab after the one at the left edge.
            int position = l / (mTabStrip.getChildAt(0).getWidth()) + 1;
            if (previousSelectedPosition != position) {
                View child = mTabStrip.getChildAt(previousSelectedPosition);
                if (child != null) {
                    child.
                            setBackgroundColor(Color.parseColor(RecdApplication.getConfiguration().getSelectedSchool().color_codes.primary_color));

                    TextView date = (TextView) child.findViewById(R.id.date_title);
                    date.setTextSize(24);
                }
            }

            previousSelectedPosition = position;
            mTabStrip.onViewPagerPageChanged(position, 0);
            View child = mTabStrip.getChildAt(position);

            TextView date = (TextView) child.findViewById(R.id.date_title);
            date.setTextSize(28);
            if (RecdApplication.getConfiguration().getSelectedSchool().school_id.equals("26")) {
                child.setBackgroundColor(Color.BLACK);
            } else {
                child.setBackgroundColor(Color.parseColor(RecdApplication.getConfiguration().getSelectedSchool().color_codes.secondary_color));
            }
        }
    }

    private void populateTabStrip() {
        final TabClickListener tabClickListener = new TabClickListener();

        for (int i = 0; i < mDays.size(); i++) {
            View tabView = null;
            TextView monthTitleView = null;
            TextView dayTitleView = null;
            TextView dayView = null;

            if (mTabViewLayoutId != 0) {
                // If there is a custom tab view layout id set, try and inflate it
                tabView = LayoutInflater.from(getContext()).inflate(mTabViewLayoutId, mTabStrip,
                        false);
                // The tab's id is its index in mDays. TabClickListener uses v.getId() as the strip
                // position, so views must not get other ids.
                tabView.setId(i);
                monthTitleView = (TextView) tabView.findViewById(R.id.month_title);
                dayTitleView = (TextView) tabView.findViewById(mTitleId);
                dayView = (TextView) tabView.findViewById(mDayOfWeekId);
            }

            if (tabView == null) {
                tabView = createDefaultTabView(getContext());
            }

            if (dayTitleView == null && TextView.class.isInstance(tabView)) {
                dayTitleView = (TextView) tabView;
            }
            // set the date
            String date = mDays.get(i);
            // Part 0 goes to the month title, part 1 to the day title and part 2 to the
            // day-of-week view.
            String[] dateParts = CalendarUtil.getPartsOfDate(date);
            // The default tab view has only the day title.
            if (monthTitleView != null) {
                monthTitleView.setText(dateParts[0]);
            }
            dayTitleView.setText(dateParts[1]);
            if (dayView != null) {
                dayView.setText(dateParts[2]);
            }
            tabView.setOnClickListener(tabClickListener);

            if (i != mCurrentDayPos) {
                tabView.setBackgroundColor(Color.parseColor(RecdApplication.getConfiguration().getSelectedSchool().color_codes.primary_color));
            } else {
                if (RecdApplication.getConfiguration().getSelectedSchool().school_id.equals("26")) {
                    tabView.setBackgroundColor(Color.BLACK);
                } else {
                    tabView.setBackgroundColor(Color.parseColor(RecdApplication.getConfiguration().getSelectedSchool().color_codes.secondary_color));
                }
                dayTitleView.setTextSize(32);
            }

            mTabStrip.addView(tabView);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (mDays == null) {
            return;
        }

        if (mTabStrip == null) {
            return;
        }

        // Restores the indicator and scroll position from the shared index when the view is
        // attached again.
        mTabStrip.onViewPagerPageChanged(previousSelectedPosition, 0f);

        // Scroll to the selected tab
        scrollToTab(previousSelectedPosition, 0);
    }

    private void scrollToTab(int tabIndex, int positionOffset) {
        final int tabStripChildCount = mTabStrip.getChildCount();
        // An index outside the strip is ignored rather than clamped.
        if (tabStripChildCount == 0 || tabIndex < 0 || tabIndex >= tabStripChildCount) {
            return;
        }

        View selectedChild = mTabStrip.getChildAt(tabIndex);
        if (selectedChild != null) {
            // With 120px tabs, index 3 and no offset, the target is 360. On a density-2 screen,
            // 24dp (48px) is subtracted, giving 312, so part of the previous tab stays visible.
            int targetScrollX = selectedChild.getWidth() * tabIndex + positionOffset;

            // The first tab with no offset scrolls to 0 exactly, with no title offset.
            if (tabIndex > 0 || positionOffset > 0) {
                targetScrollX -= mTitleOffset;
            }

            scrollTo(targetScrollX, 0);
        }
    }

    public void setOnScrollListener(OnScrollListener listener) {
        this.mOnScrollListener = listener;
    }

    /**
     * Allows complete control over the colors drawn in the tab layout. Set with
     * {@link #setCustomTabColorizer(TabColorizer)}.
     */
    public interface TabColorizer {

        /**
         * @return return the color of the indicator used when {@code position} is selected.
         */
        int getIndicatorColor(int position);

        /**
         * @return return the color of the divider drawn to the right of {@code position}.
         */
        int getDividerColor(int position);

    }

    private static final int TITLE_OFFSET_DIPS = 24;

    private class TabClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Only the previously selected tab is reset to the primary colour and text size 24.
            // The other tabs keep whatever they had.
            if (previousSelectedPosition != v.getId()) {
                View child = mTabStrip.getChildAt(previousSelectedPosition);
                if (child != null) {
                    child.
                            setBackgroundColor(Color.parseColor(RecdApplication.getConfiguration().getSelectedSchool().color_codes.primary_color));

                    TextView date = (TextView) child.findViewById(R.id.date_title);
                    date.setTextSize(24);
                }
            }
            previousSelectedPosition = v.getId();
            mTabStrip.onViewPagerPageChanged(v.getId(), 0);

            View child = mTabStrip.getChildAt(v.getId());

            TextView date = (TextView) child.findViewById(R.id.date_title);
            date.setTextSize(28);
            if (RecdApplication.getConfiguration().getSelectedSchool().school_id.equals("26")) {
                child.setBackgroundColor(Color.BLACK);
            } else {
                child.setBackgroundColor(Color.parseColor(RecdApplication.getConfiguration().getSelectedSchool().color_codes.secondary_color));
            }

            // A click is reported as the end of a scroll so listeners handle taps and flings the
            // same way.
            if (mOnScrollListener != null) {
                mOnScrollListener.onEndScroll(SlidingTabLayout.this);
            }
        }
    }

    public interface OnScrollListener {
        void onScrollStarted(SlidingTabLayout tabLayout);

        void onEndScroll(SlidingTabLayout tabLayout);
    }
}

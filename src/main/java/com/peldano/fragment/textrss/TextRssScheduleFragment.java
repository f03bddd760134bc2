/*
 * Shows a per-day schedule of text RSS items: a sliding row of date tabs picks a day, and a list
 * shows that day's items. pullData fetches the schedule for the current school, and
 * DataFetcherUtil groups it into a map keyed by date string. loadEventsForCurrentDate then binds
 * one day's list to a new adapter. The tab position is shared through the static
 * SlidingTabLayout.previousSelectedPosition and the currentPos field. The schedule map is an
 * instance field, so a recreated view can show stored data without waiting for the network.
 */
package com.peldano.fragment.textrss;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldano.R;
import com.peldano.RecdApplication;
import com.peldano.adapter.TextScheduleListAdapter;
import com.peldano.base.BaseFragment;
import com.peldano.model.textrss.Item;
import com.peldano.model.textrss.TextRSS;
import com.peldano.util.CalendarUtil;
import com.peldano.util.DataFetcherUtil;
import com.peldano.view.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TextRssScheduleFragment extends BaseFragment {
    public static final String TAG = TextRssScheduleFragment.class.getSimpleName();

    protected Toolbar toolbar;
    protected TextView toolbar_title;
    private String mTitle;
    protected ListView eventsListView;
    protected TextScheduleListAdapter mScheduleListAdapter;
    protected SlidingTabLayout dateSliderLayout;
    protected RelativeLayout mCustomProgress;
    protected TextView mProgressLoadingText;
    protected SwipeRefreshLayout mSwipeRefresh;
    protected TextView emptyTextView;
    /**
     * Date strings from CalendarUtil, one per tab and in tab order; an index here is a tab
     * position and its value is a key into scheduleItemsList.
     */
    List<String> dates;
    /**
     * Items grouped by date string; it stays null until the first response arrives, which is why
     * onActivityCreated and onEndScroll check it before reading.
     */
    Map<String, List<Item>> scheduleItemsList;
    TextRSS mRssSchedule;
    /**
     * True while the progress overlay is visible; only showProgressBar and hideProgressBar set it,
     * and only when the overlay view exists.
     */
    boolean isShowing;
    /**
     * Index into dates for the tab being shown. It starts at -1 (none yet, so the first view opens
     * on today) and is kept across view recreation, so a restored view can reopen the same tab.
     */
    int currentPos = -1;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initToolBar(getView());
        mCustomProgress = (RelativeLayout) getView().findViewById(R.id.custom_progress);
        mProgressLoadingText = (TextView) getView().findViewById(R.id.progress_loading_text);
        initProgressBar();
        eventsListView = (ListView) getView().findViewById(R.id.events_list_view);
        eventsListView.setDividerHeight(2);
        dateSliderLayout = (SlidingTabLayout) getView().findViewById(R.id.frag_view_slidingtab);
        dateSliderLayout.setTabBackgroundColor(primaryColor);
        dateSliderLayout.setSelectedIndicatorColors(accentColor, secondaryColor);
        dateSliderLayout.setCustomTabView(R.layout.layout_date_adapter_header, R.id.date_title, R.id.day_of_week);
        dateSliderLayout.setCurrentDayPosition(0);
        emptyTextView = (TextView) getView().findViewById(R.id.empty_view);
        emptyTextView.setVisibility(View.GONE);
        emptyTextView.setTextColor(primaryColor);
        // The request is sent before dates and mSwipeRefresh are assigned below, and its callback
        // reads both; this works because Retrofit delivers the callback on the main thread after
        // this method has returned.
        pullData();
        mSwipeRefresh = (SwipeRefreshLayout) getView().findViewById(R.id.swipe_container);
        mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pullData();
            }
        });
        dates = CalendarUtil.getListOFDays();
        dateSliderLayout.setAdapter(dates);
        // Today's tab is the default, but a tab kept from before wins. Example: today at index 3
        // and currentPos 5 give position 5, while currentPos -1 gives 3.
        int position = CalendarUtil.getCurrentDayIndex(dates);
        if (currentPos != -1 && currentPos != position) {
            position = currentPos;
        }
        // With a schedule already stored, the list is filled at once and the overlay hidden;
        // otherwise another fetch is sent, and the list fills when it answers.
        if (scheduleItemsList != null) {
            hideProgressBar();
            dateSliderLayout.setCurrentDayPosition(position);
            loadEventsForCurrentDate(dates.get(position));
        } else {
            pullData();
            dateSliderLayout.setCurrentDayPosition(position);
        }
        dateSliderLayout.setOnScrollListener(new SlidingTabLayout.OnScrollListener() {
            @Override
            public void onScrollStarted(SlidingTabLayout scrollView) {
                Log.d(TAG, "Scroll started" + SlidingTabLayout.previousSelectedPosition);
                // Shows the overlay while the tabs move, unless it is already up.
                if (!isShowing) {
                    showProgressBar();
                }
            }

            @Override
            public void onEndScroll(SlidingTabLayout scrollView) {
                Log.d(TAG, "Scroll ended" + SlidingTabLayout.previousSelectedPosition);
                // The settled tab index comes from the static previousSelectedPosition and is
                // stored, so a recreated view reopens this tab.
                currentPos = SlidingTabLayout.previousSelectedPosition;
                if (isShowing) {
                    hideProgressBar();
                }
                String date = dates.get(currentPos);
                // The schedule may not have been loaded yet
                if (date != null && scheduleItemsList != null) {
                    List<Item> itemsList = scheduleItemsList.get(date);
                    if (itemsList != null) {
                        if (mScheduleListAdapter != null) {
                            emptyTextView.setVisibility(View.GONE);
                            mScheduleListAdapter.setData(itemsList);
                        }
                    } else {
                        // A date with no entry in the map clears the list and shows the empty
                        // text.
                        mScheduleListAdapter.setData(new ArrayList<Item>());
                        emptyTextView.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * Builds a fresh adapter on each call rather than updating the old one; onEndScroll later
     * reuses this adapter through setData.
     */
    private void loadEventsForCurrentDate(String date) {
        mScheduleListAdapter = new TextScheduleListAdapter(getActivity(), R.layout.layout_text_schedule_item, scheduleItemsList.get(date));
        eventsListView.setAdapter(mScheduleListAdapter);
    }

    protected void initProgressBar() {
        if (mProgressLoadingText != null) {
            mProgressLoadingText.setTextColor(primaryColor);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_frag_schedules, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The title comes only from the EXTRA_CATEGORY argument, so getScreenTitle returns null
        // when that argument is absent.
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("EXTRA_CATEGORY")) {
            mTitle = bundle.getString("EXTRA_CATEGORY");
        }
    }

    @Override
    protected void showProgressBar() {
        if (mCustomProgress != null) {
            isShowing = true;
            mCustomProgress.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected String getScreenTitle() {
        return mTitle;
    }

    @Override
    protected void hideProgressBar() {
        if (mCustomProgress != null) {
            isShowing = false;
            mCustomProgress.setVisibility(View.GONE);
        }
    }

    private void pullData() {
        // school is not declared in this class; its school_id selects whose schedule is fetched.
        Call<TextRSS> activitiesCall = RecdApplication.getRestAPIService().getTextRssSchedules(school.school_id);
        activitiesCall.enqueue(new Callback<TextRSS>() {
            @Override
            public void onResponse(Call<TextRSS> call, Response<TextRSS> response) {
                // Responses that arrive once the view is gone are dropped, and nothing from them is
                // stored. One that arrives while the screen is paused is still shown.
                if (getView() != null) {
                    mRssSchedule = response.body();
                    hideProgressBar();
                    // Rebuilds the date map from the whole response, replacing any earlier one.
                    scheduleItemsList = DataFetcherUtil.getTextRssListScheduleDays(mRssSchedule);
                    // Whatever tab was selected, the steps below always leave currentPos equal to
                    // today's index, so each response reopens today. Example:
                    // previousSelectedPosition 5 and today at index 3 first give 5, then 3.
                    currentPos = SlidingTabLayout.previousSelectedPosition == -1 ? 0 : SlidingTabLayout.previousSelectedPosition;
                    int position = CalendarUtil.getCurrentDayIndex(dates);
                    if (currentPos != position) {
                        currentPos = position;
                    }
                    dateSliderLayout.setCurrentDayPosition(currentPos);
                    loadEventsForCurrentDate(dates.get(currentPos));
                    hideProgressBar();
                    mSwipeRefresh.setRefreshing(false);
                }
            }

            // A failed request is logged, and the progress overlay and the refresh spinner stop.
            @Override
            public void onFailure(Call<TextRSS> call, Throwable t) {
                Log.d(TAG, "message " + t.getMessage());
                // Unlike onResponse, this runs whether or not the view still exists.
                hideProgressBar();
                mSwipeRefresh.setRefreshing(false);
            }
        });
    }
}

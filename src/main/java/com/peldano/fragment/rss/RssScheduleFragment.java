/*
 * Shows a school's schedule as a list of items for each day, under a sliding strip of date tabs
 * built by CalendarUtil. onActivityCreated finds the views, sends the schedule request and picks a
 * starting tab. The Retrofit callback in pullData turns the response into a map from date string
 * to items, selects today's tab and builds a fresh list adapter for that date. Tab scrolls copy
 * the static SlidingTabLayout.previousSelectedPosition into currentPos and swap the adapter's data
 * from the same map, so they change the list only after a response has arrived. Pull-to-refresh
 * calls pullData again.
 */
package com.peldano.fragment.rss;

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
import com.peldano.adapter.ScheduleListAdapter;
import com.peldano.base.BaseFragment;
import com.peldano.model.model.Item;
import com.peldano.model.response.RssSchedule;
import com.peldano.util.CalendarUtil;
import com.peldano.util.DataFetcherUtil;
import com.peldano.view.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RssScheduleFragment extends BaseFragment {

    public static final String TAG = RssScheduleFragment.class.getSimpleName();
    /**
     * Index into dates for the selected tab. It is overwritten after every tab scroll and every
     * successful response. -1 means none yet, so the first view opens on today.
     */
    int currentPos = -1;
    /**
     * Day strings from CalendarUtil.getListOFDays; they label the tabs and are the keys looked up
     * in scheduleItemsList.
     */
    List<String> dates;
    RssSchedule mRssSchedule;
    /**
     * Null until the first successful response; a date with no entry makes get return null.
     */
    Map<String, List<Item>> scheduleItemsList;
    protected Toolbar toolbar;
    protected TextView toolbar_title;
    protected TextView mProgressLoadingText;
    protected RelativeLayout mCustomProgress;
    protected TextView emptyTextView;

    protected ListView eventsListView;
    protected SlidingTabLayout dateSliderLayout;
    protected ScheduleListAdapter mScheduleListAdapter;
    protected SwipeRefreshLayout mSwipeRefresh;
    /**
     * Mirrors whether the progress overlay is shown, so scroll start and end toggle it only when
     * needed.
     */
    boolean isShowing;
    private String mTitle;


    /**
     * The request goes out before dates is filled in below; the callback reads dates when the
     * response arrives.
     */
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
        // Defaults to today's index in dates, which is used unless a different tab was saved in
        // currentPos.
        int position = CalendarUtil.getCurrentDayIndex(dates);

        /**
         * On orientation changes restore the previously selected tab
         * position instead of the current day's position
         */

        if (currentPos != -1 && currentPos != position) {
            position = currentPos;
        }
        // A map this instance already holds is shown at once without waiting for the network;
        // otherwise a request is sent and only the tab is moved.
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
            public void onScrollStarted(final SlidingTabLayout scrollView) {
                // The overlay covers the list while the strip moves and is hidden again in
                // onEndScroll.
                Log.d(TAG, "Scroll started" + SlidingTabLayout.previousSelectedPosition);
                if (!isShowing) {
                    showProgressBar();
                }

            }

            @Override
            public void onEndScroll(final SlidingTabLayout scrollView) {
                Log.d(TAG, "Scroll ended" + SlidingTabLayout.previousSelectedPosition);
                // The strip keeps its selection in a static field, so its value outlives this
                // view.
                currentPos = SlidingTabLayout.previousSelectedPosition;
                if (isShowing) {
                    hideProgressBar();
                }
                final String date = dates.get(currentPos);
                // The schedule may not have been loaded yet
                if (date != null && scheduleItemsList != null) {
                    final List<Item> itemsList = scheduleItemsList.get(date);
                    if (itemsList != null) {
                        // The adapter stays null until loadEventsForCurrentDate has run, so a
                        // scroll before that leaves the list unchanged.
                        if (mScheduleListAdapter != null) {
                            emptyTextView.setVisibility(View.GONE);
                            mScheduleListAdapter.setData(itemsList);
                        }
                    } else {
                        // A date missing from the map clears the list and shows the empty message.
                        mScheduleListAdapter.setData(new ArrayList<Item>());
                        emptyTextView.setVisibility(View.VISIBLE);
                    }
                }


            }
        });

    }


    private void loadEventsForCurrentDate(String date) {

        // Each call builds a new adapter around the map's list for that date, which may be null if
        // the date has no entry.
        mScheduleListAdapter = new ScheduleListAdapter(getActivity(), R.layout.layout_schedule_item, scheduleItemsList.get(date));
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

        Bundle bundle = getArguments();
        // The title comes from the EXTRA_CATEGORY argument and is returned by getScreenTitle;
        // without it the title stays null.
        if (bundle != null && bundle.containsKey("EXTRA_CATEGORY")) {
            mTitle = bundle.getString("EXTRA_CATEGORY");
        }
    }

    @Override
    protected void showProgressBar() {

        // The flag changes only when the overlay view exists, so it stays false until
        // onActivityCreated has found that view.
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
        Call<RssSchedule> activitiesCall = RecdApplication.getRestAPIService().getRssSchedules(school.school_id);
        activitiesCall.enqueue(new Callback<RssSchedule>() {
            public void onResponse(Call<RssSchedule> call, Response<RssSchedule> response) {
                // A response that arrives once the view is gone is dropped, so no views are
                // touched. One that arrives while the screen is paused is still shown.
                if (getView() != null) {
                    mRssSchedule = response.body();
                    hideProgressBar();
                    scheduleItemsList = DataFetcherUtil.getListScheduleDays(mRssSchedule);

                    // Starts from the saved tab, or 0 if none, but is then replaced by today's
                    // index whenever they differ; for example a saved tab 3 with today at index 1
                    // ends as 1.
                    currentPos = SlidingTabLayout.previousSelectedPosition == -1 ? 0 : SlidingTabLayout.previousSelectedPosition;
                    int position = CalendarUtil.getCurrentDayIndex(dates);
                    if (currentPos != position) {
                        currentPos = position;
                    }
                    dateSliderLayout.setCurrentDayPosition(currentPos);
                    loadEventsForCurrentDate(dates.get(currentPos));
                    hideProgressBar();
                    // Stops the pull-to-refresh spinner, whether the request came from a swipe or
                    // from onActivityCreated.
                    mSwipeRefresh.setRefreshing(false);
                }

            }

            // A failure is logged, and the progress overlay and the refresh indicator stop.
            public void onFailure(Call<RssSchedule> call, Throwable t) {
                Log.d(TAG, "message " + t.getMessage());
                hideProgressBar();
                mSwipeRefresh.setRefreshing(false);
            }
        });
    }


}

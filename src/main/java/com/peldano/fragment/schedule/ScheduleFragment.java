/*
 * Shows the scheduled activities for one day, picked from a strip of date tabs, either filtered by
 * a category or limited to favourites, depending on the fragment's arguments. onViewCreated reads
 * the arguments and wires the views and listeners. onActivityCreated then fills the strip with
 * dates and either shows a Schedules object it already holds or fetches one through a Retrofit
 * call. The fetched Schedules is kept in a field, so changing tabs only filters it again, while
 * pull-to-refresh fetches it anew. The selected tab is read from the static
 * SlidingTabLayout.previousSelectedPosition, with -1 treated as 0, and tapping an item opens
 * ScheduleDetailsFragment.
 */
package com.peldano.fragment.schedule;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldano.R;
import com.peldano.RecdApplication;
import com.peldano.adapter.EventListAdapter;
import com.peldano.base.BaseFragment;
import com.peldano.model.schedule.NearestEventTimes;
import com.peldano.model.schedulev2.ScheduledActivity;
import com.peldano.model.schedulev2.Schedules;
import com.peldano.util.CalendarUtil;
import com.peldano.util.DataFetcherUtil;
import com.peldano.util.FragmentLauncher;
import com.peldano.view.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ScheduleFragment extends BaseFragment implements AdapterView
        .OnItemClickListener, SlidingTabLayout.OnScrollListener{

    public static final String TAG = ScheduleFragment.class.getSimpleName();
    protected SlidingTabLayout dateSliderLayout;
    List<String> dates;
    Schedules schedules;
    protected ListView eventsListView;
    protected TextView emptyTextView;
    protected EventListAdapter mEventListAdapter;
    String pageTitle;
    /**
     * -1 means no tab has been recorded yet; onEndScroll and the fetch callback set it to a real
     * index into dates.
     */
    int currentPos = -1;
    protected String mCategory;
    protected boolean favourites;
    protected SwipeRefreshLayout mSwipeRefresh;
    protected RelativeLayout mCustomProgress;
    protected TextView mProgressLoadingText;
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The same dates list feeds the strip and is indexed later to pick the day whose events
        // are shown.
        dates = CalendarUtil.getListOFDays();
        dateSliderLayout.setAdapter(dates);

        int position =  CalendarUtil.getCurrentDayIndex(dates);
        // A recorded position wins over today's index; for example, with today at index 3 and
        // currentPos 5, position becomes 5.
        if (currentPos != -1)
        {
            if(!(currentPos == position))
            {
                position =  currentPos;
            }
        }

        // Schedules kept from an earlier fetch on this instance are shown straight away, with no
        // network call.
        if (schedules != null )
        {
            hideProgressBar();
            dateSliderLayout.setCurrentDayPosition(position);
            loadEventsForCurrentDate(schedules, dates.get(position));
        }
        else
        {
            // The tab is placed now, but the list stays empty until the callback loads the events.
            pullData(false);
            dateSliderLayout.setCurrentDayPosition(position);
        }
    }

    private void pullData(final boolean refresh) {
        Call<Schedules> activitiesCall = RecdApplication.getRestAPIService().
                getSchedules(school.school_id, appVersion, device,"Schedule");

        activitiesCall.enqueue(new Callback<Schedules>() {
            @Override
            public void onResponse(Call<Schedules> call, Response<Schedules> response) {
                // A response that arrives once the view is gone is dropped entirely, and views are
                // not touched. One that arrives while the screen is paused is still shown.
                if(getView() != null) {
                    schedules = response.body();
                    if (!refresh) {
                        // On a first load this ends with currentPos equal to today's index in
                        // dates. On a refresh it keeps the tab the user last scrolled to.
                        currentPos =  ( SlidingTabLayout.previousSelectedPosition == -1) ? 0 : SlidingTabLayout.previousSelectedPosition;
                        int position = CalendarUtil.getCurrentDayIndex(dates);
                        if (!(currentPos == position)) {
                            currentPos = position;
                        }
                    }
                    // A null body leaves the list as it was, but the progress view and the spinner
                    // are still stopped below.
                    if (schedules != null) {
                        dateSliderLayout.setCurrentDayPosition(currentPos);
                        loadEventsForCurrentDate(schedules, dates.get(currentPos));
                    }
                    hideProgressBar();
                    mSwipeRefresh.setRefreshing(false);
                }
            }

            @Override
            public void onFailure(Call<Schedules> call, Throwable t) {
                // A failure is logged, and the progress view and the refresh spinner stop.
                Log.d(TAG, "message "+t.getMessage());
                hideProgressBar();
                mSwipeRefresh.setRefreshing(false);
            }
        });

    }

    /**
     * Builds a new adapter for the given day. onEndScroll only swaps the data inside this adapter,
     * so it needs this method to have run once first.
     */
    private void loadEventsForCurrentDate(Schedules schedules, String date)
    {
        List<ScheduledActivity> scheduleActivities ;
        if (favourites) {
            // Favourites are chosen per date with the activity as context; otherwise the day's
            // activities are filtered by mCategory.
            scheduleActivities =  DataFetcherUtil.getFavouriteSchedules(getActivity() , schedules, date);
        }
        else {
             scheduleActivities =  DataFetcherUtil.getListScheduleDays(schedules, date, mCategory);
        }
        mEventListAdapter = new EventListAdapter(getActivity(), R.layout.layout_item_drop,
                scheduleActivities);

        eventsListView.setAdapter(mEventListAdapter);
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
        if (bundle != null)
        {
            // A missing key leaves mCategory null, and the non-favourites filter and the screen
            // title then get null.
            if (bundle.containsKey("EXTRA_CATEGORY")) {
                mCategory = bundle.getString("EXTRA_CATEGORY");
            }

            if (bundle.containsKey("EXTRA_FAVOURITE_SCHEDULE")) {
                // pageTitle is read only along with the favourites flag, which matches
                // getScreenTitle using it only in favourites mode.
                favourites = bundle.getBoolean("EXTRA_FAVOURITE_SCHEDULE");
                pageTitle = bundle.getString("EXTRA_TITLE");
            }

        }
        initToolBar(view);
        mCustomProgress = (RelativeLayout)view.findViewById(R.id.custom_progress);
        mProgressLoadingText = (TextView)view.findViewById(R.id.progress_loading_text);
        initProgressBar();
        dateSliderLayout = (SlidingTabLayout) view.findViewById(R.id.frag_view_slidingtab);
        eventsListView = (ListView) view.findViewById(R.id.events_list_view);
        emptyTextView = (TextView)view.findViewById(R.id.empty_view);
        emptyTextView.setVisibility(View.GONE);
        emptyTextView.setTextColor(primaryColor);

        mSwipeRefresh = (SwipeRefreshLayout)view.findViewById(R.id.swipe_container);

        // Default position of the current tab is 0
        SlidingTabLayout.previousSelectedPosition = 0;

        dateSliderLayout.setTabBackgroundColor(primaryColor);
        dateSliderLayout.setSelectedIndicatorColors(accentColor, secondaryColor);
        dateSliderLayout.setCustomTabView(R.layout.layout_date_adapter_header, R.id.date_title, R.id.day_of_week);
        // Scroll start shows the progress view, and scroll end reloads the list for the new tab.
        dateSliderLayout.setOnScrollListener(this);
        mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pullData(true);
            }
        });
        eventsListView.setOnItemClickListener(this);
    }

    protected  void initProgressBar(){
        if(mProgressLoadingText != null){
            // The colour string comes from the selected school's configuration; Color.parseColor
            // throws IllegalArgumentException if it can't parse it.
            mProgressLoadingText.setTextColor(Color.parseColor(RecdApplication.getConfiguration().getSelectedSchool().color_codes.primary_color));
        }
    }

    @Override
    protected String getScreenTitle() {
        return favourites ? pageTitle : mCategory;
    }

    /**
     * Compares the selected tab with today's index. With today at 3, tab 3 gives "TODAY", 4 gives
     * "Tommorow", 2 gives "Yesterday", and 6 gives the formatted date stored at index 6.
     */
    protected String getDetailsPageTitle() {
        int currentSelectedPos = dateSliderLayout.getCurrentSelectedPosition();
        int currentDayPos = CalendarUtil.getCurrentDayIndex(dateSliderLayout.getAdapterList());
        String details = (currentSelectedPos == currentDayPos)? "TODAY"
                : (currentSelectedPos == (currentDayPos + 1))? "Tommorow"
                : (currentSelectedPos == (currentDayPos - 1))? "Yesterday"
                : CalendarUtil.getFormattedDate(dateSliderLayout.getAdapterList().get(currentSelectedPos));
        return details;
    }

    protected String getSelectedDate() {
        int currentSelectedPos = dateSliderLayout.getCurrentSelectedPosition();
        return dateSliderLayout.getAdapterList().get(currentSelectedPos);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Before the first load there is no adapter, so a tap only logs.
        if(mEventListAdapter != null){
            ScheduledActivity activityItem = (ScheduledActivity)mEventListAdapter.getItem(position);
            if (favourites)
            {
                // A favourite can come from any category, so its category is looked up by activity
                // id and stored in mCategory before its later times are gathered.
                mCategory = DataFetcherUtil.getCategoryForID(schedules, activityItem.getActivityID());
            }
            ArrayList<NearestEventTimes> nearestEventTimesList = DataFetcherUtil.getActivitiesAfterThisDay(schedules, activityItem, mCategory);
            Log.d(TAG , "Selected item id"+activityItem);
            Fragment fragment = new ScheduleDetailsFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable("EXTRA_ACTIVITY", activityItem);
            bundle.putParcelableArrayList("EXTRA_UP_COMING_EVENTS", nearestEventTimesList);
            bundle.putString("EXTRA_PAGE_TITLE", getDetailsPageTitle());
            // The date comes from the static tab selection rather than from currentPos, with -1
            // mapped to index 0.
            bundle.putString("EXTRA_DATE", dates.get((SlidingTabLayout.previousSelectedPosition == -1) ? 0 : SlidingTabLayout.previousSelectedPosition));
            fragment.setArguments(bundle);
            FragmentLauncher.startFragment(getActivity(), R.id.fragment_container, fragment, ScheduleDetailsFragment.TAG);
        }
        else{
            Log.d(TAG , "Oops something went  wrong :-(");
        }
    }

    @Override
    public void onScrollStarted(SlidingTabLayout scrollView) {
       Log.d(TAG,  "Scroll started"+ SlidingTabLayout.previousSelectedPosition);
        // The progress view stays up until onEndScroll or the fetch callback hides it.
        showProgressBar();
    }

    @Override
    public void onEndScroll(SlidingTabLayout scrollView) {
        Log.d(TAG,  "Scroll ended"+ SlidingTabLayout.previousSelectedPosition);
        currentPos = SlidingTabLayout.previousSelectedPosition;
        // While a fetch is pending or the fragment isn't resumed, only currentPos is updated, and
        // the list and progress view are left alone.
        if (schedules != null && isResumed()){
            hideProgressBar();
            List<ScheduledActivity> activities ;
            if (favourites)
            {
                activities = DataFetcherUtil.getFavouriteSchedules(getActivity(), schedules, dates.get(((currentPos == -1) ? 0 : currentPos)));
            }
            else
            {
                activities = DataFetcherUtil.getListScheduleDays(schedules, dates.get((currentPos == -1) ? 0 : currentPos), mCategory);
            }

            // A null result empties the list and shows the empty text. A non-null but empty list
            // leaves the empty text hidden.
            if (activities != null) {

                Log.d(mCategory, "activities size "+activities.size());

                if(mEventListAdapter != null){
                    emptyTextView.setVisibility(View.GONE);
                    mEventListAdapter.setData(activities);
                }
            } else {
                mEventListAdapter.setData(new ArrayList<ScheduledActivity>());
                emptyTextView.setVisibility(View.VISIBLE);
            }
        }
    }

}

/*
 * Shows one scheduled activity passed in through the fragment arguments: its name, description
 * with clickable links, location, time span and a list of upcoming times. onCreateView reads the
 * arguments, and onViewCreated then binds the views and attaches one click listener to the two
 * icons. Favourites are a string set of activity IDs in the default SharedPreferences;
 * toggleFavourites reads it to choose the icon, and the click handler rewrites it and calls
 * toggleFavourites again. The calendar icon parses the date and times into millisecond values and
 * starts an ACTION_INSERT intent on CalendarContract.Events, but only when some activity on the
 * device can handle it.
 */
package com.peldano.fragment.schedule;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.CalendarContract;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.peldano.R;
import com.peldano.RecdApplication;
import com.peldano.adapter.UpcomingTimesAdapter;
import com.peldano.base.BaseFragment;
import com.peldano.model.schedule.NearestEventTimes;
import com.peldano.model.schedulev2.ScheduledActivity;
import com.peldano.util.CalendarUtil;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ScheduleDetailsFragment extends BaseFragment {

    public static final String TAG = ScheduleDetailsFragment.class.getSimpleName();
    /**
     * Milliseconds since the epoch, set in AddToCalendarIntent; 0 until the first call.
     */
    private long startMillis = 0;
    private long endMillis = 0;

    /**
     * The fields from here to eMinute are filled in AddToCalendarIntent and read only within that
     * call.
     */
    private Calendar beginTime;
    private Calendar endingTime;
    private int year;
    private int month;
    private int date;
    private int sHour;
    private int eHour;
    private int sMinute;
    private int eMinute;


    protected ScheduledActivity mActivity;
    protected String mPageTitle;
    protected String mDate;
    protected TextView mDescription;
    protected TextView mActivityName;
    protected TextView mUpcomingHeader;
    protected ListView mTimeList;
    protected ImageView mAddToCalender;
    protected ImageView mAddToFavourite;
    protected TextView mLocationName;
    protected TextView mDuration;
    protected List<NearestEventTimes> mScheduledActivities;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Any missing key leaves its field null; the views below read mActivity and
            // mScheduledActivities directly.
            mActivity = bundle.getParcelable("EXTRA_ACTIVITY");
            mPageTitle = bundle.getString("EXTRA_PAGE_TITLE");
            mDate = bundle.getString("EXTRA_DATE");
            mScheduledActivities = bundle.getParcelableArrayList("EXTRA_UP_COMING_EVENTS");
        }

        return inflater.inflate(R.layout.layout_scheduled_activity_details, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained instance keeps its fields across configuration changes, though onCreateView
        // reads the arguments again each time.
        setRetainInstance(true);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //init view references
        initToolBar(view);
        mActivityName = (TextView) view.findViewById(R.id.event_activity_name);
        mDescription = (TextView) view.findViewById(R.id.event_activity_description);
        mUpcomingHeader = (TextView) view.findViewById(R.id.upcoming_times_header);
        mTimeList = (ListView) view.findViewById(R.id.upcoming_event_times);
        mAddToCalender = (ImageView) view.findViewById(R.id.add_to_calendar_event);
        mAddToFavourite = (ImageView) view.findViewById(R.id.add_to_favourite);
        mLocationName = (TextView) view.findViewById(R.id.location_name);
        mDuration = (TextView) view.findViewById(R.id.duration);

        setOnClickListener(mAddToCalender);
        setOnClickListener(mAddToFavourite);
        toggleFavourites();
        setTimesAdapter();
        // The selected school's primary colour string is parsed by Color.parseColor, which throws
        // IllegalArgumentException if the string is not in a format it knows.
        mUpcomingHeader.setBackgroundColor(Color.parseColor(RecdApplication.getConfiguration().getSelectedSchool().color_codes.primary_color));

        if (mActivity != null) {
            mActivityName.setText(mActivity.getActivity());
            // Newlines become <BR> so Html.fromHtml keeps the line breaks; plain newlines would
            // collapse to spaces. Linkify.ALL then makes web addresses, emails, phone numbers and
            // map addresses clickable.
            mDescription.setText(Html.fromHtml(mActivity.getDescription().replace("\n", "<BR>")));
            Linkify.addLinks(mDescription, Linkify.ALL);
            mLocationName.setText(mActivity.getLocation());
            mDuration.setText(CalendarUtil.getFormattedDateDuration(mActivity.getStartTime(), mActivity.getEndTime()));

        }


    }

    /**
     * IDs are compared without regard to case. When no set is stored at all, the icon keeps
     * whatever the layout gives it.
     */
    private void toggleFavourites() {
        boolean flag = false;
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getActivity());
        Set<String> favourites = settings.getStringSet("favourites", null);

        if (favourites != null) {
            for (String id : favourites) {
                if (mActivity.getActivityID().equalsIgnoreCase(id)) {
                    flag = true;
                    break;
                }
            }
            if (flag) {
                mAddToFavourite.setImageResource(R.drawable.ic_favourite_on);

            } else {
                mAddToFavourite.setImageResource(R.drawable.ic_favourite_off);

            }
        }
    }


    private void setOnClickListener(ImageView view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both icons share this listener, so the view ID decides which action runs.
                if (v.getId() == R.id.add_to_calendar_event) {
                    AddToCalendarIntent(mActivity.getLocation(),
                            mActivity.getStartTime(), mActivity.getEndTime(), mDate, mActivity.getDescription(), mActivity.getActivity());
                }
                if (v.getId() == R.id.add_to_favourite) {
                    SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getActivity());
                    Set<String> favourites = settings.getStringSet("favourites", null);
                    if (favourites == null) {
                        favourites = new HashSet<>();
                    } else {
                        // the set returned by SharedPreferences must not be modified in place
                        favourites = new HashSet<>(favourites);
                    }
                    boolean flag = false;
                    for (String id : favourites) {
                        if (mActivity.getActivityID().equalsIgnoreCase(id)) {
                            flag = true;
                            break;
                        }
                    }

                    // Clicking an activity that is already a favourite removes it; otherwise it is
                    // added.
                    if (flag) {
                        favourites.remove(mActivity.getActivityID());
                    } else {
                        favourites.add(mActivity.getActivityID());
                    }
                    SharedPreferences.Editor editor = settings.edit();
                    editor.putStringSet("favourites", favourites);
                    // commit writes synchronously, so the toggleFavourites call that follows reads
                    // the updated set and switches the icon.
                    editor.commit();
                    toggleFavourites();
                }

            }
        });

    }


    private void setTimesAdapter() {
        /**
         * set adapter for the upcoming times list
         */
        UpcomingTimesAdapter placeAdapter = new UpcomingTimesAdapter(getActivity(), R.layout.layout_nearest_time, mScheduledActivities);
        mTimeList.setAdapter(placeAdapter);
    }

    public void AddToCalendarIntent(String location, String startTime, String endTime, String mDate, String description, String activity) {


        /**
         * parse date
         */
        year = Integer.parseInt(mDate.substring(0, 4));
        month = Integer.parseInt(mDate.substring(5, 7));
        date = Integer.parseInt(mDate.substring(8, 10));

        /**
         * parse start time
         */
        sHour = Integer.parseInt(startTime.substring(0, 2));
        sMinute = Integer.parseInt(startTime.substring(3, 5));


        /**
         * parse end time
         */
        eHour = Integer.parseInt(endTime.substring(0, 2));
        eMinute = Integer.parseInt(endTime.substring(3, 5));


        // Calendar months start at zero, so a parsed month of 3 becomes 2. Both ends use the same
        // date and the device's default time zone.
        beginTime = new GregorianCalendar(year, month - 1, date, sHour, sMinute);
        endingTime = new GregorianCalendar(year, month - 1, date, eHour, eMinute);


        startMillis = beginTime.getTimeInMillis();
        endMillis = endingTime.getTimeInMillis();


        Intent intent = new Intent(Intent.ACTION_INSERT)
                .setData(CalendarContract.Events.CONTENT_URI);

        // When no activity can handle the insert intent, nothing is started and the click has no
        // visible effect.
        if (isAvailable(getActivity(), intent)) {
            intent.putExtra(CalendarContract.Events.TITLE, activity)

                    .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, startMillis)
                    .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endMillis)
                    .putExtra(CalendarContract.Events.DESCRIPTION, description)
                    .putExtra(CalendarContract.Events.EVENT_LOCATION, location);
            startActivity(intent);
        }
    }


    /**
     * MATCH_DEFAULT_ONLY limits the result to activities that accept CATEGORY_DEFAULT, which an
     * implicit startActivity needs. An empty result means no handler.
     */
    public static boolean isAvailable(Context ctx, Intent intent) {
        final PackageManager mgr = ctx.getPackageManager();
        List<ResolveInfo> list =
                mgr.queryIntentActivities(intent,
                        PackageManager.MATCH_DEFAULT_ONLY);
        return list.size() > 0;
    }

    @Override
    protected String getScreenTitle() {
        // The title comes from the EXTRA_PAGE_TITLE argument and is null if that was missing.
        return mPageTitle;
    }
}

/*
 * Lists intramural sessions, one row each, with a formatted date, a start-to-end time range and
 * the venue. Each row is inflated from the given layout once and then reused through a view holder
 * stored in the row's tag.
 */
package com.peldano.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.peldano.R;
import com.peldano.model.Intramural.IntramuralTimes;
import com.peldano.util.CalendarUtil;

import java.util.List;

/**
 * Hold the intramural times and places and represent in a list.
 */
public class IntramuralTimeAndPlaceAdapter extends BaseAdapter {

    Context mContext;
    int layoutResourceId;
    /**
     * Must be non-null, since getCount reads its size without a check.
     */
    List<IntramuralTimes> mTimeAndPlace;

    public IntramuralTimeAndPlaceAdapter(Context mContext, int resource, List<IntramuralTimes> timeandplace) {
        this.mContext = mContext;
        this.layoutResourceId = resource;
        this.mTimeAndPlace = timeandplace;
    }

    @Override
    public int getCount() {
        return mTimeAndPlace.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns no item, and id 0 for every position; getView takes each row's data from the
        // list by position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            // The cast requires the adapter to have been built with an Activity context.
            LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
            view = inflater.inflate(layoutResourceId, parent, false);
            holder = new ViewHolder();
            holder.mDate = (TextView) view.findViewById(R.id.details_list_date);
            holder.mTime = (TextView) view.findViewById(R.id.details_list_time);
            holder.mPlace = (TextView) view.findViewById(R.id.details_list_place);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        IntramuralTimes timesandplace = mTimeAndPlace.get(position);
        // A null entry leaves the reused row showing its previous date, time and venue.
        if (timesandplace != null) {
            holder.mDate.setText(CalendarUtil.getFormattedDate(timesandplace.date));
            // Start and end are passed together, so one string covers the time range.
            holder.mTime.setText(CalendarUtil.getFormattedDateDuration(timesandplace.startTime, timesandplace.endTime));
            holder.mPlace.setText(timesandplace.venue);
        }
        return view;
    }

    static class ViewHolder {
        TextView mDate;
        TextView mTime;
        TextView mPlace;

    }
}

/*
 * Feeds a list view with one row per ProgramTimes entry, showing its date, its start-to-end time
 * span formatted by CalendarUtil, and its venue. Row views are inflated once from the given layout
 * and cached in a ViewHolder kept as the row's tag, so recycled rows are rebound without new
 * lookups.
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
import com.peldano.model.programs.ProgramTimes;
import com.peldano.util.CalendarUtil;

import java.util.List;

public class TimeAndPlaceAdapter extends BaseAdapter {

    static class ViewHolder {
        TextView mDate;
        TextView mTime;
        TextView mPlace;
    }

    /**
     * This must be an Activity, because it is cast to one to get the layout inflater.
     */
    Context mContext;
    int layoutResourceId;
    List<ProgramTimes> mTimeAndPlace;

    public TimeAndPlaceAdapter(Context context, int layoutResourceId,
                               List<ProgramTimes> timeandplace) {
        this.mContext = context;
        this.layoutResourceId = layoutResourceId;
        this.mTimeAndPlace = timeandplace;
    }

    @Override
    public int getCount() {
        // size() is called on the list directly, so the adapter needs a non-null list from its
        // constructor.
        return mTimeAndPlace.size();
    }

    @Override
    public Object getItem(int position) {
        // No entry data or distinct ids come back through the adapter, since every position gives
        // null here and 0 as its id.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        ViewHolder holder = null;
        if (convertView == null) {
            LayoutInflater inflater = ((Activity) mContext)
                    .getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);
            holder = new ViewHolder();
            holder.mDate = (TextView) row.findViewById(R.id.details_list_date);
            holder.mTime = (TextView) row.findViewById(R.id.details_list_time);
            holder.mPlace = (TextView) row
                    .findViewById(R.id.details_list_place);
            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }
        ProgramTimes timeandplace = mTimeAndPlace.get(position);
        // A null entry skips binding, leaving a recycled row with the previous entry's values.
        if (null != timeandplace) {

            holder.mDate.setText(CalendarUtil.getFormattedDate(timeandplace.date));
            // The start and end times are joined into one duration string that fills the time
            // view.
            holder.mTime.setText(CalendarUtil.getFormattedDateDuration(timeandplace.startTime, timeandplace.endTime));
            holder.mPlace.setText(timeandplace.venue);
        }
        return row;
    }


}

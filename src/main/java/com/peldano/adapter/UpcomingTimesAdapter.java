/*
 * Feeds a list view with one row per NearestEventTimes entry, showing its date, its nearest
 * start-to-end time span and its location. Row views are looked up by the same three view ids used
 * for program times. Each row is inflated once from the given layout resource and held in a
 * ViewHolder stored as the row's tag, so recycled rows are only rebound.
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
import com.peldano.model.schedule.NearestEventTimes;
import com.peldano.util.CalendarUtil;

import java.util.List;

public class UpcomingTimesAdapter extends BaseAdapter {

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
    List<NearestEventTimes> mTimeAndPlace;

    public UpcomingTimesAdapter(Context context, int layoutResourceId,
                                List<NearestEventTimes> timeandplace) {
        this.mContext = context;
        this.layoutResourceId = layoutResourceId;
        this.mTimeAndPlace = timeandplace;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list requests no rows.
        return null == mTimeAndPlace ? 0 : mTimeAndPlace.size();
    }

    @Override
    public Object getItem(int position) {
        // No entry data is exposed, since every position returns null here and 0 from getItemId.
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
        // Only a fresh row is inflated and searched for its three text views. A recycled row
        // reuses the holder from its tag.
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
        NearestEventTimes timeandplace = mTimeAndPlace.get(position);
        // A null entry skips binding, leaving a recycled row with its previous text.
        if (null != timeandplace) {

            holder.mDate.setText(CalendarUtil.getFormattedDate(timeandplace.getTimeAndPlaceDate()));
            // The date view shows getTimeAndPlaceDate, while the time view joins the nearest start
            // and end times into one span via CalendarUtil.
            holder.mTime.setText(CalendarUtil.getFormattedDateDuration(timeandplace.getNearestStartTime(), timeandplace.getNearestEndTime()));
            holder.mPlace.setText(timeandplace.getLocation());
        }
        return row;
    }


}

/*
 * Shows scheduled activities as rows with a name, a location, a start-to-end time string and a
 * cancelled marker. setData swaps the list and triggers a redraw, and a null list counts as empty.
 * Rows reuse the view holder stored in their tag, so the view lookups run only when a row is first
 * inflated.
 */
package com.peldano.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldano.R;
import com.peldano.model.schedulev2.ScheduledActivity;
import com.peldano.util.CalendarUtil;

import java.util.List;

/**
 * Timings and section schedule for the various events.
 */
public class EventListAdapter extends BaseAdapter {
    Context mContext;
    int layoutResourceId;
    List<ScheduledActivity> mActivities;

    public EventListAdapter(Context context, int resource, List<ScheduledActivity> activities) {
        this.mContext = context;
        this.layoutResourceId = resource;
        this.mActivities = activities;
    }

    @Override
    public int getCount() {
        // A null list gives 0 rows, so the adapter can be created before data arrives and filled
        // later through setData.
        return mActivities == null ? 0 : mActivities.size();
    }

    public void setData(List<ScheduledActivity> activities) {
        this.mActivities = activities;
        // Without this notification the attached list keeps showing the old rows and count.
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position) {
        // Valid only for positions below getCount; with a null list this call throws.
        return mActivities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            // The cast requires an Activity context.
            LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
            view = inflater.inflate(layoutResourceId, parent, false);
            holder = new ViewHolder();
            holder.activityText = (TextView) view.findViewById(R.id.txt_schedule_activity_name);
            holder.locationText = (TextView) view.findViewById(R.id.txt_schedule_activity_location);
            holder.startEndTimeText = (TextView) view.findViewById(R.id.txt_schedule_activity_timings);
            holder.img_schedule_cancelled = (ImageView) view.findViewById(R.id.img_schedule_cancelled);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        ScheduledActivity activity = mActivities.get(position);
        // A null entry leaves the recycled row's earlier content in place, including the marker's
        // visibility.
        if (activity != null) {
            holder.activityText.setText(activity.getActivity());
            holder.locationText.setText(activity.getLocation());
            String formattedDate = CalendarUtil.getFormattedDateDuration(activity.getStartTime(), activity.getEndTime());
            holder.startEndTimeText.setText(formattedDate);

            //Showing the Cancelled Image based on json value.
            String isCancelled = activity.getIsCancelled();
            // Only the value "0" hides the marker: for example "0" gives GONE, while "1" or a null
            // value gives VISIBLE.
            holder.img_schedule_cancelled.setVisibility((isCancelled != null && isCancelled.equalsIgnoreCase("0") ? View.GONE : View.VISIBLE));
        }
        return view;
    }

    static class ViewHolder {
        TextView activityText;
        TextView locationText;
        TextView startEndTimeText;
        ImageView img_schedule_cancelled;
    }
}

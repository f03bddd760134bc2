/*
 * Binds a flat list of closures to rows of one layout, reusing each inflated row through a view
 * holder in its tag. Each bind writes the name, type, formatted date, time range and location, and
 * colors the name and type with the selected school's primary color.
 */
package com.peldano.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.peldano.R;
import com.peldano.RecdApplication;
import com.peldano.model.closures.Closures;
import com.peldano.util.CalendarUtil;

import java.util.List;

/**
 * Hold the closures and represent in a list.
 */
public class ClosuresListAdapter extends BaseAdapter {

    Context mContext;
    int layoutResourceId;
    /**
     * getCount reads this list's size directly, so it must not be null.
     */
    List<Closures> mClosures;

    public ClosuresListAdapter(Context mContext, int resource, List<Closures> closures) {
        this.mContext = mContext;
        this.layoutResourceId = resource;
        this.mClosures = closures;
    }

    @Override
    public int getCount() {
        return mClosures.size();
    }

    @Override
    public Object getItem(int position) {
        // No item object or id is offered; getView builds each row from the list by position.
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
            // The context must be an Activity for this cast to succeed.
            LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
            view = inflater.inflate(layoutResourceId, parent, false);
            holder = new ViewHolder();
            holder.mEventName = (TextView) view.findViewById(R.id.event_title);
            holder.mEventType = (TextView) view.findViewById(R.id.event_type);
            holder.mDate = (TextView) view.findViewById(R.id.details_list_date);
            holder.mTime = (TextView) view.findViewById(R.id.details_list_time);
            holder.mPlace = (TextView) view.findViewById(R.id.details_list_place);
            holder.mEventAt = (TextView) view.findViewById(R.id.event_at_symbol);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        Closures closure = mClosures.get(position);
        // A null entry keeps the recycled row's previous text and colors.
        if (closure != null) {
            // Looked up and parsed on every bind, so a change of selected school shows on rows
            // drawn afterwards; a school must be selected and its color string must be parseable.
            String color_code = RecdApplication.getConfiguration().getSelectedSchool().color_codes.primary_color;
            holder.mEventName.setText(closure.name);
            holder.mEventName.setTextColor(Color.parseColor(color_code));
            holder.mEventType.setText(closure.type);
            holder.mEventType.setTextColor(Color.parseColor(color_code));
            holder.mDate.setText(CalendarUtil.getFormattedDate(closure.date));
            holder.mTime.setText(CalendarUtil.getFormattedDateDuration(closure.startTime, closure.endTime));
            holder.mPlace.setText(closure.location);
            holder.mEventAt.setText("@");
        }
        return view;
    }

    static class ViewHolder {
        TextView mEventName;
        TextView mEventType;
        TextView mDate;
        TextView mTime;
        TextView mPlace;
        TextView mEventAt;

    }
}

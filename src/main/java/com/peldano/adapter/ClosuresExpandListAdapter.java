/*
 * Feeds an ExpandableListView with closure reasons as groups and each reason's closures as
 * children, inflating the two given row layouts and reusing rows through view holders kept in each
 * row's tag. The school's primary color is read once at construction and used as the header
 * background and as the name and type text color of every closure row. Dates and time ranges are
 * formatted through CalendarUtil for display.
 */
package com.peldano.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.peldano.R;
import com.peldano.RecdApplication;
import com.peldano.model.closures.ClosureReason;
import com.peldano.model.closures.Closures;
import com.peldano.util.CalendarUtil;

import java.util.List;

/**
 * Hold the closures grouped by reason and represent in ExpandableListView.
 */
public class ClosuresExpandListAdapter extends BaseExpandableListAdapter {

    Context mContext;
    /**
     * Each entry is one group and its closures list gives the children, so neither this list nor
     * any entry's closures may be null when the counts are asked.
     */
    List<ClosureReason> mClosureReasons;

    int groupLayoutResourceId;
    int childLayoutResourceId;
    /**
     * Parsed once here, so an existing adapter does not see a later change of selected school.
     */
    int primaryColor;

    public ClosuresExpandListAdapter(Context mContext, int groupResource, int childResource, List<ClosureReason> closureReasons) {
        this.mContext = mContext;
        this.groupLayoutResourceId = groupResource;
        this.childLayoutResourceId = childResource;
        this.mClosureReasons = closureReasons;
        // Needs a selected school in the app Configuration; Color.parseColor throws
        // IllegalArgumentException if primary_color is not a color string it accepts, such as
        // "#RRGGBB".
        primaryColor = Color.parseColor(RecdApplication.getConfiguration().getSelectedSchool().color_codes.primary_color);
    }

    @Override
    public int getGroupCount() {
        return mClosureReasons.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return mClosureReasons.get(groupPosition).closures.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mClosureReasons.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mClosureReasons.get(groupPosition).closures.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Every group and child reports id 0; hasStableIds returns false, so the list does not
        // rely on these ids.
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup parent) {
        GroupViewHolder holder;
        if (view == null) {
            // The cast requires the adapter to have been built with an Activity context.
            LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
            view = inflater.inflate(groupLayoutResourceId, parent, false);
            holder = new GroupViewHolder();
            holder.closureReason = (TextView) view.findViewById(R.id.header_text_name);
            view.setTag(holder);
        } else {
            // A recycled row already carries the holder set when it was inflated, so the view
            // lookups are not repeated.
            holder = (GroupViewHolder) view.getTag();
        }
        ClosureReason reason = mClosureReasons.get(groupPosition);
        // A null reason leaves the recycled row showing whatever it displayed before.
        if (reason != null) {
            holder.closureReason.setText(reason.reason);
            holder.closureReason.setBackgroundColor(primaryColor);
        }
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup parent) {
        ChildViewHolder holder;
        if (view == null) {
            LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
            view = inflater.inflate(childLayoutResourceId, parent, false);
            holder = new ChildViewHolder();
            holder.mEventName = (TextView) view.findViewById(R.id.event_title);
            holder.mEventType = (TextView) view.findViewById(R.id.event_type);
            holder.mDate = (TextView) view.findViewById(R.id.details_list_date);
            holder.mTime = (TextView) view.findViewById(R.id.details_list_time);
            holder.mPlace = (TextView) view.findViewById(R.id.details_list_place);
            holder.mEventAt = (TextView) view.findViewById(R.id.event_at_symbol);
            view.setTag(holder);
        } else {
            holder = (ChildViewHolder) view.getTag();
        }
        Closures closure = (Closures) getChild(groupPosition, childPosition);
        if (closure != null) {
            holder.mEventName.setText(closure.name);
            holder.mEventName.setTextColor(primaryColor);
            holder.mEventType.setText(closure.type);
            holder.mEventType.setTextColor(primaryColor);
            holder.mDate.setText(CalendarUtil.getFormattedDate(closure.date));
            // Start and end are combined into one duration string for the time field.
            holder.mTime.setText(CalendarUtil.getFormattedDateDuration(closure.startTime, closure.endTime));
            holder.mPlace.setText(closure.location);
            holder.mEventAt.setText("@");
        }
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    static class GroupViewHolder {
        TextView closureReason;
    }

    static class ChildViewHolder {
        TextView mEventName;
        TextView mEventType;
        TextView mDate;
        TextView mTime;
        TextView mPlace;
        TextView mEventAt;

    }
}

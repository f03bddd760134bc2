/*
 * Presents program categories as expandable groups whose children are each category's programs,
 * with each row inflated from its own layout and reused through a view holder kept in the tag.
 * Category headers use the selected school's primary color as background, parsed again on each
 * bind. The group and child counts treat a null list as empty.
 */
package com.peldano.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.peldano.R;
import com.peldano.RecdApplication;
import com.peldano.model.programs.ProgramCategory;
import com.peldano.model.programs.Programs;

import java.util.List;

/**
 * Hold the program categories and represent in ExpandableListView.
 */
public class ProgramListAdapter extends BaseExpandableListAdapter {

    Context mContext;
    List<ProgramCategory> mCategories;

    int groupLayoutResourceId;
    int childLayoutResourceId;

    public ProgramListAdapter(Context mContext, int groupResource, int childResource, List<ProgramCategory> categories) {
        this.mContext = mContext;
        this.groupLayoutResourceId = groupResource;
        this.childLayoutResourceId = childResource;
        this.mCategories = categories;
    }

    @Override
    public int getGroupCount() {
        // A null category list yields no groups, so the adapter can be used before data is set.
        return mCategories != null ? mCategories.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A category without a programs list shows as a group with no children; getChild below
        // indexes programs directly, so it relies on being called only for positions under this
        // count.
        return (mCategories.get(groupPosition).programs != null ? mCategories.get(groupPosition).programs.size() : 0);
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mCategories.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mCategories.get(groupPosition).programs.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // All ids are 0; because hasStableIds returns false, the list does not key rows on them.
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
            // The cast requires an Activity context.
            LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
            view = inflater.inflate(groupLayoutResourceId, parent, false);
            holder = new GroupViewHolder();
            holder.categoryName = (TextView) view.findViewById(R.id.header_text_name);
            view.setTag(holder);
        } else {
            holder = (GroupViewHolder) view.getTag();
        }
        ProgramCategory category = mCategories.get(groupPosition);
        if (category != null) {
            holder.categoryName.setText(category.category);
            // Requires a selected school; Color.parseColor throws IllegalArgumentException on a
            // color string it cannot read.
            holder.categoryName.setBackgroundColor(Color.parseColor(RecdApplication.getConfiguration().getSelectedSchool().color_codes.primary_color));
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
            holder.programName = (TextView) view.findViewById(R.id.text_name);
            // Logs the numeric resource id of the name view each time a new child row is inflated.
            Log.d("intramuralName", String.valueOf(R.id.text_name));
            view.setTag(holder);
        } else {
            holder = (ChildViewHolder) view.getTag();
        }
        Programs program = (Programs) getChild(groupPosition, childPosition);
        if (program != null) {
            // Logs each program name on every bind, including rows reused while scrolling.
            Log.d("Programs", String.valueOf(program.program));
            holder.programName.setText(program.program);
        }
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    static class GroupViewHolder {
        TextView categoryName;
    }

    static class ChildViewHolder {
        TextView programName;
    }
}

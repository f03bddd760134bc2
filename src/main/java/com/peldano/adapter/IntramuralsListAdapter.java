/*
 * Feeds an ExpandableListView with one group per intramural category and one child per intramural
 * in that category. Group and child rows are inflated once from the layouts given to the
 * constructor. The TextView found in each row is stored as the row's tag, so a recycled row is
 * filled without another lookup. Group headers are tinted on every bind with the selected school's
 * primary color, read from the app configuration.
 */
package com.peldano.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.peldano.R;
import com.peldano.RecdApplication;
import com.peldano.model.Intramural.IntramuralCategory;
import com.peldano.model.Intramural.Intramurals;

import java.util.List;

/**
 * Hold the intramural categories and represent in ExpandableListView.
 */
public class IntramuralsListAdapter extends BaseExpandableListAdapter {

    /**
     * Must be an Activity, because both view methods cast it to get a layout inflater.
     */
    Context mContext;
    List<IntramuralCategory> mCategories;

    int groupLayoutResourceId;
    int childLayoutResourceId;

    public IntramuralsListAdapter(Context mContext, int groupResource, int childResource, List<IntramuralCategory> categories) {
        this.mContext = mContext;
        this.groupLayoutResourceId = groupResource;
        this.childLayoutResourceId = childResource;
        this.mCategories = categories;
    }

    @Override
    public int getGroupCount() {
        return mCategories.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<Intramurals> intramurals = mCategories.get(groupPosition).intramurals;
        // A category whose intramurals is null counts as having no children, so it shows as a
        // header that expands to nothing.
        return intramurals != null ? intramurals.size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mCategories.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mCategories.get(groupPosition).intramurals.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Every id is 0 and hasStableIds returns false, so the list does not use ids to track
        // rows.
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
        if (view == null) {
            view = ((Activity) mContext).getLayoutInflater().inflate(groupLayoutResourceId, parent, false);
            view.setTag(view.findViewById(R.id.header_text_name));
        }
        TextView categoryName = (TextView) view.getTag();
        categoryName.setText(mCategories.get(groupPosition).category);
        // Color.parseColor takes forms such as "#RRGGBB" or "#AARRGGBB", so "#FF0000" gives opaque
        // red; a string it cannot parse throws IllegalArgumentException.
        categoryName.setBackgroundColor(Color.parseColor(RecdApplication.getConfiguration().getSelectedSchool().color_codes.primary_color));
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup parent) {
        if (view == null) {
            view = ((Activity) mContext).getLayoutInflater().inflate(childLayoutResourceId, parent, false);
            view.setTag(view.findViewById(R.id.text_name));
        }
        Intramurals intramural = (Intramurals) getChild(groupPosition, childPosition);
        ((TextView) view.getTag()).setText(intramural.intramural);
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets child click listeners receive clicks.
        return true;
    }
}

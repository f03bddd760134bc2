/*
 * Feeds a list view with one row per text schedule item from the textrss model. Each row shows the
 * item's title in the selected school's primary color and its description below, and a tap on the
 * row's container opens the item's link. Rows are inflated once from the given layout resource,
 * and their views are kept in a ViewHolder set as the row's tag for reuse. setData swaps the list
 * and triggers a redraw.
 */
package com.peldano.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldano.R;
import com.peldano.RecdApplication;
import com.peldano.model.textrss.Item;

import java.util.List;

public class TextScheduleListAdapter extends BaseAdapter {
    static class ViewHolder {
        TextView schedule_time;
        TextView schedule_title;
        TextView schedule_category;
        RelativeLayout description_container;
    }

    /**
     * This must be an Activity, because it is cast to one to inflate rows and to start the link
     * intent.
     */
    Context mContext;
    int layoutResourceId;
    List<Item> mActivities;

    public TextScheduleListAdapter(Context context, int resource,
                                   List<Item> activities) {
        this.mContext = context;
        this.layoutResourceId = resource;
        this.mActivities = activities;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so the list never asks getView for a position.
        return null == mActivities ? 0 : mActivities.size();
    }

    public void setData(List<Item> activities) {
        this.mActivities = activities;
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position) {
        return mActivities.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        ViewHolder holder = null;
        // Only a new row is inflated and has its views looked up. A recycled row takes the holder
        // from its tag.
        if (convertView == null) {
            LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);
            holder = new ViewHolder();
            holder.description_container = (RelativeLayout) row.findViewById(R.id.description_container);
            holder.schedule_title = (TextView) row.findViewById(R.id.schedule_title);
            holder.schedule_category = (TextView) row.findViewById(R.id.schedule_category);
            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }
        final Item activityItem = mActivities.get(position);
        // When the item is null nothing is bound, and a recycled row keeps the previous item's
        // text and click listener.
        if (null != activityItem) {
            String title = activityItem.getChildren().getTitle().getText();
            activityItem.getChildren().getCategory().getText();
            activityItem.getChildren().getDate().getText();
            String description = activityItem.getChildren().getDescription().getText();
            String primaryColor = RecdApplication.getConfiguration().getSelectedSchool().color_codes.primary_color;
            holder.schedule_title.setText(title);
            holder.schedule_title.setTextColor(Color.parseColor(primaryColor));
            // The description, not the category, is what fills the schedule_category view.
            holder.schedule_category.setText(description);
            // The listener is replaced on every bind, so a recycled container opens the current
            // item's link, which is read when the container is tapped.
            holder.description_container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(activityItem.getChildren().getLink().getText()));
                    ((Activity) mContext).startActivity(intent);

                }
            });
        }
        return row;
    }


}

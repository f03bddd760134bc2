/*
 * Feeds a list view with one row per schedule item, showing two team logos loaded by Picasso, the
 * description text up to an in-text marker, a time-and-location line and a colored label. Each row
 * is inflated once from the given layout resource, and its child views are cached in a ViewHolder
 * stored as the row's tag, so recycled rows skip the lookups. setData swaps the backing list and
 * calls notifyDataSetChanged, so the list asks again for the count and the rows. Taps on the
 * description or on the label start an ACTION_VIEW intent from the context, which must be an
 * Activity.
 */
package com.peldano.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldano.R;
import com.peldano.RecdApplication;
import com.peldano.model.model.Item;
import com.peldano.util.CalendarUtil;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ScheduleListAdapter extends BaseAdapter {
    static class ViewHolder {
        ImageView schedule_home_team_image;
        ImageView schedule_opponent_team_image;
        TextView schedule_description;

        TextView time_location_text;
        TextView game_livestats_tickets;
    }

    /**
     * This is cast to Activity both to inflate rows and to start intents, so an adapter built with
     * any other Context fails with a ClassCastException at the first row or tap.
     */
    Context mContext;
    int layoutResourceId;
    List<Item> mActivities;

    public ScheduleListAdapter(Context context, int layoutResourceId,
                               List<Item> activities) {
        this.mContext = context;
        this.layoutResourceId = layoutResourceId;
        this.mActivities = activities;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so after setData(null) the list has no rows to ask for.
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
        // Every position reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        ViewHolder holder = null;
        // Only a fresh row pays for inflation and the five findViewById lookups. A recycled row
        // reuses the holder in its tag, which relies on every row coming from this same layout.
        if (convertView == null) {
            LayoutInflater inflater = ((Activity) mContext)
                    .getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);
            holder = new ViewHolder();
            holder.schedule_home_team_image = (ImageView) row
                    .findViewById(R.id.schedule_home_team_image);
            holder.schedule_opponent_team_image = (ImageView) row
                    .findViewById(R.id.schedule_opponent_team_image);
            holder.schedule_description = (TextView) row
                    .findViewById(R.id.schedule_description);
            holder.time_location_text = (TextView) row
                    .findViewById(R.id.time_location_text);
            holder.game_livestats_tickets = (TextView) row
                    .findViewById(R.id.game_livestats_tickets);
            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }
        final Item activityItem = mActivities.get(position);
        // A null item skips all binding, so a recycled row keeps whatever the previous item put
        // into it.
        if (null != activityItem) {
            Picasso.with(mContext)
                    .load(activityItem
                            .getChildren()
                            .getTeamlogo()
                            .getText()).into(holder.schedule_home_team_image);
            Picasso.with(mContext)
                    .load(activityItem
                            .getChildren()
                            .getOpponentlogo()
                            .getText()).into(holder.schedule_opponent_team_image);
            String description = activityItem.getChildren().getDescription().getText();
            // The marker is the two characters backslash and n as literal text, not a newline. The
            // shown text is everything before it, or the whole string when the marker is absent.
            int indexOfSlash = description.indexOf("\\n");
            String splitDescription = description.substring(0, indexOfSlash != -1 ? indexOfSlash : description.length());
            final String link;
            // A marker with no link after it counts as no marker.
            if (indexOfSlash != -1 && indexOfSlash + 3 < description.length()) {
                // The link starts three characters past the marker's start, one past its end. For
                // abc\n-def with a literal backslash, indexOfSlash is 3 and the link is def, taken
                // from index 6.
                link = description.substring(indexOfSlash + 3, description.length());
                // The click listener is attached only when a link was found; a recycled row loses
                // the one it had otherwise.
                holder.schedule_description.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(link));
                        ((Activity) mContext).startActivity(intent);

                    }
                });
            } else {
                holder.schedule_description.setOnClickListener(null);
            }
            String time = CalendarUtil.getTime(activityItem.getChildren().getLocalstartdate().getText());
            // The description and the label take the selected school's primary color from the app
            // configuration. Color.parseColor throws IllegalArgumentException if that string is
            // not a color it can parse.
            String primaryColor = RecdApplication.getConfiguration().getSelectedSchool().color_codes.primary_color;
            holder.schedule_description.setText(splitDescription);
            holder.schedule_description.setTextColor(Color.parseColor(primaryColor));
            // The time comes from CalendarUtil applied to the item's local start date, and it is
            // placed together with the location into the string_time_location_text format
            // resource.
            holder.time_location_text.setText(mContext.getString(R.string.string_time_location_text, time, activityItem.getChildren().getLocation().getText()));
            Log.d("Link", activityItem.getChildren().getLink().getText());
            holder.game_livestats_tickets.setTextColor(Color.parseColor(primaryColor));
            // A fresh listener is set on every bind, so a recycled row always opens the link of
            // the item it now shows. The link is read from the captured item at tap time.
            holder.game_livestats_tickets.setOnClickListener(new View.OnClickListener() {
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

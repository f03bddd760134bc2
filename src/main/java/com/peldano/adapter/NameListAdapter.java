/*
 * Base adapter for list rows that each show a single string; subclasses supply only getName. On
 * first use getView inflates a row and keeps its TextView in a ViewHolder tag. On reuse it refills
 * that same TextView from the entry at the row's position.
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

import java.util.List;

/**
 * Rows that show one text each (a name, or a date) in R.id.text_name. mContext must be an Activity, because inflating
 * rows casts it; getItem gives the row's entry.
 */
public abstract class NameListAdapter<T> extends BaseAdapter {

    Context mContext;
    int layoutResourceId;
    List<T> mItems;

    public NameListAdapter(Context context, int resource, List<T> items) {
        this.mContext = context;
        this.layoutResourceId = resource;
        this.mItems = items;
    }

    /**
     * The name shown for an entry.
     */
    protected abstract String getName(T item);

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public T getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row's id is 0, so nothing may rely on ids to tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
            // Passing parent with false gives the row the parent's layout params without attaching
            // it, since the list attaches rows itself.
            view = inflater.inflate(layoutResourceId, parent, false);
            holder = new ViewHolder();
            holder.mName = (TextView) view.findViewById(R.id.text_name);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        T item = mItems.get(position);
        // A null entry skips getName, so subclasses never receive null.
        if (item != null) {
            holder.mName.setText(getName(item));
        }
        return view;
    }

    static class ViewHolder {
        TextView mName;
    }
}

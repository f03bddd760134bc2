/*
 * Rows show when each notification was sent, formatted from datetime_sent by
 * CalendarUtil.getFormattedDate12hrs, rather than the notification text; everything else comes
 * from NameListAdapter.
 */
package com.peldano.adapter;

import android.content.Context;

import com.peldano.model.notifications.Notification;
import com.peldano.util.CalendarUtil;

import java.util.List;

/**
 * Lists the notifications by the date and time they were sent.
 */
public class NotificationsListAdapter extends NameListAdapter<Notification> {

    public NotificationsListAdapter(Context context, int resource, List<Notification> notifications) {
        super(context, resource, notifications);
    }

    @Override
    protected String getName(Notification notification) {
        return CalendarUtil.getFormattedDate12hrs(notification.datetime_sent);
    }
}

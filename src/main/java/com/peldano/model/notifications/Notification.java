/*
 * Parcelable notification of three strings that a Parcel carries in the order id, notification,
 * datetime_sent; the constructor and writeToParcel must keep that order in step.
 */
package com.peldano.model.notifications;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A notification: datetime_sent as yyyy-MM-dd HH:mm:ss.
 */
public class Notification implements Parcelable {

    public String id;
    public String notification;
    public String datetime_sent;

    protected Notification(Parcel in) {
        id = in.readString();
        notification = in.readString();
        datetime_sent = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(notification);
        dest.writeString(datetime_sent);
    }

    /**
     * The static CREATOR rebuilds a Notification from a Parcel and builds typed arrays for
     * Android.
     */
    public static final Creator<Notification> CREATOR = new Creator<Notification>() {
        @Override
        public Notification createFromParcel(Parcel in) {
            return new Notification(in);
        }

        @Override
        public Notification[] newArray(int size) {
            return new Notification[size];
        }
    };
}

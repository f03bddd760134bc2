/*
 * Parcelable schedule entry of seven private strings that can only be read through getters. Its
 * Parcel form lists them in the order activityID, activity, description, location, startTime,
 * endTime, isCancelled. The constructor and writeToParcel must keep that order matched.
 */
package com.peldano.model.schedulev2;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One scheduled activity: times as HH:mm:ss, isCancelled "0" when it takes place.
 */
public class ScheduledActivity implements Parcelable {

    private String activityID;
    private String activity;
    private String description;
    private String location;
    /**
     * startTime and endTime are plain strings, and nothing here checks that the end follows the
     * start.
     */
    private String startTime;
    private String endTime;
    /**
     * Stored as text, so callers must compare strings rather than test a boolean.
     */
    private String isCancelled;

    protected ScheduledActivity(Parcel in) {
        activityID = in.readString();
        activity = in.readString();
        description = in.readString();
        location = in.readString();
        startTime = in.readString();
        endTime = in.readString();
        isCancelled = in.readString();
    }

    public String getActivityID() {
        return activityID;
    }

    public String getActivity() {
        return activity;
    }

    public String getDescription() {
        return description;
    }

    public String getLocation() {
        return location;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    /**
     * Returns the raw string; any value other than "0" has no meaning defined here.
     */
    public String getIsCancelled() {
        return isCancelled;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(activityID);
        dest.writeString(activity);
        dest.writeString(description);
        dest.writeString(location);
        dest.writeString(startTime);
        dest.writeString(endTime);
        dest.writeString(isCancelled);
    }

    /**
     * Android uses this static CREATOR to rebuild entries passed in a Bundle or an Intent.
     */
    public static final Creator<ScheduledActivity> CREATOR = new Creator<ScheduledActivity>() {
        @Override
        public ScheduledActivity createFromParcel(Parcel in) {
            return new ScheduledActivity(in);
        }

        @Override
        public ScheduledActivity[] newArray(int size) {
            return new ScheduledActivity[size];
        }
    };
}

/*
 * Holds one upcoming occurrence of a scheduled activity: its day, start and end time, location and
 * cancellation state, all kept as strings. DataFetcherUtil.getActivitiesAfterThisDay builds one
 * through the setters for each matching future day. Implementing Parcelable lets a list of these
 * travel between Android components. The parcel constructor and writeToParcel must keep the same
 * field order, which starts with TimeAndPlaceDate rather than following the declaration order.
 */
package com.peldano.model.schedule;

import android.os.Parcel;
import android.os.Parcelable;

public class NearestEventTimes implements Parcelable {
    private String nearestStartTime;
    private String nearestEndTime;
    private String location;
    private String TimeAndPlaceDate;
    /**
     * Cancellation state is kept as text, not a boolean, and is copied unchanged from the
     * scheduled activity.
     */
    private String isCancelled;


    /**
     * Used when an instance is filled field by field through the setters instead of from a parcel.
     */
    public NearestEventTimes() {

    }


    public NearestEventTimes(Parcel in) {
        TimeAndPlaceDate = in.readString();
        nearestStartTime = in.readString();
        nearestEndTime = in.readString();
        location = in.readString();
        isCancelled = in.readString();
    }

    public static final Creator<NearestEventTimes> CREATOR = new Creator<NearestEventTimes>() {
        @Override
        public NearestEventTimes createFromParcel(Parcel in) {
            return new NearestEventTimes(in);
        }

        @Override
        public NearestEventTimes[] newArray(int size) {
            return new NearestEventTimes[size];
        }
    };

    public String getTimeAndPlaceDate() {
        return TimeAndPlaceDate;
    }

    public void setTimeAndPlaceDate(String timeAndPlaceDate) {
        TimeAndPlaceDate = timeAndPlaceDate;
    }

    public String getNearestStartTime() {
        return nearestStartTime;
    }

    public void setNearestStartTime(String nearestStartTime) {
        this.nearestStartTime = nearestStartTime;
    }

    public String getNearestEndTime() {
        return nearestEndTime;
    }

    public void setNearestEndTime(String nearestEndTime) {
        this.nearestEndTime = nearestEndTime;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getIsCancelled() {
        return isCancelled;
    }

    public void setIsCancelled(String isCancelled) {
        this.isCancelled = isCancelled;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(TimeAndPlaceDate);
        dest.writeString(nearestStartTime);
        dest.writeString(nearestEndTime);
        dest.writeString(location);
        dest.writeString(isCancelled);

    }

}

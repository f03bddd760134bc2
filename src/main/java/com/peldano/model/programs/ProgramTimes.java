/*
 * Parcelable time slot whose four strings travel in the order date, startTime, endTime, venue.
 * IntramuralTimes inherits this layout, so changing it changes both classes.
 */
package com.peldano.model.programs;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One time and place of a program: date as yyyy-MM-dd, times as HH:mm:ss.
 */
public class ProgramTimes implements Parcelable {

    public String date;
    public String startTime;
    public String endTime;
    public String venue;

    /**
     * Protected so that IntramuralTimes can reuse it; the reading order must match writeToParcel.
     */
    protected ProgramTimes(Parcel in) {
        date = in.readString();
        startTime = in.readString();
        endTime = in.readString();
        venue = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(date);
        dest.writeString(startTime);
        dest.writeString(endTime);
        dest.writeString(venue);
    }

    /**
     * Builds plain ProgramTimes only; a subclass needs its own CREATOR to get back its own type.
     */
    public static final Creator<ProgramTimes> CREATOR = new Creator<ProgramTimes>() {
        @Override
        public ProgramTimes createFromParcel(Parcel in) {
            return new ProgramTimes(in);
        }

        @Override
        public ProgramTimes[] newArray(int size) {
            return new ProgramTimes[size];
        }
    };
}

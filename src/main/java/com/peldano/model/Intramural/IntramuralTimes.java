package com.peldano.model.Intramural;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One time and place of an intramural: date as yyyy-MM-dd, times as HH:mm:ss.
 */
public class IntramuralTimes implements Parcelable {

    public String date;
    public String startTime;
    public String endTime;
    public String venue;

    protected IntramuralTimes(Parcel in) {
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

    public static final Creator<IntramuralTimes> CREATOR = new Creator<IntramuralTimes>() {
        @Override
        public IntramuralTimes createFromParcel(Parcel in) {
            return new IntramuralTimes(in);
        }

        @Override
        public IntramuralTimes[] newArray(int size) {
            return new IntramuralTimes[size];
        }
    };
}

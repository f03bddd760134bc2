/*
 * Parcelable club whose five string fields travel through a Parcel in a fixed order: name,
 * description, contact, practice_times, fee.
 */
package com.peldano.model.clubs;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A club, passed to RecClubDetailsFragment as "EXTRA_CLUB".
 */
public class Club implements Parcelable {

    public String name;
    public String description;
    public String contact;
    public String practice_times;
    public String fee;

    /**
     * Reads must follow writeToParcel's order exactly; swapping two lines would swap those fields'
     * values after a round trip.
     */
    protected Club(Parcel in) {
        name = in.readString();
        description = in.readString();
        contact = in.readString();
        practice_times = in.readString();
        fee = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(description);
        dest.writeString(contact);
        dest.writeString(practice_times);
        dest.writeString(fee);
    }

    /**
     * Android finds this static CREATOR by name to rebuild a Club and to size Club arrays.
     */
    public static final Creator<Club> CREATOR = new Creator<Club>() {
        @Override
        public Club createFromParcel(Parcel in) {
            return new Club(in);
        }

        @Override
        public Club[] newArray(int size) {
            return new Club[size];
        }
    };
}

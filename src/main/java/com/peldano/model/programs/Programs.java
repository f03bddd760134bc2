/*
 * Parcelable program made of three strings and then the times list, in that order in both the
 * constructor and writeToParcel.
 */
package com.peldano.model.programs;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A program and its times and places.
 */
public class Programs implements Parcelable {

    public String id;
    public String program;
    public String description;
    public List<ProgramTimes> times;

    protected Programs(Parcel in) {
        id = in.readString();
        program = in.readString();
        description = in.readString();
        // Each time is rebuilt with ProgramTimes.CREATOR, so an IntramuralTimes placed in times
        // comes back as a ProgramTimes; a null list stays null.
        times = in.createTypedArrayList(ProgramTimes.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(program);
        dest.writeString(description);
        // writeTypedList calls each element's own writeToParcel, whose output must match
        // ProgramTimes's field order.
        dest.writeTypedList(times);
    }

    public static final Creator<Programs> CREATOR = new Creator<Programs>() {
        @Override
        public Programs createFromParcel(Parcel in) {
            return new Programs(in);
        }

        @Override
        public Programs[] newArray(int size) {
            return new Programs[size];
        }
    };
}

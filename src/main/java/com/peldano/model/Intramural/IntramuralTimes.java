/*
 * Parcelable intramural time that keeps ProgramTimes's four fields and their parcel order
 * unchanged.
 */
package com.peldano.model.Intramural;

import android.os.Parcel;

import com.peldano.model.programs.ProgramTimes;

/**
 * One time and place of an intramural, in the same form as a program's.
 */
public class IntramuralTimes extends ProgramTimes {

    protected IntramuralTimes(Parcel in) {
        super(in);
    }

    /**
     * Its own CREATOR makes unparcelling produce IntramuralTimes; the inherited field would build
     * a plain ProgramTimes.
     */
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

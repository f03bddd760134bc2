/*
 * Parcelable record of an intramural activity: an id, a name, a description and a list of
 * IntramuralTimes entries.
 */
package com.peldano.model.Intramural;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Intramurals implements Parcelable {

    public String id;
    public String intramural;
    public String description;
    public List<IntramuralTimes> times;

    /**
     * Reads the fields in the same order writeToParcel writes them; adding or reordering a field
     * requires changing both methods, or values land in the wrong fields.
     */
    protected Intramurals(Parcel in) {
        id = in.readString();
        intramural = in.readString();
        description = in.readString();
        // Relies on IntramuralTimes being Parcelable, with its own CREATOR.
        times = in.createTypedArrayList(IntramuralTimes.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(intramural);
        dest.writeString(description);
        dest.writeTypedList(times);
    }

    public static final Creator<Intramurals> CREATOR = new Creator<Intramurals>() {
        @Override
        public Intramurals createFromParcel(Parcel in) {
            return new Intramurals(in);
        }

        @Override
        public Intramurals[] newArray(int size) {
            return new Intramurals[size];
        }
    };
}

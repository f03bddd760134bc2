/*
 * Groups a list of Programs under an id and a category name, and implements Parcelable so a
 * category can be passed between Android components. The parcel constructor and writeToParcel must
 * handle id, category and programs in the same order, or the fields are read back shifted.
 */
package com.peldano.model.programs;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ProgramCategory implements Parcelable {

    public String id;

    public String category;

    public List<Programs> programs;


    /**
     * Reads the fields in exactly the order writeToParcel writes them, and rebuilds the programs
     * list through Programs.CREATOR.
     */
    protected ProgramCategory(Parcel in) {
        id = in.readString();
        category = in.readString();
        programs = in.createTypedArrayList(Programs.CREATOR);
    }

    public static final Creator<ProgramCategory> CREATOR = new Creator<ProgramCategory>() {
        @Override
        public ProgramCategory createFromParcel(Parcel in) {
            return new ProgramCategory(in);
        }

        @Override
        public ProgramCategory[] newArray(int size) {
            return new ProgramCategory[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(category);
        dest.writeTypedList(programs);
    }
}

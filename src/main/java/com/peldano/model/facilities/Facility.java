/*
 * Parcelable facility made of fourteen string fields: name, address, weekly hours, map position
 * and contact details. They are written to and read from a Parcel in one fixed order, so a
 * Facility can travel in a Bundle.
 */
package com.peldano.model.facilities;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A facility: hours1 to hours7 are Monday to Sunday; latitude and longitude are decimal strings.
 */
public class Facility implements Parcelable {

    public String facilityname;
    public String facilityaddress;
    /**
     * One string per weekday, so hours1 holds Monday's hours and hours7 Sunday's; their text form
     * is not fixed here.
     */
    public String hours1;
    public String hours2;
    public String hours3;
    public String hours4;
    public String hours5;
    public String hours6;
    public String hours7;
    /**
     * Kept as strings, so whoever needs numbers must parse them, and a malformed value fails only
     * at that point.
     */
    public String latitude;
    public String longitude;
    public String phonecall;
    public String email;
    public String website;

    /**
     * Reads must match writeToParcel field for field; a new field has to be added at the same
     * place in both.
     */
    protected Facility(Parcel in) {
        facilityname = in.readString();
        facilityaddress = in.readString();
        hours1 = in.readString();
        hours2 = in.readString();
        hours3 = in.readString();
        hours4 = in.readString();
        hours5 = in.readString();
        hours6 = in.readString();
        hours7 = in.readString();
        latitude = in.readString();
        longitude = in.readString();
        phonecall = in.readString();
        email = in.readString();
        website = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(facilityname);
        dest.writeString(facilityaddress);
        dest.writeString(hours1);
        dest.writeString(hours2);
        dest.writeString(hours3);
        dest.writeString(hours4);
        dest.writeString(hours5);
        dest.writeString(hours6);
        dest.writeString(hours7);
        dest.writeString(latitude);
        dest.writeString(longitude);
        dest.writeString(phonecall);
        dest.writeString(email);
        dest.writeString(website);
    }

    /**
     * Android looks up this static CREATOR by name when rebuilding a Facility from a Parcel.
     */
    public static final Creator<Facility> CREATOR = new Creator<Facility>() {
        @Override
        public Facility createFromParcel(Parcel in) {
            return new Facility(in);
        }

        @Override
        public Facility[] newArray(int size) {
            return new Facility[size];
        }
    };
}

/*
 * Parcelable menu item that can nest. writeToParcel writes the four scalar fields and then the
 * child list, and the Parcel constructor reads them back in that same order, so the two must
 * change together.
 */
package com.peldano.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * One item of a school's menu. functionality_type chooses the screen it opens, and menu holds the
 * child items of a sub-menu.
 */
public class Menu implements Parcelable {

    public String title;
    public String link;
    public String image_identifier;
    public int functionality_type;
    public ArrayList<Menu> menu;

    protected Menu(Parcel in) {
        title = in.readString();
        link = in.readString();
        image_identifier = in.readString();
        functionality_type = in.readInt();
        // Each child is rebuilt by this same CREATOR, so a sub-menu tree survives at any depth; a
        // null list written by writeTypedList reads back as null.
        menu = in.createTypedArrayList(Menu.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(link);
        dest.writeString(image_identifier);
        dest.writeInt(functionality_type);
        dest.writeTypedList(menu);
    }

    public static final Creator<Menu> CREATOR = new Creator<Menu>() {
        @Override
        public Menu createFromParcel(Parcel in) {
            return new Menu(in);
        }

        @Override
        public Menu[] newArray(int size) {
            return new Menu[size];
        }
    };
}

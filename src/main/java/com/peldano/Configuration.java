package com.peldano;

import com.peldano.model.School;
import com.peldano.model.Schools;
import com.peldano.model.ads.Ad;

import java.util.List;

/**
 * App Configuration loads here.
 */
public class Configuration {

    public static final float version = 1.0f;
    public static final String device = "Android";

    // available schools
    Schools schools;

    //Current Selected School.
    School mSelectedSchool;

    //Ads Banner Dynamic
    private List<Ad> mAds;

    /**
     * Null until the splash screen has parsed its configuration and called setSchools.
     */
    public Schools getSchools() {
        return schools;
    }

    public void setSchools(Schools schools) {
        this.schools = schools;
    }

    /**
     * Set to the first parsed school. It stays null if parsing fails or the list is empty. The
     * adapters read its primary color without a null check.
     */
    public School getSelectedSchool() {
        return mSelectedSchool;
    }

    public void setSelectedSchool(School selectedSchool) {
        this.mSelectedSchool = selectedSchool;
    }

    /**
     * Set the ads list.
     */
    public void setAds(List<Ad> advs) {
        // Keeps the list reference passed in.
        mAds = advs;
    }

    /**
     * Get the ads list.
     */
    public List<Ad> getAds() {
        return mAds;
    }
}

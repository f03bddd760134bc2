/*
 * Read-only holder of one date string and that day's activities; getDays-style getters return the
 * stored list itself, not a copy.
 */
package com.peldano.model.schedulev2;

import java.util.List;

/**
 * The activities of a category on one date (yyyy-MM-dd).
 */
public class Day {

    private String date;
    private List<ScheduledActivity> scheduledActivities;

    public String getDate() {
        return date;
    }

    public List<ScheduledActivity> getScheduledActivities() {
        return scheduledActivities;
    }
}

/*
 * Runs queries over parsed schedule data. It selects a category's activities for one day, lists an
 * activity's future occurrences as NearestEventTimes, and collects favourite activities for a day.
 * It also finds an activity's category and groups RSS feed items into ordered lists per day. Days
 * and activity IDs are compared as strings ignoring case. Favourites come from a string set stored
 * in default shared preferences under the key favourites, and the RSS grouping relies on
 * CalendarUtil to turn each item's date into a yyyy-MM-dd key.
 */
package com.peldano.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.peldano.model.model.Channel;
import com.peldano.model.model.Item;
import com.peldano.model.response.RssSchedule;
import com.peldano.model.schedule.NearestEventTimes;
import com.peldano.model.schedulev2.Category;
import com.peldano.model.schedulev2.Day;
import com.peldano.model.schedulev2.ScheduledActivity;
import com.peldano.model.schedulev2.Schedules;
import com.peldano.model.textrss.TextRSS;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DataFetcherUtil {

    public static final String TAG = DataFetcherUtil.class.getSimpleName();

    /**
     * Returns the activity list of the day equal to date within the category named categoryMatch.
     * If several days match, the last one wins; if none does, or there are no categories, the
     * result is an empty list.
     */
    public static List<ScheduledActivity> getListScheduleDays(Schedules schedules, String date, String categoryMatch) {
        List<ScheduledActivity> scheduledActivities = new ArrayList<>();
        if (schedules.getCategories() != null && schedules.getCategories().size() > 0) {
            for (Category category : schedules.getCategories()) {
                if (category.getCategory().equalsIgnoreCase(categoryMatch)) {
                    for (Day day : category.getDays()) {
                        if (day.getDate().equalsIgnoreCase(date)) {
                            scheduledActivities = day.getScheduledActivities();
                        }
                    }
                }
            }
        }
        return scheduledActivities;
    }

    /**
     * Collects every occurrence of activityItem's ID in the matching category's days that fall
     * after now. Any exception, such as a day date that fails to parse, ends the scan, and the
     * occurrences found so far are returned.
     */
    public static ArrayList<NearestEventTimes> getActivitiesAfterThisDay(Schedules schedules, ScheduledActivity activityItem, String categoryMatch) {
        ArrayList<NearestEventTimes> nearestEventTimes = new ArrayList<>();

        Date currentDate = new Date(System.currentTimeMillis());

        SimpleDateFormat newDateFormat = new SimpleDateFormat("yyyy-MM-dd");

        try {
            for (Category category : schedules.getCategories()) {
                if (category.getCategory().equalsIgnoreCase(categoryMatch)) {
                    for (Day day : category.getDays()) {
                        Date dayDate = newDateFormat.parse(day.getDate());
                        // A day's date parses to its midnight, so today's midnight is already
                        // before the current time and today is left out, while tomorrow is
                        // included.
                        if (dayDate.after(currentDate)) {
                            List<ScheduledActivity> scheduledActivityList = day.getScheduledActivities();
                            for (ScheduledActivity activity : scheduledActivityList) {
                                if (activity.getActivityID().equalsIgnoreCase(activityItem.getActivityID())) {
                                    NearestEventTimes nearestTime = new NearestEventTimes();
                                    nearestTime.setNearestStartTime(activity.getStartTime());
                                    nearestTime.setNearestEndTime(activity.getEndTime());
                                    nearestTime.setLocation(activity.getLocation());
                                    nearestTime.setTimeAndPlaceDate(day.getDate());
                                    nearestTime.setIsCancelled(activity.getIsCancelled());
                                    nearestEventTimes.add(nearestTime);
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return nearestEventTimes;
    }


    /**
     * Adds the given day's activities from every category whose ID is in the favourites set, so an
     * activity listed under two categories appears twice. With no saved set, the result is empty.
     */
    public static List<ScheduledActivity> getFavouriteSchedules(Context context, Schedules schedules, String date) {
        List<ScheduledActivity> scheduledActivities = new ArrayList<>();
        Set<String> ids = getFavouriteActivityIds(context);
        if (ids != null) {
            for (Category category : schedules.getCategories()) {
                for (Day day : category.getDays()) {
                    if (day.getDate().equalsIgnoreCase(date)) {
                        List<ScheduledActivity> activities = day.getScheduledActivities();
                        for (ScheduledActivity item : activities) {
                            if (ids.contains(item.getActivityID()))
                                scheduledActivities.add(item);
                        }
                    }
                }
            }
        }

        return scheduledActivities;
    }

    private static Set<String> getFavouriteActivityIds(Context context) {
        SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(context);
        // Returns null when no favourites have been saved; getFavouriteSchedules checks for that.
        return preference.getStringSet("favourites", null);
    }

    /**
     * Scans every category, day and activity, returns the first category whose activity ID matches
     * ignoring case, and returns an empty string if none does.
     */
    public static String getCategoryForID(Schedules schedules, String activityID) {
        String categoryName = "";

        for (Category category : schedules.getCategories()) {
            for (Day day : category.getDays()) {
                for (ScheduledActivity scheduledActivity : day.getScheduledActivities()) {
                    if (scheduledActivity.getActivityID().equalsIgnoreCase(activityID)) {
                        categoryName = category.getCategory();
                        return categoryName;
                    }
                }
            }
        }
        return categoryName;
    }

    /**
     * Groups channel items by the yyyy-MM-dd key of their local start date. The LinkedHashMap
     * keeps days in the order each one first appears in the feed, and items keep feed order within
     * a day. A start date that fails to parse gives a null key, so such items collect under null.
     */
    public static Map<String, List<Item>> getListScheduleDays(RssSchedule rssSchedule) {
        Map<String, List<Item>> scheduledActivities = new LinkedHashMap<String, List<Item>>();
        if (rssSchedule != null && rssSchedule.channel != null) {

            Channel channel = rssSchedule.channel;
            List<Item> items = channel.getChildren().getItem();
            for (Item item : items) {
                Log.d(TAG, "Start Date" + item.getChildren().getLocalstartdate().getText() + "End date" + item.getChildren().getLocalenddate().getText());
                String date = CalendarUtil.getDateTime(item.getChildren().getLocalstartdate().getText());
                List<Item> itemList = scheduledActivities.get(date);
                // The first item for a date creates its list; putting an existing list back under
                // the same key leaves the map unchanged.
                if (itemList == null) {
                    itemList = new ArrayList<>();
                }
                itemList.add(item);
                scheduledActivities.put(date, itemList);
            }
        }
        Log.d(TAG, "the items HashMap" + scheduledActivities);
        return scheduledActivities;
    }


    /**
     * Groups text-feed items the same way, keyed by CalendarUtil.getTimeZoneDateTime of each
     * item's date, which gives the same yyyy-MM-dd key or null.
     */
    public static Map<String, List<com.peldano.model.textrss.Item>> getTextRssListScheduleDays(TextRSS rssSchedule) {
        Map<String, List<com.peldano.model.textrss.Item>> scheduledActivities = new LinkedHashMap<String, List<com.peldano.model.textrss.Item>>();
        if (rssSchedule != null && rssSchedule.getChannel() != null) {

            com.peldano.model.textrss.Channel channel = rssSchedule.getChannel();
            List<com.peldano.model.textrss.Item> items = channel.getChildren().getItem();
            for (com.peldano.model.textrss.Item item : items) {
                Log.d(TAG, "Start Date" + item.getChildren().getDate().getText());
                String date = CalendarUtil.getTimeZoneDateTime(item.getChildren().getDate().getText());
                List<com.peldano.model.textrss.Item> itemList = scheduledActivities.get(date);
                if (itemList == null) {
                    itemList = new ArrayList<>();
                }
                itemList.add(item);
                scheduledActivities.put(date, itemList);
            }
        }
        Log.d(TAG, "the items HashMap" + scheduledActivities);
        return scheduledActivities;
    }


}

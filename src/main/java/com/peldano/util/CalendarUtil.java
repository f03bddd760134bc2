/*
 * Static helpers that parse the schedule's date strings with SimpleDateFormat and reformat them
 * for display, plus helpers that build and search a list of day keys. Parsing and formatting use
 * the device's default time zone and locale, and each call creates its own formatter. Most string
 * formatters catch every exception and return an empty string. The Date-based helpers return null
 * when neither the timestamp pattern nor the plain date pattern matches. getListOFDays produces
 * the yyyy-MM-dd keys that getCurrentDayIndex searches for today.
 */
package com.peldano.util;

import android.util.Log;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class CalendarUtil {

    public static final String TAG = CalendarUtil.class.getSimpleName();
    private static int currentDayIndex;
    private CalendarUtil calendarUtil;

    public CalendarUtil getInstance() {
        if (calendarUtil == null) {
            calendarUtil = new CalendarUtil();
        }
        return calendarUtil;
    }

    /**
     * Formats an epoch time in milliseconds as month/day/year with a 24-hour clock and
     * milliseconds, in the default time zone. The result stays null only if formatting throws.
     */
    public static String getReadableDate(long milliSeconds) {
        String formattedDate = null;
        String dateFormat = "MM/dd/yyyy HH:mm:ss.SSS";
        // Create a DateFormatter object for displaying date in specified format.
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);

            // Convert the milliseconds to a date.
            Date dt = new Date(milliSeconds);
            formattedDate = sdf.format(dt);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {
        }

        return formattedDate;
    }

    /**
     * Returns the position of today's yyyy-MM-dd string in days, compared ignoring case. If today
     * is missing or days is empty the result is 0, which is the same as a match at the first
     * position, so callers cannot tell the two apart.
     */
    public static int getCurrentDayIndex(List<String> days) {
        long date = System.currentTimeMillis();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date dt = new Date(date);

        int matchPosition = 0;
        for (int i = 0; i < days.size(); i++) {
            String sdfDate = sdf.format(dt);
            String actualDate = days.get(i);
            if (sdfDate.equalsIgnoreCase(actualDate)) {
                matchPosition = i;
                break;
            }
        }
        return matchPosition;
    }

    /**
     * One formatter is reused: it parses with yyyy-MM-dd, then applyPattern switches it to the
     * full weekday, day, full month name and year before formatting. Input that fails to parse
     * gives an empty string.
     */
    public static String getFormattedDate(String date) {
        String formattedDate = "";
        try {
            SimpleDateFormat newDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date parsedDate = newDateFormat.parse(date);
            newDateFormat.applyPattern("EEEE, d MMMM yyyy");
            formattedDate = newDateFormat.format(parsedDate);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return formattedDate;
    }

    /**
     * Rewrites yyyy-MM-dd HH:mm:ss as day, short month name and year with a 12-hour clock, so an
     * hour of 13 becomes 1 with PM. Any failure gives an empty string.
     */
    public static String getFormattedDate12hrs(String date) {
        String formattedDate = "";
        try {
            SimpleDateFormat newDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date parsedDate = newDateFormat.parse(date);
            newDateFormat.applyPattern("dd-MMM-yyyy h:mm a");
            formattedDate = newDateFormat.format(parsedDate);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return formattedDate;
    }




    /**
     * Keeps only the clock time of a yyyy-MM-ddTHH:mm:ss value. parse ignores any text after the
     * seconds, such as an offset, so the time is read as local; for example 14:05:00 becomes 2:05
     * PM.
     */
    public static String getFormattedDateWithTimeZone(String date) {
        String formattedDate = "";
        try {
            SimpleDateFormat newDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            Date parsedDate = newDateFormat.parse(date);
            newDateFormat.applyPattern("h:mm a");
            formattedDate = newDateFormat.format(parsedDate);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return formattedDate;
    }


    /**
     * Joins the two converted times with a dash; for example 09:00:00 and 13:30:00 give 09:00 AM -
     * 01:30 PM.
     */
    public static String getFormattedDateDuration(String nearestStartTime, String nearestEndTime) {
        return getFormattedDateDuration(nearestStartTime) + " - " + getFormattedDateDuration(nearestEndTime);
    }

    /**
     * Parses with the 12-hour pattern hh, which is lenient, so 13:30:00 is read as hour 13 past
     * midnight and prints as 01:30 PM. An input that fails to parse gives an empty string.
     */
    public static String getFormattedDateDuration(String time) {
        String formatedDate = "";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("hh:mm:ss");
            java.util.Date date = sdf.parse(time);
            sdf.applyPattern("hh:mm aa");
            formatedDate = sdf.format(date);
            // The pattern hh reads 12 as hour zero, so 12:15:00 first formats as 12:15 AM; this
            // check turns it into 12:15 PM. A midnight value written as 00:15:00 keeps AM.
            if (time.startsWith("12")) {
                formatedDate = formatedDate.replace("AM", "PM");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return formatedDate;
    }

    /**
     * Returns the short month name, the unpadded day of month and the full weekday, in that order,
     * for a yyyy-MM-dd date. If parsing fails, all three slots stay null.
     */
    public static String[] getPartsOfDate(String date) {
        String[] dateParts = new String[3];

        try {
            SimpleDateFormat newDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date parsedDate = newDateFormat.parse(date);

            newDateFormat.applyPattern("MMM");
            String month = newDateFormat.format(parsedDate);
            dateParts[0] = month;

            newDateFormat.applyPattern("d");
            String day = newDateFormat.format(parsedDate);
            dateParts[1] = day;

            newDateFormat.applyPattern("EEEE");
            String dayOfWeek = newDateFormat.format(parsedDate);
            dateParts[2] = dayOfWeek;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return dateParts;
    }


    /**
     * Reduces a timestamp or a plain date to a zero-padded yyyy-MM-dd key through getTimeZoneDate;
     * for example month 3 and day 7 become 03 and 07. Returns null when parsing fails.
     * DataFetcherUtil uses this key to group RSS items by day.
     */
    public static String getDateTime(String dateTimeString) {
        Date date = getTimeZoneDate(dateTimeString);
        if (date == null) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        String stringMonth;
        int month = calendar.get(Calendar.MONTH);
        // Calendar.MONTH counts from 0, so one is added before padding.
        month += 1;
        if (month > 9) {
            stringMonth = "" + month;
        } else {
            stringMonth = "0" + month;
        }

        String stringDay;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        if (day > 9) {
            stringDay = "" + day;
        } else {
            stringDay = "0" + day;
        }
        String formatedDate = "" + calendar.get(Calendar.YEAR) + "-" + stringMonth + "-" + stringDay;
        Log.d(TAG, "Formated Date " + formatedDate);
        return formatedDate;
    }

    /**
     * Tries the full timestamp pattern first and falls back to the plain yyyy-MM-dd pattern,
     * returning null if both fail; getTime relies on this.
     */
    private static Date getDate(String dateTimeString) {
        Date date = null;
        try {
            // A fraction of a second after the seconds, of any length, is left unread.
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            date = df.parse(dateTimeString);
        } catch (ParseException exception) {
            exception.printStackTrace();
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            try {
                date = df.parse(dateTimeString);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return date;
    }

    /**
     * Uses the same two-step parse as getDate and also logs the input and the result. A plain date
     * fails the first pattern and is then read by the second as midnight.
     */
    public static Date getTimeZoneDate(String dateTimeString) {
        Date date = null;
        try {
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            date = df.parse(dateTimeString);
        } catch (ParseException exception) {
            exception.printStackTrace();
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            try {
                date = df.parse(dateTimeString);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        Log.d("String","************"+dateTimeString);
        Log.d("Formatted",String.valueOf(date));

        return date;
    }


    /**
     * Gives the same result as getDateTime: a zero-padded yyyy-MM-dd key, or null when parsing
     * fails.
     */
    public static String getTimeZoneDateTime(String dateTimeString) {
        Date date = getTimeZoneDate(dateTimeString);
        if (date == null) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        String stringMonth;
        int month = calendar.get(Calendar.MONTH);
        month += 1;
        if (month > 9) {
            stringMonth = "" + month;
        } else {
            stringMonth = "0" + month;
        }

        String stringDay;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        if (day > 9) {
            stringDay = "" + day;
        } else {
            stringDay = "0" + day;
        }
        String formatedDate = "" + calendar.get(Calendar.YEAR) + "-" + stringMonth + "-" + stringDay;
        Log.d(TAG, "Formated Date " + formatedDate);
        return formatedDate;
    }

    /**
     * Relies on getDate, so a plain date with no time gives 12:00 AM; returns null when neither
     * pattern parses.
     */
    public static String getTime(String dateTimeString) {
        String time = null;
        Date date = getDate(dateTimeString);
        if (date == null) {
            return null;
        }
        DateFormat dateFormat = new SimpleDateFormat("h:mm a");
        time = dateFormat.format(date);

        return time;
    }


    /**
     * Returns the parsed value as 24-hour HH:mm, so 9:05 becomes 09:05. A plain date gives 00:00.
     */
    public static String getTimeZoneTime(String dateTimeString) {
        String time = null;
        Date date = getTimeZoneDate(dateTimeString);
        if (date == null) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int h = calendar.get(Calendar.HOUR_OF_DAY);
        int m = calendar.get(Calendar.MINUTE);
        time = String.format("%02d:%02d", h, m);

        return time;
    }

    /**
     * Builds yyyy-MM-dd keys from 30 days before now up to, but not including, 30 days ahead.
     * Stepping one day from the start gives 60 entries, from 30 days ago to 29 days ahead; a
     * daylight-saving shift can change that count, because add keeps the wall-clock time while the
     * end limit is fixed in milliseconds.
     */
    public static List<String> getListOFDays() {
        List<String> dates = new ArrayList<String>();
        // 60*60*24*1000 is 86,400,000, which fits in an int; multiplying by 30L makes the product
        // a long, 2,592,000,000, so it does not overflow.
        long currentTime = System.currentTimeMillis() - 60 * 60 * 24 * 1000 * 30L;
        long futureTime = System.currentTimeMillis() + 60 * 60 * 24 * 1000 * 30L;
        Date startDate = new Date(currentTime);
        Date endDate = new Date(futureTime);

        Calendar calendar = new GregorianCalendar();
        calendar.setTime(startDate);

        while (calendar.getTime().before(endDate)) {
            Date resultDate = calendar.getTime();
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DATE);
            int year = calendar.get(Calendar.YEAR);
            String timeString = String.format("%d-%02d-%02d", year, month, day);
            dates.add(timeString);
            calendar.add(Calendar.DATE, 1);
        }
        Log.d(TAG, "Dates" + dates);
        return dates;
    }
}

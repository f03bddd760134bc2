/*
 * Plain holder of one closure's string fields; the date and times stay unparsed strings.
 */
package com.peldano.model.closures;

/**
 * One closure: date as yyyy-MM-dd, times as HH:mm:ss.
 */
public class Closures {
    public String id;
    public String name;
    public String type;
    public String date;
    public String startTime;
    public String endTime;
    public String location;
}

package com.peldano.model.schedule;

/**
 * A date, as yyyy-MM-dd.
 */
public class Days {
    public String date;
}

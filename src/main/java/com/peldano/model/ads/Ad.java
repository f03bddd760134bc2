/*
 * Plain holder with public string fields and no behaviour of its own.
 */
package com.peldano.model.ads;

/**
 * An ad: its image is fetched from the server by id, and a tap opens url.
 */
public class Ad {
    public String id;
    public String url;
}

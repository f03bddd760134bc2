/*
 * Wraps a list of Ad entries in a single public field.
 */
package com.peldano.model.ads;

import java.util.List;

public class Ads {
    public List<Ad> ads;
}

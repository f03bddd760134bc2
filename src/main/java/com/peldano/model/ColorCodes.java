/*
 * Holds four color values as strings, one field per named color.
 */
package com.peldano.model;

public class ColorCodes {
    public String accent_color;
    public String primary_color;
    public String section_color;
    public String secondary_color;
}

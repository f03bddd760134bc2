/*
 * Groups a school's id, its color codes, its menu entries and its social media entries in public
 * fields.
 */
package com.peldano.model;

import com.peldano.model.socialmedia.SocialMedia;

import java.util.List;

public class School {
    public String school_id;
    public ColorCodes color_codes;
    public List<Menu> menu;
    public List<SocialMedia> socialmedia;
}

/*
 * Plain holder with public string fields; which of identifier, username and type matter depends on
 * mediatype.
 */
package com.peldano.model.socialmedia;

/**
 * A social media link of the school. mediatype is facebook, twitter, instagram or youtube;
 * identifier is a facebook page id, and type "channel" marks a youtube channel.
 */
public class SocialMedia {
    public String title;
    public String mediatype;
    public String identifier;
    public String username;
    public String type;
}

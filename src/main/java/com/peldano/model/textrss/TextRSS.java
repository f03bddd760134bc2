/*
 * Gson fills channel from the JSON key "channel", and getChannel returns it as parsed, or null
 * when the key is absent.
 */
package com.peldano.model.textrss;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The text RSS schedule.
 */
public class TextRSS {

    @SerializedName("channel")
    @Expose
    private Channel channel;

    /**
     *
     * @return
     * The channel
     */
    public Channel getChannel() {
        return channel;
    }
}

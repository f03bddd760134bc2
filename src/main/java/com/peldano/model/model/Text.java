/*
 * Gson fills the private text field from the JSON key "text"; getText returns it, or null when the
 * key is absent.
 */
package com.peldano.model.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * An RSS element that carries its value as "text". The named elements of an item extend it.
 */
public class Text {

    @SerializedName("text")
    @Expose
    private String text;

    /**
     *
     * @return
     * The text
     */
    public String getText() {
        return text;
    }
}

/*
 * Gson maps the JSON key "children" onto the channel's single field, which is read back through
 * getChildren.
 */
package com.peldano.model.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Channel {

    @SerializedName("children")
    @Expose
    private Children children;

    /**
     *
     * @return
     * The children
     */
    public Children getChildren() {
        return children;
    }
}

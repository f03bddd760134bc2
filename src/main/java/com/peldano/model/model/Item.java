/*
 * Gson maps the item's "children" key to a Children_ object, which is reached through getChildren.
 */
package com.peldano.model.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Item {

    @SerializedName("children")
    @Expose
    private Children_ children;

    /**
     *
     * @return
     * The children
     */
    public Children_ getChildren() {
        return children;
    }
}

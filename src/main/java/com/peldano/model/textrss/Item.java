/*
 * Gson maps each item's "children" key to an ItemChildren that holds the item's elements.
 */
package com.peldano.model.textrss;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Item {

    @SerializedName("children")
    @Expose
    private ItemChildren children;

    /**
     *
     * @return
     * The children
     */
    public ItemChildren getChildren() {
        return children;
    }
}

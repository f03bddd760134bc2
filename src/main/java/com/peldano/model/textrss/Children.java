/*
 * Gson fills the list from the "item" key; getItem returns that list, or null when the key is
 * missing.
 */
package com.peldano.model.textrss;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The children of a channel: its items.
 */
public class Children {

    @SerializedName("item")
    @Expose
    private List<Item> item;

    /**
     *
     * @return
     * The item
     */
    public List<Item> getItem() {
        return item;
    }
}

/*
 * Gson maps the five RSS elements title, category, date, description and link to typed Text
 * wrappers, each read back through its own getter. The values themselves sit in each wrapper's
 * "text".
 */
package com.peldano.model.textrss;

import com.peldano.model.model.Description_;
import com.peldano.model.model.Link_;
import com.peldano.model.model.Text;
import com.peldano.model.model.Title_;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The elements of a text RSS item; date is yyyy-MM-dd'T'HH:mm:ss.
 */
public class ItemChildren {

    @SerializedName("title")
    @Expose
    private Title_ title;
    @SerializedName("category")
    @Expose
    private Text category;
    /**
     * The date stays a string inside Text; nothing here parses it.
     */
    @SerializedName("date")
    @Expose
    private Text date;
    @SerializedName("description")
    @Expose
    private Description_ description;
    @SerializedName("link")
    @Expose
    private Link_ link;

    public Title_ getTitle() {
        return title;
    }

    public Text getCategory() {
        return category;
    }

    public Text getDate() {
        return date;
    }

    public Description_ getDescription() {
        return description;
    }

    public Link_ getLink() {
        return link;
    }
}

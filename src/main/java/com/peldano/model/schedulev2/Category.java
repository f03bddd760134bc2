/*
 * Read-only holder: private fields exposed through getters only, with no setters and no
 * constructor logic.
 */
package com.peldano.model.schedulev2;

import java.util.List;

/**
 * A schedule category, named as the menu item that shows it, and its days.
 */
public class Category {

    private String category;
    private List<Day> days;

    public String getCategory() {
        return category;
    }

    public List<Day> getDays() {
        return days;
    }
}

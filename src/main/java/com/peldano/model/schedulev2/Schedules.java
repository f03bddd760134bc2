/*
 * Read-only wrapper: the categories list is private and reached only through getCategories.
 */
package com.peldano.model.schedulev2;

import java.util.List;

/**
 * The school's schedule: one entry per category.
 */
public class Schedules {

    private List<Category> categories;

    public List<Category> getCategories() {
        return categories;
    }
}

package com.peldano.model.Intramural;

import java.util.List;

/**
 * Wraps the list of intramural categories in a single field named categories.
 */
public class IntramuralCategories {
    public List<IntramuralCategory> categories;
}

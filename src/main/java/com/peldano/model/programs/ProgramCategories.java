package com.peldano.model.programs;

import java.util.List;

/**
 * Wraps the list of program categories in one field named categories.
 */
public class ProgramCategories {
    public List<ProgramCategory> categories;
}

package com.peldano.model.Intramural;

import java.util.List;

/**
 * One category's id, its name and the intramurals grouped under it.
 */
public class IntramuralCategory {
    public String id;
    public String category;
    public List<Intramurals> intramurals;
}

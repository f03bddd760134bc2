package com.peldano.model.facilities;

import java.util.List;

/**
 * Wraps the list of facilities in one field named facilities.
 */
public class Facilities {
    public List<Facility> facilities;
}

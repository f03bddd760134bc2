/*
 * Wraps the list of School entries in a single field named schools.
 */
package com.peldano.model;

import java.util.List;

/**
 * The schools of config.json.
 */
public class Schools {
    public List<School> schools;
}

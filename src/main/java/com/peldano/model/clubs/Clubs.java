package com.peldano.model.clubs;

import java.util.List;

/**
 * Wraps the list of clubs in one field named clubs.
 */
public class Clubs {
    public List<Club> clubs;
}

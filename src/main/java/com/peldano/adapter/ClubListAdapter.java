/*
 * Shows each club's name field in a NameListAdapter row; the base class inflates and reuses the
 * rows.
 */
package com.peldano.adapter;

import android.content.Context;

import com.peldano.model.clubs.Club;

import java.util.List;

/**
 * Lists the clubs by name.
 */
public class ClubListAdapter extends NameListAdapter<Club> {

    public ClubListAdapter(Context context, int resource, List<Club> clubs) {
        super(context, resource, clubs);
    }

    @Override
    protected String getName(Club club) {
        return club.name;
    }
}

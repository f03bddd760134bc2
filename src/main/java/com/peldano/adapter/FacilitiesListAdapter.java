/*
 * Shows each facility's facilityname in a NameListAdapter row; inflating, view reuse and item
 * lookup all come from the base class.
 */
package com.peldano.adapter;

import android.content.Context;

import com.peldano.model.facilities.Facility;

import java.util.List;

/**
 * Lists the facilities by name.
 */
public class FacilitiesListAdapter extends NameListAdapter<Facility> {

    public FacilitiesListAdapter(Context context, int resource, List<Facility> facilities) {
        super(context, resource, facilities);
    }

    @Override
    protected String getName(Facility facility) {
        return facility.facilityname;
    }
}

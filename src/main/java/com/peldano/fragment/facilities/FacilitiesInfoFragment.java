/*
 * Shows one facility's details, handed in through the fragment arguments: its name, address, seven
 * daily opening-hour lines, a map marker, and tap targets for calling, emailing and opening its
 * website. The facility is read in onActivityCreated, the views are bound in onViewCreated, and
 * the text is filled in onResume. The map is set up when the view is created, but its marker is
 * placed later, in an asynchronous callback. Calling goes through a runtime permission check,
 * whose answer returns to onRequestPermissionsResult under request code 1.
 */
package com.peldano.fragment.facilities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.peldano.R;
import com.peldano.base.BaseFragment;
import com.peldano.model.facilities.Facility;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public class FacilitiesInfoFragment extends BaseFragment implements View.OnClickListener {

    public static final String TAG = FacilitiesInfoFragment.class.getSimpleName();
    /**
     * Zoom passed to newLatLngZoom when the camera moves to the marker; larger values zoom closer
     * in.
     */
    public static final float ZOOM_LEVEL = 14.0f;
    /**
     * Set only from the "FACILITY" argument in onActivityCreated, then read by onResume, the map
     * callback and every click handler.
     */
    Facility facility;
    TextView facilityName, facilityAddress,facilityHours1,facilityHours2,facilityHours3,
    facilityHours4,facilityHours5,facilityHours6,facilityHours7;
    LinearLayout facilities_action_phone_call, facilities_action_email, facilities_action_website;
    /**
     * Assigned only inside the map-ready callback, so it stays null until the map has loaded.
     */
    private GoogleMap facilityMap;
    /**
     * Holds the map view once initilizeMap has found it; the lifecycle methods check it for null
     * before forwarding calls to it.
     */
    MapView mMapView;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The key "FACILITY" must match the one FacilitiesListFragment.onItemClick puts; if the
        // arguments or the key are missing, facility stays null.
        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey("FACILITY")) {
                facility = args.getParcelable("FACILITY");
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_frag_facilities_info, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        facilityName = (TextView) view.findViewById(R.id.facility_name);
        facilityAddress = (TextView) view.findViewById(R.id.facility_address);
        facilityHours1 = (TextView) view.findViewById(R.id.facility_hours1);
        facilityHours2 = (TextView) view.findViewById(R.id.facility_hours2);
        facilityHours3 = (TextView) view.findViewById(R.id.facility_hours3);
        facilityHours4 = (TextView) view.findViewById(R.id.facility_hours4);
        facilityHours5 = (TextView) view.findViewById(R.id.facility_hours5);
        facilityHours6 = (TextView) view.findViewById(R.id.facility_hours6);
        facilityHours7 = (TextView) view.findViewById(R.id.facility_hours7);
        facilities_action_phone_call = (LinearLayout) view.findViewById(R.id.facilities_action_phone_call_container);
        facilities_action_email = (LinearLayout) view.findViewById(R.id.facilities_action_email_container);
        facilities_action_website = (LinearLayout) view.findViewById(R.id.facilities_action_website_container);
        // All three containers share this fragment as their listener, and onClick tells them apart
        // by view id.
        facilities_action_phone_call.setOnClickListener(this);
        facilities_action_email.setOnClickListener(this);
        facilities_action_website.setOnClickListener(this);
        // Errors during map setup are caught and printed, so the rest of the screen is still
        // shown.
        try {
            initilizeMap(view, savedInstanceState);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mMapView != null) {
            mMapView.onResume();
        }
        // The text is set here rather than in onViewCreated, so it is rewritten on every resume;
        // toolbar_title and primaryColor come from BaseFragment.
        toolbar_title.setText(facility.facilityname);
        facilityName.setText(facility.facilityname);
        facilityAddress.setText(facility.facilityaddress);
        // Each line passes that day's hours as the format argument of a day string resource, e.g.
        // str_mon takes hours1; hours1 through hours7 follow Monday through Sunday.
        facilityHours1.setText(String.format(getResources().getString(R.string.str_mon, facility.hours1)));
        facilityHours2.setText(String.format(getResources().getString(R.string.str_tue, facility.hours2)));
        facilityHours3.setText(String.format(getResources().getString(R.string.str_wed, facility.hours3)));
        facilityHours4.setText(String.format(getResources().getString(R.string.str_thu, facility.hours4)));
        facilityHours5.setText(String.format(getResources().getString(R.string.str_fri, facility.hours5)));
        facilityHours6.setText(String.format(getResources().getString(R.string.str_sat, facility.hours6)));
        facilityHours7.setText(String.format(getResources().getString(R.string.str_sun, facility.hours7)));
        facilityHours1.setTextColor(primaryColor);
        facilityHours2.setTextColor(primaryColor);
        facilityHours3.setTextColor(primaryColor);
        facilityHours4.setTextColor(primaryColor);
        facilityHours5.setTextColor(primaryColor);
        facilityHours6.setTextColor(primaryColor);
        facilityHours7.setTextColor(primaryColor);
    }

    private void initilizeMap(View view, Bundle savedInstanceState) {
        mMapView = (MapView) view.findViewById(R.id.mapView);
        // MapView needs the host's lifecycle forwarded by hand. It is created with the saved state
        // here; onResume, onPause and onDestroyView below forward the rest.
        mMapView.onCreate(savedInstanceState);
        // A failed initialization is only printed, and getMapAsync below still runs.
        try {
            MapsInitializer.initialize(getActivity().getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The callback fires later, once the map is ready, and may run after onResume has already
        // filled the text.
        mMapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                facilityMap = googleMap;
                if (facilityMap == null) {
                    Toast.makeText(getActivity(), "Sorry! unable to create maps", Toast.LENGTH_SHORT).show();
                } else {
                    // Latitude and longitude are stored as strings, e.g. "40.7" and "-74.0" give
                    // LatLng(40.7, -74.0); Double.parseDouble throws on text that is not a number.
                    LatLng facilityLocation = new LatLng(Double.parseDouble(facility.latitude), Double.parseDouble(facility.longitude));
                    MarkerOptions markerOptions = new MarkerOptions();
                    markerOptions.position(facilityLocation);
                    facilityMap.addMarker(markerOptions);
                    // Centres the camera on the marker at ZOOM_LEVEL and animates the move there.
                    CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(facilityLocation, ZOOM_LEVEL);
                    facilityMap.animateCamera(cameraUpdate);
                }
            }
        });
    }

    /**
     * Returns no title; this screen writes its title into toolbar_title in onResume instead.
     */
    @Override
    protected String getScreenTitle() {
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.facilities_action_phone_call_container:
                doCallOperation();
                break;
            case R.id.facilities_action_email_container:
                try {
                    // Sends text/plain with the facility address in EXTRA_EMAIL, and the chooser
                    // lets the user pick the app; a failure to start is only printed.
                    Intent i = new Intent(Intent.ACTION_SEND);
                    i.setType("text/plain");
                    i.putExtra(Intent.EXTRA_EMAIL, new String[]{facility.email});
                    startActivity(Intent.createChooser(i, "Send Email"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.facilities_action_website_container:
                try {
                    // Opens facility.website as a URI with ACTION_VIEW; if starting the activity
                    // throws, the error is caught and printed.
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(facility.website));
                    startActivity(browserIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Clicks from any other view id do nothing.
            default:
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        if (mMapView != null) {
            mMapView.onPause();
        }
    }

    /**
     * Destroys the map along with the view, because onViewCreated builds a new MapView each time
     * the view is created.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mMapView != null) {
            mMapView.onDestroy();
        }
    }

    private void doCallOperation() {
        // CALL_PHONE is a runtime permission. Every request uses code 1, which
        // onRequestPermissionsResult matches; the fragment asks, so the answer comes back to it.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            docall();
        } else {
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.CALL_PHONE)) {
                requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 1);
            } else {
                requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 1);
            }
        }
    }

    /**
     * ACTION_CALL places the call directly with a "tel:" URI built from facility.phonecall, which
     * needs CALL_PHONE; doCallOperation checks that first, and a failure to start shows a toast.
     */
    private void docall() {
        try {
            Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+facility.phonecall));
            startActivity(callIntent);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), "Oops, Your Device does not support Phone call", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 1: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    docall();
                } else {
                    Toast.makeText(getContext(), "Please provide permission to call , retry", Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }
    }
}

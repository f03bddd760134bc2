/*
 * Fetches the facility list from the REST service and shows it in a ListView; tapping a row opens
 * FacilitiesInfoFragment for that facility. The fetch runs in onActivityCreated only while the
 * facilities field is null. When the view is rebuilt on the same instance, the stored response is
 * shown again without a network call. The request is asynchronous, and the progress view is hidden
 * on success and on failure alike.
 */
package com.peldano.fragment.facilities;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.peldano.R;
import com.peldano.RecdApplication;
import com.peldano.adapter.FacilitiesListAdapter;
import com.peldano.base.BaseFragment;
import com.peldano.model.facilities.Facilities;
import com.peldano.model.facilities.Facility;
import com.peldano.util.FragmentLauncher;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FacilitiesListFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    public static final String TAG = FacilitiesListFragment.class.getSimpleName();
    /**
     * Used both as the screen title and as the last argument of getFacilities.
     */
    public static final String FEATURE_TAG = "Facilities";

    FacilitiesListAdapter adapter;
    protected ListView facilitiesListView;
    RelativeLayout mCustomProgress;

    /**
     * The last response received; it lives as long as the fragment instance, so a rebuilt view
     * reuses it.
     */
    Facilities facilities;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (facilities == null) {
            // school, appVersion and device are inherited from BaseFragment.
            Call<Facilities> facilitiesCall = RecdApplication.getRestAPIService().getFacilities(school.school_id,
                    appVersion,device,FEATURE_TAG);
            facilitiesCall.enqueue(new Callback<Facilities>() {
                @Override
                public void onResponse(Call<Facilities> call, Response<Facilities> response) {
                    facilities = response.body();
                    // The adapter is filled only when the body and its list are both non-null;
                    // otherwise the list stays empty, though the progress view is still hidden.
                    if (facilities != null && facilities.facilities != null) {
                        loadUIData();
                    }
                    hideProgressBar();
                }

                @Override
                public void onFailure(Call<Facilities> call, Throwable t) {
                    t.printStackTrace();
                    hideProgressBar();
                }
            });
        } else {
            hideProgressBar();
            loadUIData();
        }
    }

    /**
     * Relies on facilitiesListView, which onViewCreated sets before onActivityCreated runs.
     */
    private void loadUIData() {
        adapter = new FacilitiesListAdapter(getActivity(), R.layout.layout_simple_name_item, facilities.facilities);
        facilitiesListView.setAdapter(adapter);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_frag_facilities, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initToolBar(view);
        facilitiesListView = (ListView) view.findViewById(R.id.facilities_list_view);
        facilitiesListView.setOnItemClickListener(this);
        mCustomProgress = (RelativeLayout) view.findViewById(R.id.custom_progress);
    }

    @Override
    public void onResume() {
        super.onResume();
        showAd();
    }

    @Override
    protected String getScreenTitle() {
        return FEATURE_TAG;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter exists here because rows appear only after loadUIData has set it.
        Facility facility = adapter.getItem(position);
        Fragment fragment = new FacilitiesInfoFragment();
        Bundle bundle = new Bundle();
        // The key "FACILITY" must match the one FacilitiesInfoFragment.onActivityCreated reads.
        bundle.putParcelable("FACILITY", facility);
        fragment.setArguments(bundle);
        FragmentLauncher.startFragment(getActivity(), R.id.fragment_container, fragment, FacilitiesInfoFragment.TAG);
    }
}

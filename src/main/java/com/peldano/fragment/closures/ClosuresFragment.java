/*
 * Lists closure reasons from the server in an expandable list with floating group headers, and
 * opens every group after each load. onActivityCreated starts the first fetch and a swipe refresh
 * repeats it. Both callbacks end by hiding the progress bar and stopping the refresh spinner. The
 * views are found in onViewCreated, which runs before onActivityCreated, so the callback finds
 * them set. When EXTRA_CLOSURE_ID is given, the loaded data is searched and
 * ClosuresDetailsFragment opens for the reason holding that closure.
 */
package com.peldano.fragment.closures;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.diegocarloslima.fgelv.lib.FloatingGroupExpandableListView;
import com.diegocarloslima.fgelv.lib.WrapperExpandableListAdapter;
import com.peldano.R;
import com.peldano.RecdApplication;
import com.peldano.adapter.ClosuresExpandListAdapter;
import com.peldano.base.BaseFragment;
import com.peldano.model.closures.ClosureReason;
import com.peldano.model.closures.ClosureReasons;
import com.peldano.model.closures.Closures;
import com.peldano.util.FragmentLauncher;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ClosuresFragment extends BaseFragment {
    public static final String TAG = ClosuresFragment.class.getSimpleName();

    /**
     * Sent with each request, alongside the school id, app version and device from the base
     * fragment.
     */
    public static final String FEATURE_TAG = "EventClosures";

    /**
     * Null when the fragment has no arguments, and empty when the arguments lack EXTRA_CLOSURE_ID
     * because of the "" default in onCreateView; the callback treats both as no request.
     */
    private String closure_id;

    protected SwipeRefreshLayout mSwipeRefresh;
    protected FloatingGroupExpandableListView closuresExpandListView;
    private ClosuresExpandListAdapter adapter;
    WrapperExpandableListAdapter wrapperAdapter;
    private String pageTitle;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        pullData();
    }

    /**
     * Asks the school's server for the closures; the first load and a pull to refresh both call it.
     */
    private void pullData() {
        // The call runs asynchronously, and Retrofit delivers onResponse or onFailure on the main
        // thread, so the views can be updated there.
        Call<ClosureReasons> closureReasonsCall = RecdApplication.getRestAPIService().getClosures(school.school_id, appVersion, device, FEATURE_TAG);
        closureReasonsCall.enqueue(new Callback<ClosureReasons>() {
            @Override
            public void onResponse(Call<ClosureReasons> call, Response<ClosureReasons> response) {
                ClosureReasons closureReasons = response.body();

                // A null body, which Retrofit returns for an unsuccessful HTTP status, leaves the
                // current list as it was.
                if (null != closureReasons &&
                        null != closureReasons.reasons) {
                    // Set the adapter
                    adapter = new ClosuresExpandListAdapter(getActivity(), R.layout.layout_header_closure_item,
                            R.layout.layout_closure_time_and_place, closureReasons.reasons);
                    // The floating-group list is given the WrapperExpandableListAdapter around the
                    // real adapter, not the adapter itself.
                    wrapperAdapter = new WrapperExpandableListAdapter(adapter);
                    closuresExpandListView.setAdapter(wrapperAdapter);

                    // Returning true consumes the tap, so a click on a group header only expands
                    // it, and groups opened by the loop below can't be collapsed by tapping.
                    closuresExpandListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                        @Override
                        public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                            closuresExpandListView.expandGroup(groupPosition);
                            return true;
                        }
                    });

                    for (int i = 0; i < adapter.getGroupCount(); i++) {
                        closuresExpandListView.expandGroup(i);
                    }

                    if (closure_id != null && !TextUtils.isEmpty(closure_id)) {
                        // The reason that holds the requested closure opens its details, once.
                        getArguments().remove("EXTRA_CLOSURE_ID");
                        // Every closure of every reason is checked, and one details screen is
                        // launched for each closure whose id equals closure_id, each with the
                        // reason that holds it. For example, an id found in the second reason
                        // opens details for that second reason.
                        for (ClosureReason reason : closureReasons.reasons) {
                            for (Closures closure : reason.closures) {
                                if (closure_id.equals(closure.id)) {
                                    ClosuresDetailsFragment details = new ClosuresDetailsFragment();
                                    details.setClosureReason(reason);
                                    FragmentLauncher.startFragment(getActivity(), R.id.fragment_container,
                                            details, ClosuresDetailsFragment.TAG);
                                }
                            }
                        }
                    }
                }
                // Runs whatever the body was, so a completed call always ends the progress bar and
                // the refresh spinner.
                hideProgressBar();
                mSwipeRefresh.setRefreshing(false);
            }

            @Override
            public void onFailure(Call<ClosureReasons> call, Throwable t) {
                // On a network or parse failure, the code only logs the trace and stops the
                // indicators, so the list keeps any earlier data.
                t.printStackTrace();
                hideProgressBar();
                mSwipeRefresh.setRefreshing(false);
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            closure_id = getArguments().getString("EXTRA_CLOSURE_ID", "");
            Log.d(TAG, "CLosure id " + closure_id);
        }

        Bundle bundle = getArguments();
        // Without EXTRA_TITLE, pageTitle stays null, and so does the result of getScreenTitle.
        if(bundle != null && bundle.containsKey("EXTRA_TITLE")) {
            pageTitle = bundle.getString("EXTRA_TITLE");
        }

        return inflater.inflate(R.layout.layout_frag_closures, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initToolBar(view);
        mSwipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);
        closuresExpandListView = (FloatingGroupExpandableListView) view.findViewById(R.id.closures_list_view);

        // A pull fetches fresh data and rebuilds the adapter; setRefreshing(false) in either
        // callback ends the spinner.
        mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pullData();
            }
        });
    }

    @Override
    protected String getScreenTitle() {
        return pageTitle;
    }
}

/*
 * Shows the school's intramurals grouped by category in an expandable list, and opens a detail
 * screen for a tapped entry. onViewCreated binds the views and pull-to-refresh. Then
 * onActivityCreated either fetches from the server or, when a list is already held, rebuilds the
 * UI from it. pullData and loadUIData share intramuralsList: a response stores the categories
 * there, and loadUIData then builds a new adapter with every group expanded. A child tap hands the
 * chosen Intramurals to IntramuralsDetailsFragment under the "INTRAMURAL" key.
 */
package com.peldano.fragment.intramural;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.diegocarloslima.fgelv.lib.FloatingGroupExpandableListView;
import com.diegocarloslima.fgelv.lib.WrapperExpandableListAdapter;
import com.peldano.R;
import com.peldano.RecdApplication;
import com.peldano.adapter.IntramuralsListAdapter;
import com.peldano.base.BaseFragment;
import com.peldano.model.Intramural.IntramuralCategories;
import com.peldano.model.Intramural.IntramuralCategory;
import com.peldano.model.Intramural.Intramurals;
import com.peldano.util.FragmentLauncher;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Intramural main screen which shows list of intramurals when invoked.
 */
public class IntramuralsFragment extends BaseFragment implements ExpandableListView.OnChildClickListener{

    public static final String TAG = IntramuralsFragment.class.getSimpleName();

    public static final String FEATURE_TAG = "Intramurals";

    /**
     * Both callbacks in pullData stop its spinner, whether the request came from a swipe or from
     * the first load.
     */
    protected SwipeRefreshLayout mSwipeRefresh;

    protected FloatingGroupExpandableListView intramuralExpandListView;

    protected IntramuralsListAdapter intramuralsListAdapter;

    String pageTitle;
    WrapperExpandableListAdapter wrapperAdapter;
    /**
     * Null until a response with a body arrives. A non-null value lets a rebuilt view skip the
     * request.
     */
    List<IntramuralCategory> intramuralsList;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // When the same fragment instance gets a new view, for example on return from the back
        // stack, its held list is bound to that view without a new request.
        if (intramuralsList == null) {
            pullData();
        } else {
            loadUIData();
            hideProgressBar();
        }
    }

    /**
     * Asks the school's server for the intramurals; the first load and a pull to refresh both call
     * it.
     */
    private void pullData() {
        Call<IntramuralCategories> intramuralsCall =
                RecdApplication.getRestAPIService().getIntramural(school.school_id,
                        appVersion, device, FEATURE_TAG);
        intramuralsCall.enqueue(new Callback<IntramuralCategories>() {
            @Override
            public void onResponse(Call<IntramuralCategories> call, Response<IntramuralCategories> response) {
                // A response without a body sets the list to null, so the next onActivityCreated
                // fetches again. The adapter already on screen is left as it was.
                intramuralsList = response.body() != null ? response.body().categories : null;
                if (intramuralsList != null) loadUIData();
                hideProgressBar();
                mSwipeRefresh.setRefreshing(false);
            }

            @Override
            public void onFailure(Call<IntramuralCategories> call, Throwable t) {
                // onFailure leaves intramuralsList unchanged, so the list on screen stays as it
                // is.
                t.printStackTrace();
                hideProgressBar();
                mSwipeRefresh.setRefreshing(false);
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.layout_frag_intramurals, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle bundle = getArguments();
        // When present, EXTRA_TITLE becomes the value returned by getScreenTitle.
        if (bundle != null && bundle.containsKey("EXTRA_TITLE")) {
            pageTitle = bundle.getString("EXTRA_TITLE");
        }
        initToolBar(view);
        mSwipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);
        intramuralExpandListView = (FloatingGroupExpandableListView) view.findViewById(R.id.intramurals_list_view);
        intramuralExpandListView.setOnChildClickListener(this);
        // A swipe fetches again. On success, loadUIData replaces the whole adapter instead of
        // merging new data into it.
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

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

        // Positions are looked up in the inner adapter, not the wrapper, and the child is cast to
        // Intramurals.
        Intramurals intramural = (Intramurals) intramuralsListAdapter.getChild(groupPosition, childPosition);
        Log.d(TAG, "Selected item from intramural is " + intramural.id);
        Fragment intramuralsDetailsFragment = new IntramuralsDetailsFragment();
        Bundle bundle = new Bundle();
        // This key must match the one IntramuralsDetailsFragment reads in onCreateView.
        bundle.putParcelable("INTRAMURAL", intramural);
        intramuralsDetailsFragment.setArguments(bundle);
        FragmentLauncher.startFragment(getActivity(), R.id.fragment_container, intramuralsDetailsFragment,
                IntramuralsDetailsFragment.TAG);

        // Returning true marks the click as handled.
        return true;
    }

    public static IntramuralsFragment newInstance() {
        return new IntramuralsFragment();
    }

    public void loadUIData() {

        Log.d(TAG, "Intramurals size " + intramuralsList.size());
        // Group rows use layout_header_name_item and child rows use layout_simple_name_item. A new
        // adapter is built on every call.
        intramuralsListAdapter = new IntramuralsListAdapter(getActivity(), R.layout.layout_header_name_item, R.layout.layout_simple_name_item, intramuralsList);
        // The floating-group list is given this wrapper around the adapter, not the adapter
        // itself.
        wrapperAdapter = new WrapperExpandableListAdapter(intramuralsListAdapter);
        intramuralExpandListView.setAdapter(wrapperAdapter);
        // Because the group click is consumed and only ever expands, a tap never collapses a
        // group.
        intramuralExpandListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener(){
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                intramuralExpandListView.expandGroup(groupPosition);
                return true;
            }
        });
        // Every group starts open. With three categories, groups 0, 1 and 2 are expanded.
        for (int i = 0; i < intramuralsListAdapter.getGroupCount(); i++) {
            intramuralExpandListView.expandGroup(i);
        }

    }

}

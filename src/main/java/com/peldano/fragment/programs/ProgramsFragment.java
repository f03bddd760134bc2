/*
 * Loads program categories with a Retrofit call and shows them in a floating-group expandable
 * list, where tapping a group toggles it and tapping a child opens ProgramsDetailsFragment for
 * that program. Loaded data is kept in programCategories: when the view is built again with data
 * already present, onActivityCreated rebuilds the list from it instead of calling the server,
 * while a pull to refresh or a null field triggers a new request. loadUiData is the one place that
 * builds the adapters, and onChildClick reads children back from programListAdapter by the
 * positions the list reports.
 */
package com.peldano.fragment.programs;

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
import com.peldano.adapter.ProgramListAdapter;
import com.peldano.base.BaseFragment;
import com.peldano.model.programs.ProgramCategories;
import com.peldano.model.programs.Programs;
import com.peldano.util.FragmentLauncher;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProgramsFragment extends BaseFragment implements ExpandableListView.OnChildClickListener {

    public static final String FEATURE_TAG = "Programs";

    public static final String TAG = ProgramsFragment.class.getSimpleName();
    /**
     * Null until a response arrives, and set back to null by a response with no body, which makes
     * the next onActivityCreated request again.
     */
    ProgramCategories programCategories;
    ProgramListAdapter programListAdapter;
    /**
     * Wraps programListAdapter for the floating-group list; both are rebuilt together on each
     * loadUiData call.
     */
    WrapperExpandableListAdapter wrapperAdapter;

    protected FloatingGroupExpandableListView programsListView;

    SwipeRefreshLayout mSwipeRefresh;

    private String pageTitle;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // onViewCreated has already run by now, so programsListView and mSwipeRefresh are set
        // before either branch uses them.
        if (programCategories == null) {

            pullData();

        } else {
            hideProgressBar();
            loadUiData();
        }
    }

    /**
     * Asks the school's server for the programs; the first load and a pull to refresh both call it.
     */
    private void pullData() {
        Call<ProgramCategories> programCategoriesCall = RecdApplication.getRestAPIService().getPrograms(
                school.school_id, appVersion, device, FEATURE_TAG);

        programCategoriesCall.enqueue(new Callback<ProgramCategories>() {
            @Override
            public void onResponse(Call<ProgramCategories> call, Response<ProgramCategories> response) {
                // Assigned before the check, so a response with no body clears the kept data while
                // the old list stays on screen.
                programCategories = response.body();
                if (programCategories != null && programCategories.categories != null) {
                    loadUiData();
                }
                hideProgressBar();
                mSwipeRefresh.setRefreshing(false);
            }

            @Override
            public void onFailure(Call<ProgramCategories> call, Throwable t) {
                t.printStackTrace();
                hideProgressBar();
                mSwipeRefresh.setRefreshing(false);
            }
        });
    }

    private void loadUiData() {
        // Repeats the check because onActivityCreated's else branch only knows programCategories
        // is non-null, not its categories list.
        if (programCategories != null && programCategories.categories != null) {
            programListAdapter = new ProgramListAdapter(getActivity(), R.layout.layout_header_name_item,
                    R.layout.layout_simple_name_item, programCategories.categories);
            wrapperAdapter = new WrapperExpandableListAdapter(programListAdapter);
            programsListView.setAdapter(wrapperAdapter);
            programsListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                @Override
                public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                    if (programsListView.isGroupExpanded(groupPosition)) {
                        programsListView.collapseGroup(groupPosition);
                    } else {
                        programsListView.expandGroup(groupPosition, true);
                    }
                    // Returning true consumes the click, so the list's own expand or collapse does
                    // not also run; expanding passes true to animate it.
                    return true;
                }
            });
        }
    }

    @Override
    protected String getScreenTitle() {
        return pageTitle;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_frag_programs, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle bundle = getArguments();
        // Without the "EXTRA_TITLE" argument pageTitle stays null, and getScreenTitle returns that
        // null.
        if (bundle != null && bundle.containsKey("EXTRA_TITLE")) {
            pageTitle = bundle.getString("EXTRA_TITLE");
        }
        initToolBar(view);

        mSwipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);
        programsListView = (FloatingGroupExpandableListView) view.findViewById(R.id.programs_list_view);
        programsListView.setOnChildClickListener(this);

        mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                pullData();
            }
        });

    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

        // Positions come from the list view but are looked up in programListAdapter directly; the
        // cast expects each child to be a Programs.
        Programs programs = (Programs) programListAdapter.getChild(groupPosition, childPosition);

        Log.d(TAG, "Selected item from program is " + programs.id);

        Fragment fragment = new ProgramsDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("EXTRA_PROGRAM", programs);
        fragment.setArguments(bundle);
        FragmentLauncher.startFragment(getActivity(), R.id.fragment_container, fragment, ProgramsDetailsFragment.TAG);
        // true marks the child click as handled.
        return true;
    }
}

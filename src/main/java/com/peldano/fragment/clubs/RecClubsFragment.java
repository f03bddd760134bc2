/*
 * Lists the school's clubs by name and opens a club's details when it is tapped. The server
 * response is kept in the clubs field: onActivityCreated fetches only when that field is empty and
 * otherwise rebuilds the list from it, while a swipe refresh always fetches and replaces it. A
 * tapped club is passed to RecClubDetailsFragment as a Parcelable under EXTRA_CLUB.
 */
package com.peldano.fragment.clubs;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.peldano.R;
import com.peldano.RecdApplication;
import com.peldano.adapter.ClubListAdapter;
import com.peldano.base.BaseFragment;
import com.peldano.model.clubs.Club;
import com.peldano.model.clubs.Clubs;
import com.peldano.util.FragmentLauncher;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RecClubsFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    public static final String TAG = RecClubsFragment.class.getSimpleName();

    public static final String FEATURE_TAG = "Clubs";

    protected SwipeRefreshLayout mSwipeRefresh;
    protected ListView clubsListView;
    private ClubListAdapter adapter;
    private String pageTitle;

    /**
     * Holds the response so the same fragment instance does not fetch again, unless pulled to
     * refresh.
     */
    Clubs clubs;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // For example, when this instance's view is created a second time after a successful load,
        // clubs is already set. The list is then rebuilt with no request, and the progress bar,
        // which no callback will hide, is hidden here.
        if (clubs == null) {
            pullData();
        } else {
            hideProgressBar();
            loadUiData();
        }
    }

    /**
     * Asks the school's server for the clubs; the first load and a pull to refresh both call it.
     */
    private void pullData() {
        Call<Clubs> clubsCall = RecdApplication.getRestAPIService().getClubs(school.school_id, appVersion, device, FEATURE_TAG);
        clubsCall.enqueue(new Callback<Clubs>() {
            @Override
            public void onResponse(Call<Clubs> call, Response<Clubs> response) {
                // Stored before the check, so a null body clears the cache and the next
                // onActivityCreated fetches again.
                clubs = response.body();
                if (null != clubs && null != clubs.clubs) {
                    loadUiData();
                }

                hideProgressBar();
                mSwipeRefresh.setRefreshing(false);
            }

            @Override
            public void onFailure(Call<Clubs> call, Throwable t) {
                t.printStackTrace();
                hideProgressBar();
                mSwipeRefresh.setRefreshing(false);
            }
        });
    }

    /**
     * Expects both clubs and clubs.clubs to be set; each call replaces the old adapter with a new
     * one.
     */
    private void loadUiData() {
        // Set the adapter
        adapter = new ClubListAdapter(getActivity(), R.layout.layout_simple_name_item, clubs.clubs);
        clubsListView.setAdapter(adapter);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_frag_rec_clubs, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle bundle = getArguments();
        // Read here, before initToolBar below, rather than in onCreateView; without EXTRA_TITLE
        // the title stays null.
        if(bundle != null && bundle.containsKey("EXTRA_TITLE")) {
            pageTitle = bundle.getString("EXTRA_TITLE");
        }

        initToolBar(view);
        mSwipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);
        clubsListView = (ListView) view.findViewById(R.id.clubs_list_view);
        clubsListView.setOnItemClickListener(this);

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
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // No header views are added to this list, so the row position indexes the adapter
        // directly.
        final Club club = adapter.getItem(position);

        Fragment fragment = new RecClubDetailsFragment();
        Bundle bundle = new Bundle();
        // RecClubDetailsFragment reads this key in onCreateView and needs it to be present.
        bundle.putParcelable("EXTRA_CLUB", club);
        fragment.setArguments(bundle);
        FragmentLauncher.startFragment(getActivity(), R.id.fragment_container,
                fragment, RecClubDetailsFragment.TAG);
    }
}

/*
 * Loads the notification list with a Retrofit call, shows it in a pull-to-refresh ListView and
 * opens NotificationDetailsFragment for the tapped row. An optional "EXTRA_NOTIFICATION_ID"
 * argument, read when the view is built, makes a successful load open the matching notification by
 * itself, by calling onItemClick as if the row had been tapped. The adapter field is replaced on
 * every successful load, and onItemClick reads rows from it by position. Both response paths stop
 * the progress bar and the refresh spinner.
 */
package com.peldano.fragment.notifications;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.peldano.R;
import com.peldano.RecdApplication;
import com.peldano.adapter.NotificationsListAdapter;
import com.peldano.base.BaseFragment;
import com.peldano.model.notifications.Notification;
import com.peldano.model.notifications.Notifications;
import com.peldano.util.FragmentLauncher;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationsFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    public static final String FEATURE_TAG = "Notifications";

    public static final String TAG = NotificationsFragment.class.getSimpleName();

    NotificationsListAdapter adapter;

    ListView mListView;
    SwipeRefreshLayout mSwipeRefresh;
    /**
     * Id of the notification to open automatically; "" when the argument key is missing, null when
     * there are no arguments at all.
     */
    private String notificationId;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs after onViewCreated in the fragment lifecycle, so mListView and mSwipeRefresh are
        // set before the callback touches them.
        pullData();
    }

    /**
     * Asks the school's server for the notifications; the first load and a pull to refresh both
     * call it.
     */
    private void pullData() {
        Call<Notifications> notificationsCall = RecdApplication.getRestAPIService().getNotifications(
                school.school_id, appVersion, device, FEATURE_TAG);
        // Retrofit on Android runs the request off the main thread and delivers onResponse and
        // onFailure back on it, so the views can be changed there directly.
        notificationsCall.enqueue(new Callback<Notifications>() {
            @Override
            public void onResponse(Call<Notifications> call, Response<Notifications> response) {
                Notifications notifications = response.body();
                // A null body, as with an error status, or a missing list leaves the previous
                // adapter in place; only the spinners are stopped.
                if (notifications != null && notifications.notifications != null) {
                    adapter = new NotificationsListAdapter(getActivity(), R.layout.layout_notification_date_time, notifications.notifications);
                    mListView.setAdapter(adapter);

                    if (notificationId != null && !TextUtils.isEmpty(notificationId)) {
                        // A requested notification opens its details, once.
                        getArguments().remove("EXTRA_NOTIFICATION_ID");
                        // Linear scan by id; for each matching row a details fragment is started,
                        // passing no view and id 0 because onItemClick uses only the position.
                        for (int i = 0; i < adapter.getCount(); i++) {
                            if (notificationId.equals(adapter.getItem(i).id)) {
                                onItemClick(mListView, null, i, 0);
                            }
                        }
                    }

                }
                hideProgressBar();
                mSwipeRefresh.setRefreshing(false);
            }

            @Override
            public void onFailure(Call<Notifications> call, Throwable t) {
                // A network or parsing failure is only printed; the list keeps whatever it showed
                // before.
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
            // Defaults to "" when the key is absent, which the isEmpty check in pullData treats as
            // no request.
            notificationId = getArguments().getString("EXTRA_NOTIFICATION_ID", "");
            Log.d(TAG, "Notification id " + notificationId);
        }

        return inflater.inflate(R.layout.layout_frag_notifications, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initToolBar(view);

        mSwipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);
        mListView = (ListView) view.findViewById(R.id.notifications_list_view);
        mListView.setOnItemClickListener(this);

        mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pullData();
            }
        });
    }

    @Override
    protected String getScreenTitle() {
        return FEATURE_TAG;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        Notification notification = adapter.getItem(position);
        Fragment notificationDetailsFragment = new NotificationDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("NOTIFICATION", notification);
        notificationDetailsFragment.setArguments(bundle);
        FragmentLauncher.startFragment(getActivity(), R.id.fragment_container, notificationDetailsFragment, TAG);
    }
}

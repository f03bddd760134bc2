/*
 * Shows one notification's send time and text, taken from the Parcelable that
 * NotificationsFragment puts under the "NOTIFICATION" argument. The argument is read in
 * onCreateView and used in onViewCreated, which the fragment lifecycle runs after it, so the two
 * steps depend on that order.
 */
package com.peldano.fragment.notifications;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peldano.R;
import com.peldano.base.BaseFragment;
import com.peldano.model.notifications.Notification;
import com.peldano.util.CalendarUtil;

public class NotificationDetailsFragment extends BaseFragment {

    private static final String FeatureTAG = "Notification";

    public static final String TAG = NotificationDetailsFragment.class.getSimpleName();

    private TextView mNotificationDateTime;
    private TextView mNotificationDetails;

    private Notification mNotification;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment instance is kept across configuration changes, so its fields outlive a
        // recreated activity.
        setRetainInstance(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Bundle bundle = getArguments();
        if (bundle != null) {
            // The key must match the one NotificationsFragment.onItemClick writes; with no
            // arguments bundle the field is not assigned here.
            mNotification = bundle.getParcelable("NOTIFICATION");
        }

        return inflater.inflate(R.layout.layout_notification_details, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mNotificationDateTime = (TextView) view.findViewById(R.id.notification_date);
        mNotificationDetails = (TextView) view.findViewById(R.id.notification_details_text);

        mNotificationDateTime.setTextColor(primaryColor);
        // The time shown comes from the notification's datetime_sent field, formatted through
        // CalendarUtil, and the label is tinted with the inherited primaryColor.
        mNotificationDateTime.setText(CalendarUtil.getFormattedDate12hrs(mNotification.datetime_sent));
        mNotificationDetails.setText(mNotification.notification);
    }

    @Override
    protected String getScreenTitle() {
        return FeatureTAG;
    }
}

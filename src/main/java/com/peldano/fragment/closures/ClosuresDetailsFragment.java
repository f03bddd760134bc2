/*
 * Shows one closure reason as a header tinted with the base fragment's primary colour, above a
 * list of its closures built by ClosuresListAdapter. The reason comes through setClosureReason
 * rather than the arguments, so it must be set before the view is created. The instance is
 * retained so the reason is kept.
 */
package com.peldano.fragment.closures;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.peldano.R;
import com.peldano.adapter.ClosuresListAdapter;
import com.peldano.base.BaseFragment;
import com.peldano.model.closures.ClosureReason;

public class ClosuresDetailsFragment extends BaseFragment {
    public static final String TAG = ClosuresDetailsFragment.class.getSimpleName();

    private TextView mClosureReasonText;
    private ListView mClosureList;

    /**
     * Must be non-null by onViewCreated, which reads both the reason text and the closures from
     * it.
     */
    private ClosureReason mClosureReason;
    private String mClosureId;

    /**
     * The reason shown, with its closures; set before the fragment is started.
     */
    public void setClosureReason(ClosureReason closureReason) {
        mClosureReason = closureReason;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Needed because mClosureReason lives only in a field: a retained instance keeps it when
        // the activity is recreated, and a freshly built instance would not have it.
        setRetainInstance(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mClosureId = bundle.getString("EXTRA_CLOSURE_ID");
        }

        return inflater.inflate(R.layout.layout_closure_details, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mClosureReasonText = (TextView)view.findViewById(R.id.closure_reason_header);
        mClosureReasonText.setBackgroundColor(primaryColor);

        mClosureList = (ListView)view.findViewById(R.id.closures_list);

        mClosureReasonText.setText(mClosureReason.reason);

        // With no closures, the header still shows the reason and the list is left without an
        // adapter.
        if (mClosureReason.closures != null) {
            setTimesAdapter();
        }
        initToolBar(view);

    }

    private void setTimesAdapter() {
        ClosuresListAdapter placeAdapter = new ClosuresListAdapter(getActivity(), R.layout.layout_closure_time_and_place, mClosureReason.closures);
        mClosureList.setAdapter(placeAdapter);
    }


    @Override
    protected String getScreenTitle() {
        return "Closures";
    }
}

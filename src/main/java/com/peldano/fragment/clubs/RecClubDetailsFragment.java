/*
 * Shows one club's description, contact details, practice times and fee, with section headers
 * tinted by the base fragment's primary colour and the toolbar titled with the club name. The club
 * arrives as a Parcelable under EXTRA_CLUB, which RecClubsFragment.onItemClick supplies. It is
 * read in onCreateView and then used throughout onViewCreated and getScreenTitle, so it is
 * required.
 */
package com.peldano.fragment.clubs;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peldano.R;
import com.peldano.base.BaseFragment;
import com.peldano.model.clubs.Club;

public class RecClubDetailsFragment extends BaseFragment {
    public static final String TAG = RecClubDetailsFragment.class.getSimpleName();

    private TextView mClubDescriptionText;
    private TextView mContactInfoText;
    private TextView mContactInfoHeader;
    private TextView mPracticeTimingsHeader;
    private TextView mPracticeTimingsText;
    private TextView mCostInfoHeader;
    private TextView mCostInfoText;

    /**
     * Null until onCreateView reads the arguments; everything that runs after that expects it to
     * be set.
     */
    private Club mClub;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A retained instance is not destroyed when the activity is recreated, so onCreate does
        // not run again for it and its fields carry over.
        setRetainInstance(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mClub = bundle.getParcelable("EXTRA_CLUB");
        }

        return inflater.inflate(R.layout.layout_club_details, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mClubDescriptionText = (TextView) view.findViewById(R.id.club_brief_description);
        mContactInfoHeader = (TextView) view.findViewById(R.id.contact_info_header);
        mPracticeTimingsHeader = (TextView) view.findViewById(R.id.club_practice_timings_header);
        mContactInfoText = (TextView) view.findViewById(R.id.clubs_contact_info_text);
        mPracticeTimingsText = (TextView) view.findViewById(R.id.club_practice_timings_text);
        mCostInfoHeader = (TextView) view.findViewById(R.id.price_info_header);
        mCostInfoText = (TextView) view.findViewById(R.id.clubs_price_info_text);

        mCostInfoHeader.setBackgroundColor(primaryColor);
        mCostInfoText.setText(mClub.fee);

        mContactInfoHeader.setBackgroundColor(primaryColor);
        mPracticeTimingsHeader.setBackgroundColor(primaryColor);
        mClubDescriptionText.setText(mClub.description);
        mContactInfoText.setText(mClub.contact);
        mPracticeTimingsText.setText(mClub.practice_times);

        // Linkify scans the text that is already set, so these calls must follow setText. ALL
        // makes web addresses, email addresses, phone numbers and map addresses tappable, while
        // the description and fee stay plain.
        Linkify.addLinks(mPracticeTimingsText, Linkify.ALL);
        Linkify.addLinks(mContactInfoText, Linkify.ALL);

        initToolBar(view);
    }

    @Override
    protected String getScreenTitle() {
        return mClub.name;
    }
}

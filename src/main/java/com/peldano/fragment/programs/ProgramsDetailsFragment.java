/*
 * Shows one program passed in as the "EXTRA_PROGRAM" Parcelable: its description as HTML with the
 * first time range highlighted and web links and phone numbers made clickable, a list of its times
 * and places, and its name in the toolbar. mPrograms is read in onCreateView and then used by
 * onViewCreated, initToolBar and getScreenTitle, so each of these expects that argument to have
 * been present.
 */
package com.peldano.fragment.programs;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.peldano.R;
import com.peldano.adapter.TimeAndPlaceAdapter;
import com.peldano.base.BaseFragment;
import com.peldano.model.programs.Programs;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ProgramsDetailsFragment extends BaseFragment {

    public static final String TAG = ProgramsDetailsFragment.class.getSimpleName();

    private TextView mProgramDescriptionText;
    private ListView mTimesLv;
    private TextView mPracticeTimingsHeader;

    private Programs mPrograms;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance, and mPrograms with it, across configuration changes.
        setRetainInstance(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Bundle bundle = getArguments();
        if (bundle != null) {
            // Key written by ProgramsFragment.onChildClick.
            mPrograms = bundle.getParcelable("EXTRA_PROGRAM");
        }

        return inflater.inflate(R.layout.layout_program_details, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mProgramDescriptionText = (TextView) view.findViewById(R.id.program_brief_description);
        mPracticeTimingsHeader = (TextView) view.findViewById(R.id.program_practice_timings_header);
        mTimesLv = (ListView) view.findViewById(R.id.program_timing_list);

        mPracticeTimingsHeader.setBackgroundColor(primaryColor);

        // Html.fromHtml collapses plain line breaks, so newlines become <BR> to keep the
        // description's line structure. The spans below are set on its result, so they stay.
        SpannableStringBuilder spannable = new SpannableStringBuilder(Html.fromHtml(mPrograms.description.replace("\n", "<BR>")));
        ForegroundColorSpan foregroundSpan = new ForegroundColorSpan(primaryColor);
        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);

        // Matches a space, "from", then two H:MM times joined by "-", each with an optional a or p
        // before "m" and hours 0 to 23 with an optional leading zero. For "Swim from
        // 9:30am-11:00am" it matches " from 9:30am-11:00am"; "from 9:30 am-11:00 am" does not
        // match because of the spaces.
        Pattern pattern = Pattern.compile(" from ([01]?[0-9]|2[0-3]):[0-5][0-9][ap]?m-([01]?[0-9]|2[0-3]):[0-5][0-9][ap]?m");

        // Matching runs on the text after HTML parsing, so start and end are offsets into the same
        // text the spans are set on.
        Matcher matcher = pattern.matcher(spannable.toString());
        // Only the first match is colored and bolded; later ranges stay plain.
        if (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            spannable.setSpan(foregroundSpan, start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            spannable.setSpan(boldSpan, start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }

        mProgramDescriptionText.setText(spannable);
        // Runs after setText because it adds link spans to the text the view already holds.
        Linkify.addLinks(mProgramDescriptionText, Linkify.WEB_URLS | Linkify.PHONE_NUMBERS);

        // With no times the list gets no adapter and stays empty.
        if (mPrograms.times != null && mPrograms.times.size() > 0) {
            setTimesAdapter();
        }

        initToolBar(view);
    }

    private void setTimesAdapter() {
        TimeAndPlaceAdapter timeAndPlaceAdapter = new TimeAndPlaceAdapter(getActivity(), R.layout.layout_time_and_place, mPrograms.times);
        mTimesLv.setAdapter(timeAndPlaceAdapter);
    }

    @Override
    protected void initToolBar(View view) {

        toolbar = (Toolbar) view.findViewById(R.id.widget_tool_bar);
        toolbar_title = (TextView) view.findViewById(R.id.toolbar_title);

        toolbar.setBackgroundColor(primaryColor);
        toolbar_title.setText(mPrograms.program);
        toolbar_title.setEllipsize(TextUtils.TruncateAt.END);

        back_navigation = (ImageView) view.findViewById(R.id.back_navigation);

        // The back button is optional in the layout; without it no back handler is set here.
        if (back_navigation != null)
            back_navigation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().onBackPressed();
                }
            });
    }

    @Override
    protected String getScreenTitle() {
        return mPrograms.program;
    }
}

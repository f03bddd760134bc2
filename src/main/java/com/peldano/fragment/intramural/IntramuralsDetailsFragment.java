/*
 * Shows one intramural passed in by the list screen: its description, with the first time range
 * highlighted and links made clickable, and a list of its times and places. The Intramurals object
 * arrives as a parcelable argument, read in onCreateView. After that, onViewCreated binds the
 * views and calls setData, which needs both the object and the views. setData fills the text, sets
 * the times adapter only when there are times, and then sets up the toolbar. getScreenTitle takes
 * the title from the intramural's name.
 */
package com.peldano.fragment.intramural;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.peldano.R;
import com.peldano.adapter.IntramuralTimeAndPlaceAdapter;
import com.peldano.base.BaseFragment;
import com.peldano.model.Intramural.Intramurals;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class IntramuralsDetailsFragment extends BaseFragment {
    public static final String TAG = IntramuralsDetailsFragment.class.getSimpleName();

    private Intramurals mIntramural;

    private TextView mIntramuralDescriptionText;

    private ListView mTimesLv;

    private TextView mTimingsHeader;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeping the instance across configuration changes keeps mIntramural. The view is still
        // rebuilt, so onViewCreated runs setData again.
        setRetainInstance(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Bundle bundle = getArguments();
        // Without the "INTRAMURAL" key, mIntramural stays as it was, which is null on a fresh
        // instance.
        if (bundle != null && bundle.containsKey("INTRAMURAL")) {
            mIntramural = bundle.getParcelable("INTRAMURAL");
        }
        return inflater.inflate(R.layout.layout_intramural_details, container, false);
    }

    private void setData() {
        // Newlines become <BR> because Html.fromHtml treats raw line breaks as ordinary
        // whitespace. The spans below are set on its result, so they stay.
        SpannableStringBuilder spannable = new SpannableStringBuilder(Html.fromHtml(mIntramural.description.replace("\n", "<BR>")));

        // Span to set text color to some RGB value
        final ForegroundColorSpan foregroundSpan = new ForegroundColorSpan(primaryColor);

        // Span to make text bold
        final StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);

        // Matches a space, the word "from" and a range such as " from 6:30pm-8:00pm". Hours run
        // from 0 to 23 with one or two digits, minutes from 00 to 59, and the a or p before the m
        // is optional.
        Pattern pattern = Pattern.compile(" from ([01]?[0-9]|2[0-3]):[0-5][0-9][ap]?m-([01]?[0-9]|2[0-3]):[0-5][0-9][ap]?m");
        Matcher matcher = pattern.matcher(spannable.toString());
        // find runs once, so only the first range in the text is colored and bolded; any later
        // ranges stay plain.
        if(matcher.find()){
            // The match runs on the rendered text, not the raw HTML, so start and end index
            // straight into the builder. For " from 6:30pm-8:00pm", the span covers the leading
            // space as well.
            int start = matcher.start(),end = matcher.end();
            spannable.setSpan(foregroundSpan, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            spannable.setSpan(boldSpan, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }

        mIntramuralDescriptionText.setText(spannable);
        // Linking runs after setText, so it applies to the description; the earlier call in
        // onViewCreated ran before any text was set. Here only web addresses and phone numbers are
        // linked.
        Linkify.addLinks(mIntramuralDescriptionText, Linkify.WEB_URLS | Linkify.PHONE_NUMBERS);

        // With no times, the list gets no adapter and stays empty, while the header is still
        // shown.
        if (mIntramural.times != null && mIntramural.times.size() > 0) {
            setTimesAdapter();
        }
        initToolBar(getView());
    }

    @Override
    protected String getScreenTitle() {
        // Null when no intramural was passed in the arguments.
        return mIntramural != null ? mIntramural.intramural : null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        mIntramuralDescriptionText = (TextView) view.findViewById(R.id.intramural_info_description_text);
        // The link color matches the primary color, which is also used for the highlighted range
        // and the header background.
        mIntramuralDescriptionText.setLinkTextColor(primaryColor);
        Linkify.addLinks(mIntramuralDescriptionText, Linkify.ALL);
        mTimingsHeader = (TextView) view.findViewById(R.id.intramural_timings_header);
        mTimesLv = (ListView) view.findViewById(R.id.timings_list);
        mTimingsHeader.setBackgroundColor(primaryColor);
        setData();
    }

    private void setTimesAdapter() {

        // Builds one row per entry in mIntramural.times, each using layout_time_and_place.
        IntramuralTimeAndPlaceAdapter placeAdapter = new IntramuralTimeAndPlaceAdapter(getActivity(),
                R.layout.layout_time_and_place, mIntramural.times);
        mTimesLv.setAdapter(placeAdapter);

    }

}

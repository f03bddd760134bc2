/*
 * Reuses WebviewFragment's arguments, layout and page loading, and adds only the empty state.
 */
package com.peldano.fragment.brochure;

import android.os.Bundle;
import android.view.View;

import com.peldano.R;
import com.peldano.fragment.webpage.WebviewFragment;

/**
 * Shows the brochure at "EXTRA_URL" as WebviewFragment shows a page. Without a link the screen says
 * there is no brochure.
 */
public class BrochureFragment extends WebviewFragment {
    public static final String TAG = BrochureFragment.class.getSimpleName();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super so mWebView is already set; mUrl is null when there are no arguments or
        // no "EXTRA_URL", and the WebView is then hidden and empty_view shown.
        if (mUrl == null) {
            mWebView.setVisibility(View.GONE);
            view.findViewById(R.id.empty_view).setVisibility(View.VISIBLE);
        }
    }
}

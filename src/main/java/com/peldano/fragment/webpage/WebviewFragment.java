/*
 * Loads one page into a WebView. onCreateView reads the title and URL from the arguments,
 * onViewCreated finds the WebView and loads the URL, and getScreenTitle returns the title. A
 * subclass that overrides onViewCreated must call super first to have mWebView set.
 */
package com.peldano.fragment.webpage;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.peldano.R;
import com.peldano.base.BaseFragment;

/**
 * Shows the web page at "EXTRA_URL", titled "EXTRA_TITLE".
 */
public class WebviewFragment extends BaseFragment {
    public static final String TAG = WebviewFragment.class.getSimpleName();

    protected String mTitle;
    protected String mUrl;
    protected WebView mWebView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // Without arguments both fields stay null, giving no title and no page load.
        if (bundle != null) {
            mTitle = bundle.getString("EXTRA_TITLE");
            mUrl = bundle.getString("EXTRA_URL");
        }
        return inflater.inflate(R.layout.layout_frag_webview, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mWebView = (WebView) view.findViewById(R.id.webview);
        // Links open inside this view instead of leaving the app.
        mWebView.setWebViewClient(new WebViewClient());
        // JavaScript is on so that pages which need scripts work inside the view.
        mWebView.getSettings().setJavaScriptEnabled(true);
        // With no URL the view stays blank.
        if (mUrl != null) {
            mWebView.loadUrl(mUrl);
        }
    }

    @Override
    protected String getScreenTitle() {
        return mTitle;
    }
}

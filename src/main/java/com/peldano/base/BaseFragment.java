/*
 * Supplies the setup shared by the fragments that extend it. On creation it reads the selected
 * school from the application configuration and parses its three color codes. Once the activity
 * exists, it wires up whichever toolbar, title, back arrow, progress overlay and ad view the
 * subclass layout contains. Subclasses give the title through getScreenTitle and may call showAd,
 * which loads a random ad's image from the school's server and opens the ad's link on tap. The
 * school field is set in onCreate and later read by initToolBar and buildAdUrl, so those work only
 * after onCreate has run.
 */
package com.peldano.base;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.peldano.R;
import com.peldano.RecdApplication;
import com.peldano.model.School;
import com.peldano.model.ads.Ad;
import com.peldano.retro.RestClient;
import com.peldano.util.Util;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

/**
 * Base Fragment for all Fragments. Handles Common views and Operations.
 *
 */
public abstract class BaseFragment extends Fragment {
    /**
     * Goes between the server base URL and the query string; because it ends in "?", buildAdUrl
     * appends its parameters directly.
     */
    private static final String AD_PATH = "/schools/download.php?";
    protected Toolbar toolbar;
    protected TextView toolbar_title;
    protected String device = "Android";
    protected String appVersion;
    protected School school;
    protected int primaryColor;
    protected int secondaryColor;
    protected int accentColor;
    protected ImageView back_navigation;
    protected ImageView adImage;
    RelativeLayout custom_progress;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A school must already be selected when any subclass is created. Color.parseColor throws
        // IllegalArgumentException on a color string it cannot read.
        this.school = RecdApplication.getConfiguration().getSelectedSchool();
        primaryColor = Color.parseColor(school.color_codes.primary_color);
        secondaryColor = Color.parseColor(school.color_codes.secondary_color);
        accentColor = Color.parseColor(school.color_codes.accent_color);
        // Sent along in every ad URL and ad request.
        appVersion = Util.getAppVersion(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The views are looked up here rather than in onViewCreated, so getView() and
        // getActivity() are both available. Any element missing from the subclass layout stays
        // null.
        View view = getView();
        initToolBar(view);
        adImage = (ImageView) getView().findViewById(R.id.ad_image);
    }

    /**
     * Title of the Fragment which is Displayed in ToolBar
     */
    protected abstract String getScreenTitle();

    /**
     * Initializes the Toolbar and sets Title.
     */
    protected void initToolBar(View view) {
        toolbar = (Toolbar) view.findViewById(R.id.widget_tool_bar);
        // The primary color string is parsed again here; it gives the same value that primaryColor
        // holds.
        if (toolbar != null)
            toolbar.setBackgroundColor(Color.parseColor(school.color_codes.primary_color));

        toolbar_title = (TextView) view.findViewById(R.id.toolbar_title);
        if (toolbar_title != null) {
            String title = getScreenTitle();
            if (title != null) {
                // Long titles are shrunk to 16 sp. For example, a 25-character title gets 16 sp,
                // while a 20-character title keeps the size from the layout.
                if (title.length() > 20) {
                    toolbar_title.setTextSize(16);
                }
            }
            // A null title is still set, which leaves the title empty.
            toolbar_title.setText(title);
        }

        back_navigation = (ImageView) view.findViewById(R.id.back_navigation);
        if (back_navigation != null) {
            back_navigation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Goes through the activity's normal back handling, so a fragment on the back
                    // stack is popped just as with the system Back key.
                    getActivity().onBackPressed();
                }
            });
        }
        // Used by showProgressBar and hideProgressBar. Both do nothing when the layout has no
        // overlay or when they are called before onActivityCreated.
        custom_progress = (RelativeLayout) view.findViewById(R.id.custom_progress);
    }

    protected void hideProgressBar() {
        if (custom_progress != null)
            custom_progress.setVisibility(View.GONE);
    }

    protected void showProgressBar() {
        if (custom_progress != null)
            custom_progress.setVisibility(View.VISIBLE);
    }

    /**
     * Show an ad
     */
    protected void showAd() {
        // Nothing is shown when no ad is available or when the layout has no ad image view.
        final Ad ad = Util.getRandomAd();
        if (ad != null && adImage != null) {
            Target target = new Target() {
                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {
                }

                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    if (bitmap != null) {
                        adImage.setImageBitmap(bitmap);
                    }
                }

                @Override
                public void onBitmapFailed(Drawable errorDrawable) {
                    Log.d("", "Failed");
                }
            };

            adImage.setTag(target);
            String url = buildAdUrl(ad.id);
            // Picasso fetches the image asynchronously and puts it into the ad view when it
            // arrives.
            Picasso.with(getActivity()).load(url).into(adImage);
            adImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // A tap opens the ad's own link with ACTION_VIEW. If no installed app can
                        // handle it, a toast is shown instead of letting the exception end the
                        // app.
                        Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(ad.url));
                        startActivity(myIntent);
                    } catch (ActivityNotFoundException e) {
                        //Display error message
                        Toast.makeText(getActivity(), "No application can handle this request."
                                + " Please install a webbrowser", Toast.LENGTH_LONG).show();
                        e.printStackTrace();
                    }
                }
            });

        }
    }


    /**
     * Values are joined without encoding, so they must already be query-safe. With school_id 12,
     * version 1.0 and id 5 this gives the school's server (RestClient's setting) + AD_PATH +
     * "schoolid=12&device=Android&version=1.0&file=Ad&id=5".
     */
    private String buildAdUrl(String id) {

        String schoolid = "schoolid=" + school.school_id + "&";
        String deviceQ = "device=" + device + "&";
        String version = "version=" + appVersion + "&";
        String file = "file=Ad&";
        String idQ = "id=" + id;
        return RestClient.getRECDBaseUrl(getActivity()) + AD_PATH + schoolid + deviceQ + version + file + idQ;
    }
}

/*
 * Lists the school's social media links and opens the tapped one, in the matching installed app
 * where one is checked for and otherwise through a web address. The adapter picks each row's icon
 * from mediatype, and the click listener branches on the same four values, compared without regard
 * to case. Any other type gets no icon, only a log line, and a tap on it does nothing. mActivity
 * is set in onActivityCreated and is used by isAppInstalled and the Twitter branch, so taps depend
 * on that step having run.
 */
package com.peldano.fragment.socialmedia;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.peldano.R;
import com.peldano.base.BaseFragment;
import com.peldano.model.socialmedia.SocialMedia;

import java.util.List;
import java.util.Objects;

public class SocialMediaFragment extends BaseFragment
{
    public static final String TAG = SocialMediaFragment.class.getSimpleName() ;
    Activity mActivity;
    ListView socialMediaList;
    /**
     * Returned as the screen title by getScreenTitle.
     */
    public static final String FEATURE_TAG = "Social Media";
    private static final String twitterPackage = "com.twitter.android";
    private static final String youtubePackage = "com.google.android.youtube";
    private static final String instagramPackage = "com.instagram.android";

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mActivity  = getActivity();

       // The school's socialmedia list is handed to the adapter as it is, and the rows follow its
       // order.
       SocialMediaAdapter adapter = new SocialMediaAdapter(mActivity , school.socialmedia);
        socialMediaList.setAdapter(adapter);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_frag_socialmedia, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        socialMediaList = (ListView)view.findViewById(R.id.social_media_list);
        socialMediaList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SocialMedia media = (SocialMedia)parent.getItemAtPosition(position);

                // mediatype is dereferenced with no null check, so every item needs one.
                if (media.mediatype.equalsIgnoreCase("facebook")){
                    startFacebookActivity(media.identifier , media.username);
                }
                else if(media.mediatype.equalsIgnoreCase("twitter")){
                    final Intent intent ;
                    if (isAppInstalled(twitterPackage)) {
                         intent = mActivity.getPackageManager().getLaunchIntentForPackage(twitterPackage);
                        intent.setComponent(new ComponentName(twitterPackage, "com.twitter.android.ProfileActivity"));
                        intent.putExtra("screen_name", media.username);
                    } else {
                         intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("https://twitter.com/" + media.username));
                    }
                    startActivity(intent);
                }
                else if (media.mediatype.equalsIgnoreCase("instagram")){
                    // Instagram has no installed-app check; the system picks whatever handles the
                    // web address.
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse("http://instagram.com/" + media.username));
                    startActivity(i);
                }
                else if(media.mediatype.equalsIgnoreCase("youtube")){
                    final Intent intent;
                    if (isAppInstalled(youtubePackage)) {
                        intent = new Intent(Intent.ACTION_VIEW);
                        intent.setPackage(youtubePackage);
                        if (media.type != null && Objects.equals(media.type, "channel")){
                            intent.setData(Uri.parse("http://www.youtube.com/channel/" + media.username));
                        }else {
                            intent.setData(Uri.parse("http://www.youtube.com/user/" + media.username));
                        }
                    } else {
                        intent = new Intent(Intent.ACTION_VIEW);
                        if (media.type != null && Objects.equals(media.type, "channel")){
                            intent.setData(Uri.parse("http://www.youtube.com/channel/" + media.username));
                        }else {
                            intent.setData(Uri.parse("http://www.youtube.com/user/" + media.username));
                        }                    }
                    startActivity(intent);
                }
            }
        });
        initToolBar(view);
    }

    public void startFacebookActivity(String facebookUserId , String facebookUserName) {
        if(facebookUserId != null && !TextUtils.isEmpty(facebookUserId)){
            try {
                // Open the page in the Facebook app by its id
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/"
                + facebookUserId));
                startActivity(intent);
            } catch (Exception e) {
                // Ignored when the link can't be opened
            }
        } else {
            // No page id, open the profile on the web by user name
            try{
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.facebook.com/"+ facebookUserName )));
            }catch(ActivityNotFoundException ex){
                ex.printStackTrace();
            }
        }

    }

    /**
     * Asks PackageManager for the package's info; NameNotFoundException means it isn't installed,
     * so false is returned.
     */
    private boolean isAppInstalled(String packageName) {
        PackageManager pm = mActivity.getPackageManager();
        boolean installed;
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }

    @Override
    protected String getScreenTitle() {
        return FEATURE_TAG;
    }


    /**
     * Keeps its own reference to the list so getView can read each item's title and mediatype.
     */
    public class SocialMediaAdapter extends ArrayAdapter<SocialMedia> {
        private final Context context;
        private final List<SocialMedia> values;

        public SocialMediaAdapter(Context context, List<SocialMedia> values) {
            super(context, R.layout.layout_social_media_item, values);
            this.context = context;
            this.values = values;

        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Each call inflates a fresh row from the item layout instead of filling convertView.
            View rowView = inflater.inflate(R.layout.layout_social_media_item, parent, false);
            TextView textView = (TextView) rowView.findViewById(R.id.social_media_title);
            textView.setText(values.get(position).title);

            ImageView mediaImage = (ImageView) rowView
                    .findViewById(R.id.social_media_type_image);
            String mediaType = values.get(position).mediatype;
            if (mediaType.equalsIgnoreCase("facebook")) {
                mediaImage.setImageResource(R.drawable.fb_share_icon);
            } else if (mediaType.equalsIgnoreCase("twitter")) {
                mediaImage.setImageResource(R.drawable.twitter_logo);
            } else if (mediaType.equalsIgnoreCase("instagram")) {
                mediaImage.setImageResource(R.drawable.instagram);
            } else if (mediaType.equalsIgnoreCase("youtube")) {
                mediaImage.setImageResource(R.drawable.youtube);
            } else {
                // An unmatched type keeps whatever image the row layout sets by default.
                Log.d(TAG, "Sorry Unable to find the given media type , please check and include one here");
            }

            return rowView;
        }
    }
}

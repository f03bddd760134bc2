/*
 * Shows the selected school's menu as a grid of icons and turns a tap into a screen. The adapter
 * stores each item's functionality type as a tag on its row, and onItemClick uses that number to
 * choose the fragment that replaces the activity's fragment container. The menu's title, link or
 * sub-menu go to that fragment as arguments. When the arguments carry a notification or closure
 * id, the matching screen opens at once. On resume it fetches the school's ads into the
 * application configuration if none are stored yet, then shows one through the inherited showAd.
 */
package com.peldano.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.peldano.R;
import com.peldano.RecdApplication;
import com.peldano.base.BaseFragment;
import com.peldano.fragment.brochure.BrochureFragment;
import com.peldano.fragment.closures.ClosuresFragment;
import com.peldano.fragment.clubs.RecClubsFragment;
import com.peldano.fragment.facilities.FacilitiesListFragment;
import com.peldano.fragment.feedback.FeedbackFragment;
import com.peldano.fragment.intramural.IntramuralsFragment;
import com.peldano.fragment.multi.MultiOptionsFragment;
import com.peldano.fragment.notifications.NotificationsFragment;
import com.peldano.fragment.programs.ProgramsFragment;
import com.peldano.fragment.rss.RssScheduleFragment;
import com.peldano.fragment.schedule.ScheduleDetailsFragment;
import com.peldano.fragment.schedule.ScheduleFragment;
import com.peldano.fragment.socialmedia.SocialMediaFragment;
import com.peldano.fragment.textrss.TextRssScheduleFragment;
import com.peldano.fragment.webpage.WebviewFragment;
import com.peldano.model.Menu;
import com.peldano.model.School;
import com.peldano.model.ads.Ads;
import com.peldano.util.Util;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MenuFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    public static final String TAG = MenuFragment.class.getSimpleName();
    GridView menuGrid;
    List<Menu> menuList;
    School mSelectedSchool;
    MenuAdapter menuAdapter;
    protected ImageView app_menu_header;
    RelativeLayout layout_container;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected String getScreenTitle() {
        // With no title, BaseFragment leaves the toolbar title empty if the layout has one.
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Ads are fetched only while the configuration holds none, and later resumes reuse the
        // stored list. A failed call or an empty body leaves them null, so the next resume asks
        // again.
        if (RecdApplication.getConfiguration().getAds() == null) {
            Call<Ads> adsCall = RecdApplication.getRestAPIService().getAds(school.school_id, appVersion, device, "Ads");
            adsCall.enqueue(new Callback<Ads>() {
                @Override
                public void onResponse(Call<Ads> call, Response<Ads> response) {
                    Ads ad = response.body();
                    if (ad != null) {
                        RecdApplication.getConfiguration().setAds(ad.ads);
                        // Retrofit delivers enqueue callbacks on Android's main thread, so showAd
                        // can touch views here.
                        showAd();
                    }
                }

                @Override
                public void onFailure(Call<Ads> call, Throwable t) {
                    t.printStackTrace();
                }
            });

        } else {
            showAd();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the layout parameters of the root element in the XML are
        // not applied.
        return inflater.inflate(R.layout.layout_menu_fragment, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Get Passed arguments
        Bundle bundle = getArguments();
        boolean show_multi_school_arrow = false;
        if (bundle != null) {
            // The back arrow appears only when EXTRA_MULTI_SCHOOL is true. The flag can be true
            // only when a bundle exists, so the bundle read below is non-null.
            show_multi_school_arrow = bundle.getBoolean("EXTRA_MULTI_SCHOOL", false);
        }

        ImageView backView = (ImageView) view.findViewById(R.id.back_main_selection);
        if (show_multi_school_arrow) {
            int resourceid = bundle.getInt("EXTRA_BACKIMAGE_RESOURCE", 0);
            backView.setImageResource(resourceid);
            backView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closes the whole activity instead of popping a fragment, which returns to
                    // whatever screen started this activity.
                    getActivity().finish();
                }
            });
        } else {
            backView.setVisibility(View.GONE);
        }

        // Set Menu background
        layout_container = (RelativeLayout) view.findViewById(R.id.layout_container);

        layout_container.setBackgroundResource(R.drawable.menu_background);

        // With no selected school, the grid, the header image and the direct opening of
        // notifications or closures are all skipped.
        mSelectedSchool = RecdApplication.getConfiguration().getSelectedSchool();

        if (mSelectedSchool != null) {
            // Intialize Menu Grid
            menuList = getMenuList();
            menuGrid = (GridView) view.findViewById(R.id.menuList);
            // Read from an integer resource so the column count can differ by device
            // configuration.
            int numColumns = getResources().getInteger(R.integer.column_count);
            menuGrid.setNumColumns(numColumns);
            // onItemClick depends on the type tag that MenuAdapter.getView puts on each row.
            menuGrid.setOnItemClickListener(this);
            menuAdapter = new MenuAdapter(getActivity(), menuList);
            menuGrid.setAdapter(menuAdapter);
            app_menu_header = (ImageView) view.findViewById(R.id.app_menu_header);
            // The header drawable name is built from the school id; for example, school 12 looks
            // up "app_menu_header_12". The value -1 means no such drawable, and the header stays
            // empty.
            int resourceId = Util.getResourceIdFromString(getActivity(), "app_menu_header_" + mSelectedSchool.school_id);
            if (resourceId != -1) {
                app_menu_header.setImageResource(resourceId);
            }

            // Launch Notifications or Closures when passed in the arguments
            FragmentManager fm = getActivity().getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            Fragment newFragment = null;
            String TAG = null;
            // When both ids are present, the notification id wins and the closure screen is not
            // opened.
            if (bundle != null && bundle.containsKey("EXTRA_NOTIFICATION_ID")) {
                newFragment = new NotificationsFragment();
                TAG = NotificationsFragment.TAG;
            } else if (bundle != null && bundle.containsKey("EXTRA_CLOSURE_ID")) {
                newFragment = new ClosuresFragment();
                TAG = ClosuresFragment.TAG;
            }

            if (newFragment != null) {
                ft.replace(R.id.fragment_container, newFragment, TAG);
                // Added to the back stack, so Back returns to this menu.
                ft.addToBackStack(null);
                if (bundle != null) {
                    // The opened fragment receives a copy of the incoming bundle, with the
                    // notification or closure id extra. The menu's own arguments drop the ids, so
                    // coming back to the menu does not open the screen again.
                    newFragment.setArguments(new Bundle(bundle));
                    bundle.remove("EXTRA_NOTIFICATION_ID");
                    bundle.remove("EXTRA_CLOSURE_ID");
                }
                ft.commit();
            }
        }
    }

    /**
     * The items the grid shows: the selected school's menu.
     */
    protected List<Menu> getMenuList() {
        // Called once from onViewCreated. The returned list feeds the adapter and, through the
        // grid, the item that onItemClick receives.
        return mSelectedSchool.menu;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The type comes from the tag that getView put on the tapped row, not from the Menu
        // object. Both describe the item at the same position.
        Integer functionality_type = (Integer) view.getTag(R.id.menu_image);
        Menu menu = (Menu) parent.getItemAtPosition(position);
        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment newFragment = null;
        Bundle bundle = null;
        String TAG = null;
        Log.d(TAG, "The functionality type" + functionality_type);
        // Each type number chooses a screen. For example, type 7 opens WebviewFragment with the
        // item's title and link, and types 13 to 15 also pass the item's nested menu list. A
        // number outside 1 to 15 leaves newFragment null, and the toast below is shown.
        switch (functionality_type) {
            case 1:
                newFragment = new ScheduleFragment();
                TAG = ScheduleFragment.TAG;
                bundle = new Bundle();
                bundle.putString("EXTRA_CATEGORY", menu.title);
                break;
            case 2:
                newFragment = new RecClubsFragment();
                bundle = new Bundle();
                bundle.putString("EXTRA_TITLE", menu.title);
                TAG = RecClubsFragment.TAG;
                break;
            case 3:
                newFragment = new ProgramsFragment();
                bundle = new Bundle();
                bundle.putString("EXTRA_TITLE", menu.title);
                TAG = ProgramsFragment.TAG;
                break;
            case 4:
                newFragment = new ClosuresFragment();
                bundle = new Bundle();
                bundle.putString("EXTRA_TITLE", menu.title);
                TAG = ClosuresFragment.TAG;
                break;
            case 5:
                newFragment = new NotificationsFragment();
                TAG = NotificationsFragment.TAG;
                break;
            case 6:
                newFragment = new ScheduleFragment();
                bundle = new Bundle();
                // Type 6 opens the same ScheduleFragment as type 1, but passes the favourites flag
                // and a title instead of a category.
                bundle.putBoolean("EXTRA_FAVOURITE_SCHEDULE", true);
                bundle.putString("EXTRA_TITLE", menu.title);
                TAG = ScheduleDetailsFragment.TAG;
                break;
            case 7:
                newFragment = new WebviewFragment();
                TAG = WebviewFragment.TAG;
                bundle = new Bundle();
                bundle.putString("EXTRA_TITLE", menu.title);
                bundle.putString("EXTRA_URL", menu.link);
                bundle.putString("type", "7");
                break;
            case 8:
                newFragment = new SocialMediaFragment();
                TAG = SocialMediaFragment.TAG;
                break;
            case 9:
                newFragment = new FacilitiesListFragment();
                TAG = FacilitiesListFragment.TAG;
                break;
            case 10:
                newFragment = new FeedbackFragment();
                TAG = FeedbackFragment.TAG;
                break;
            case 11:
                newFragment = new IntramuralsFragment();
                bundle = new Bundle();
                bundle.putString("EXTRA_TITLE", menu.title);
                TAG = IntramuralsFragment.TAG;
                break;
            case 12:
                newFragment = new BrochureFragment();
                bundle = new Bundle();
                bundle.putString("EXTRA_TITLE", menu.title);
                // The URL argument is added only when the item has a link, so BrochureFragment can
                // tell a missing link apart from one that is present.
                if (menu.link != null) {
                    bundle.putString("EXTRA_URL", menu.link);
                }
                TAG = BrochureFragment.TAG;
                break;
            case 13:
                newFragment = new MultiOptionsFragment();
                TAG = MultiOptionsFragment.TAG;
                bundle = new Bundle();
                bundle.putString("EXTRA_CATEGORY", menu.title);
                bundle.putParcelableArrayList("EXTRA_MENU", menu.menu);
                break;
            case 14:
                newFragment = new RssScheduleFragment();
                TAG = RssScheduleFragment.TAG;
                bundle = new Bundle();
                bundle.putString("EXTRA_CATEGORY", menu.title);
                bundle.putParcelableArrayList("EXTRA_MENU", menu.menu);
                break;
            case 15:
                newFragment = new TextRssScheduleFragment();
                TAG = TextRssScheduleFragment.TAG;
                bundle = new Bundle();
                bundle.putString("EXTRA_CATEGORY", menu.title);
                bundle.putParcelableArrayList("EXTRA_MENU", menu.menu);
        }

        // Arguments are attached before commit, so the new fragment has them when it is created.
        // The replaced menu stays on the back stack.
        if (newFragment != null) {
            ft.replace(R.id.fragment_container, newFragment, TAG);
            ft.addToBackStack(null);
            if (bundle != null) {
                newFragment.setArguments(bundle);
            }
            ft.commit();
        } else {
            Toast.makeText(getActivity(), "Sorry , Un Identified Menu selected", Toast.LENGTH_SHORT).show();
        }
    }

    public class MenuAdapter extends BaseAdapter {
        Context mContext;
        List<Menu> mMenuList;

        public MenuAdapter(Context context, List<Menu> menuList) {
            this.mContext = context;
            this.mMenuList = menuList;
        }

        @Override
        public int getCount() {
            // Counts the list given to the constructor. getItem and getView read the fragment's
            // menuList, which onViewCreated passes in as this same list.
            return mMenuList.size();
        }

        @Override
        public Menu getItem(int position) {
            return menuList.get(position);
        }


        @Override
        public long getItemId(int position) {
            // Every item id is 0; onItemClick ignores the id and reads the position and the row
            // tag.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView;
            ViewHolder holder = null;
            // A row is inflated only when the grid has no recycled row to reuse. The holder is
            // stored under the menu_layout key so it does not clash with the type tag stored under
            // menu_image.
            if (row==null){
                // The cast needs the context to be an Activity; the fragment passes getActivity().
                LayoutInflater inflater = ((Activity)mContext).getLayoutInflater();
                row = inflater.inflate(R.layout.layout_menu_item, parent, false);
                holder = new ViewHolder();
                holder.image = (ImageView) row.findViewById(R.id.menu_image);
                row.setTag(R.id.menu_layout, holder);
            }else{
                holder = (ViewHolder)row.getTag(R.id.menu_layout);
            }

            Menu menu = menuList.get(position);

            String imgtoShow = menu.image_identifier;
            // The icon is looked up by the resource name stored in the item's image_identifier.
            int resId = Util.getResourceIdFromString(getActivity(), imgtoShow);
            holder.image.setImageResource(resId);
            // Set on every bind, so a recycled row always carries the type of the item it shows
            // now, not the one it showed before.
            row.setTag(R.id.menu_image, mMenuList.get(position).functionality_type);
            return row;
        }

        class ViewHolder{
            ImageView image;
        }
    }
}

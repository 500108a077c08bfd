/*
 * Hosts the signed-in app shell: a navigation drawer whose entries swap fragments into one content
 * frame, with the signed-in family shown in the drawer header. onCreate parses the stored family
 * JSON from Session and fills the drawer through initUi. If nothing can be parsed, it sends the
 * user back to SignInActivity; otherwise it builds the drawer toggle and shows the dashboard. The
 * toggle and onPrepareOptionsMenu share the shouldGoInvisible flag to hide action bar items while
 * the drawer is open. setTitle keeps mTitle so the title can be restored when the drawer closes,
 * and Back must be pressed twice within two seconds to leave.
 */
package com.dormerix.main;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.dormerix.R;
import com.dormerix.advertisments.AdvertiseFragment;
import com.dormerix.blood_group.BloodGroupFragment;
import com.dormerix.city_village.VillageFragment;
import com.dormerix.commitee.CommiteeFragment;
import com.dormerix.dashboard.HomeFragment;
import com.dormerix.donor.DonorFragment;
import com.dormerix.event_gallery.EventFragment;
import com.dormerix.login.FamilyProfileFragment;
import com.dormerix.login.SignInActivity;
import com.dormerix.metrimony.MetromonyFragment;
import com.dormerix.util.Constant;
import com.dormerix.util.Session;

import de.hdodenhof.circleimageview.CircleImageView;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    DrawerLayout mDrawerLayout;
    LinearLayout mDrawerList;
    ActionBarDrawerToggle mDrawerToggle;
    CharSequence mTitle;
    LinearLayout home, donor, event, advertisement, member, Commitee_Members, blood_group, metromony, family_profile;
    TextView user_name, user_id;
    RelativeLayout log_out;
    Constant constant;
    /**
     * True while the drawer is opening or open; onPrepareOptionsMenu reads it to hide every menu
     * item.
     */
    boolean shouldGoInvisible;
    CircleImageView profile_image;
    RelativeLayout contact_us;
    /**
     * The parsed family record from the session; it stays null when the stored text cannot be
     * parsed, and the sign-in redirect relies on that.
     */
    JSONObject mloginDetail;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        constant = new Constant();
        mTitle = "Dashboard";

        // Parsing comes before initUi because the drawer header reads main_member from
        // mloginDetail; a JSONException or NullPointerException from either step is only logged
        // here.
        try {
            mloginDetail = new JSONObject(Session.getInstance().getFamilyDetail());
            Log.e("TAG", "" + mloginDetail);
            initUi();
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
        }
        // no readable signed-in family: sign in again
        if (mloginDetail == null) {
            startActivity(new Intent(MainActivity.this, SignInActivity.class));
            finish();
            // The return stops onCreate before mDrawerLayout is used, because initUi never ran
            // when parsing failed.
            return;
        }


        // This subclass links the drawer to the action bar home icon and adds the menu-hiding
        // behaviour.
        mDrawerToggle = new ActionBarDrawerToggle(
                this,
                mDrawerLayout,
                R.string.drawer_open,
                R.string.drawer_close) {
            // The last offset seen by onDrawerSlide; comparing it with the new offset tells
            // whether the drawer is opening or closing.
            float mPreviousOffset = 0f;

            @Override
            public void onDrawerClosed(View view) {
                shouldGoInvisible = false;
                // invalidateOptionsMenu makes onPrepareOptionsMenu run again so the new flag value
                // takes effect.
                invalidateOptionsMenu();
                // Restores the title of the current section, as saved by setTitle.
                getSupportActionBar().setTitle(mTitle);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                shouldGoInvisible = true;
                invalidateOptionsMenu();
                getSupportActionBar().setTitle(getResources().getString(R.string.app_name));
                getSupportActionBar().setIcon(R.drawable.close);
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);

                // hide menu items while the drawer opens, show them again once it is mostly closed
                if (slideOffset > mPreviousOffset && !shouldGoInvisible) {
                    // Example: a slide from 0.2 to 0.4 counts as opening, so the items are hidden
                    // once, and the flag stops this branch from repeating on later slide events.
                    shouldGoInvisible = true;
                    invalidateOptionsMenu();
                } else if (mPreviousOffset > slideOffset && slideOffset < .5f
                        && shouldGoInvisible) {
                    // Example: going from 0.6 back to 0.55 leaves the items hidden; only a step
                    // such as 0.55 to 0.45 shows them again.
                    shouldGoInvisible = false;
                    invalidateOptionsMenu();
                }

                // Stored after the checks so the next callback compares against this value.
                mPreviousOffset = slideOffset;
            }
        };

        // The dashboard is shown once the toggle exists; switchFragment also closes the drawer,
        // which is already closed at start.
        switchFragment(new HomeFragment(), "Dashboard");

        // The toggle receives open, close and slide events only after it is registered here.
        mDrawerLayout.setDrawerListener(mDrawerToggle);

    }

    /**
     * Closes the drawer, replaces whatever fragment is in content_frame with the new one, and sets
     * the title; no back stack entry is added, so Back does not step through earlier sections.
     */
    private void switchFragment(Fragment fragment, String tittle) {

        mDrawerLayout.closeDrawer(mDrawerList);
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction()
                .replace(R.id.content_frame, fragment)
                .commit();
        setTitle(tittle);
    }

    @Override
    public void setTitle(CharSequence title) {
        mTitle = title;
        getSupportActionBar().setTitle(mTitle);

    }

    /**
     * Looks up every drawer view, fills the header from the main_member object, and registers this
     * activity as the click listener for each entry; it throws JSONException if main_member or any
     * key it reads is absent.
     */
    public void initUi() throws JSONException {
        home = (LinearLayout) findViewById(R.id.home);
        donor = (LinearLayout) findViewById(R.id.donor);
        member = (LinearLayout) findViewById(R.id.member);
        Commitee_Members = (LinearLayout) findViewById(R.id.Commitee_Members);
        event = (LinearLayout) findViewById(R.id.event);
        contact_us = (RelativeLayout) findViewById(R.id.contact_us);
        advertisement = (LinearLayout) findViewById(R.id.advertisement);
        user_name = (TextView) findViewById(R.id.user_name);
        user_id = (TextView) findViewById(R.id.user_id);
        blood_group = (LinearLayout) findViewById(R.id.blood_group);
        log_out = (RelativeLayout) findViewById(R.id.log_out);
        metromony = (LinearLayout) findViewById(R.id.metromony);
        family_profile = (LinearLayout) findViewById(R.id.family_profile);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerList = (LinearLayout) findViewById(R.id.drawer);
        profile_image = (CircleImageView) findViewById(R.id.profile_image);

        // Glide loads the member's image file name appended to the members base address, shows the
        // user drawable while loading and on error, and caches the decoded resource on disk.
        Glide.with(this).load("http://www.community.example/resource/members/" + mloginDetail.getJSONObject("main_member").getString("image")).apply(new RequestOptions().placeholder(R.drawable.user).error(R.drawable.user).diskCacheStrategy(DiskCacheStrategy.RESOURCE)).into(profile_image);
        // The name is shown as last, first and middle name, separated by spaces.
        user_name.setText(mloginDetail.getJSONObject("main_member").getString("last_name") + " " + mloginDetail.getJSONObject("main_member").getString("first_name") + " " + mloginDetail.getJSONObject("main_member").getString("middle_name"));
        user_id.setText(mloginDetail.getJSONObject("main_member").getString("main_member_id"));

        home.setOnClickListener(this);
        member.setOnClickListener(this);

        log_out.setOnClickListener(this);
        event.setOnClickListener(this);
        advertisement.setOnClickListener(this);
        family_profile.setOnClickListener(this);
        Commitee_Members.setOnClickListener(this);
        blood_group.setOnClickListener(this);
        contact_us.setOnClickListener(this);
        metromony.setOnClickListener(this);
        donor.setOnClickListener(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Passing the change on keeps the toggle's indicator in step with the new configuration.
        mDrawerToggle.onConfigurationChanged(newConfig);

    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // syncState runs after state restore, so the indicator matches whether the drawer came
        // back open or closed.
        mDrawerToggle.syncState();

    }

    public void setDrawerIndicatorEnabled(boolean flag) {
        mDrawerToggle.setDrawerIndicatorEnabled(flag);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The activity adds no menu items of its own.
        return false;
    }


    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Passes the inverse of shouldGoInvisible, so every item in the menu is hidden while the
        // drawer is open.
        hideMenuItems(menu, !shouldGoInvisible);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // android.R.id.home is the action bar home button; this code toggles the drawer by hand
        // here.
        if (item.getItemId() == android.R.id.home) {
            if (mDrawerLayout.isDrawerOpen(mDrawerList)) {
                mDrawerLayout.closeDrawer(mDrawerList);
            } else {
                mDrawerLayout.openDrawer(mDrawerList);
            }
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    private void hideMenuItems(Menu menu, boolean visible) {
        for (int i = 0; i < menu.size(); i++) {
            menu.getItem(i).setVisible(visible);
        }
    }

    @Override
    public void onClick(View view) {

        // Each entry is compared by reference with the views saved in initUi; a match builds a new
        // fragment instance, so returning to a section starts it fresh.
        if (view == home) {
            switchFragment(new HomeFragment(), "Dashboard");
        }
        if (view == member) {
            switchFragment(new VillageFragment(), "Village");
        }

        if (view == family_profile) {
            switchFragment(new FamilyProfileFragment(), "Family Profile");
        }
        if (view == event) {
            switchFragment(new EventFragment(), "Events");
        }
        if (view == donor) {
            switchFragment(new DonorFragment(), "Donor");
        }
        if (view == blood_group) {
            switchFragment(new BloodGroupFragment(), "Blood Group");
        }
        if (view == Commitee_Members) {
            switchFragment(new CommiteeFragment(), "Commitee");
        }

        if (view == advertisement) {
            switchFragment(new AdvertiseFragment(), "Advertisement");
        }
        if (view == contact_us) {
            switchFragment(new ContactFragment(), "Contact Us");
        }
        if (view == metromony) {

            switchFragment(new MetromonyFragment(), "matrimony");
        }
        if (view == log_out) {
                // Clears the session's family detail before going to sign-in, and finish() removes
                // this activity so Back cannot return to it.
                Session.getInstance().setFamilyDetail(null);
                startActivity(new Intent(MainActivity.this, SignInActivity.class));
                finish();
        }



    }
    /**
     * Set by the first Back press and cleared two seconds later by the posted Runnable.
     */
    boolean doubleBackToExitPressedOnce = false;

    @Override
    public void onBackPressed() {
        // A second press inside that window falls through to the default Back handling, which
        // finishes the activity.
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            return;
        }

        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();

        // Example: Back at 0 s shows the toast, and Back again at 1.5 s exits; at 2.5 s the flag
        // has already been reset, so the toast shows again.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }
        }, 2000);
    }


}

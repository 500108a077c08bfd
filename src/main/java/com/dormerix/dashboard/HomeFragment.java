/*
 * Builds the dashboard screen: it inflates the layout, wires nine tiles to open other activities,
 * and fetches slider images from the portal to fill a paged banner. onCreateView runs initUi
 * before getData, so the slider and the indicator container are looked up before the network
 * callback uses them. The response callback builds one nested page per image, hands the pages to
 * an adapter, then sizes and shows the indicator dots. Every tile tap goes through the single
 * onClick, which matches the tapped view by reference.
 */
package com.dormerix.dashboard;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.dormerix.R;
import com.dormerix.advertisments.AdvertiseActivity;
import com.dormerix.apis.GetCall;
import com.dormerix.blood_group.BloodGroupActivity;
import com.dormerix.city_village.VillageActivity;
import com.dormerix.commitee.CommiteeActivity;
import com.dormerix.donor.DonorActivity;
import com.dormerix.event_gallery.EventActivity;
import com.dormerix.login.ProfileActivity;
import com.dormerix.metrimony.MetrimonyActivity;
import com.dormerix.slider.FragmentSlider;
import com.dormerix.slider.SliderIndicator;
import com.dormerix.slider.SliderPagerAdapter;
import com.dormerix.slider.SliderView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends Fragment implements View.OnClickListener {

    /**
     * Holder the indicator draws its dots into; it is found in initUi but only used once slides
     * arrive.
     */
    private LinearLayout mLinearLayout;

    private SliderView sliderView;

    private SliderIndicator mIndicator;

    private SliderPagerAdapter mAdapter;
    /**
     * Dashboard tiles; each one registers this fragment as its click listener and is matched by
     * reference in onClick.
     */
    LinearLayout member,metromony,comitee,Donor,mandiro,sanstha,bussiness,blood,profile;




    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);

        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // Without this flag the fragment's onCreateOptionsMenu is not called, so the refresh item
        // would not appear.
        setHasOptionsMenu(true);

        initUi(view);
        // Runs after initUi so the views the callback writes to are already bound.
        getData("https://samaj-portal.example/api/sliders");
        return view;
    }

    public void initUi(View view) {

        sliderView = (SliderView) view.findViewById(R.id.sliderView);  //Slider
        mLinearLayout = (LinearLayout) view.findViewById(R.id.pagesContainer);

        member = view.findViewById(R.id.member);
        metromony=view.findViewById(R.id.metromony);
        comitee=view.findViewById(R.id.comitee);
        Donor=view.findViewById(R.id.Donor);
        mandiro=view.findViewById(R.id.mandiro);
        sanstha=view.findViewById(R.id.sanstha);
        bussiness=view.findViewById(R.id.bussiness);
        blood=view.findViewById(R.id.blood);
        profile=view.findViewById(R.id.profile);

        member.setOnClickListener(this);
        comitee.setOnClickListener(this);
        Donor.setOnClickListener(this);
        mandiro.setOnClickListener(this);
        sanstha.setOnClickListener(this);
        bussiness.setOnClickListener(this);
        blood.setOnClickListener(this);
        profile.setOnClickListener(this);
        metromony.setOnClickListener(this);
    }
    /**
     * Returns true for any item once the superclass has seen it, so every selection is reported as
     * handled and nothing is reloaded from here.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        return true;
    }
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.refresh, menu);
    }


    public void getData(String url){
        new GetCall(getContext(), url, true, new GetCall.OnGetServiceCallListener() {
            @Override
            public void onSucceedToGetCall(JSONObject jsonObject) {
                // a dashboard swapped out or recreated while its slides were on the way shows nothing
                if (!isAdded()) {
                    return;
                }
                List<Fragment> mFragments = new ArrayList<>();
                try {
                    // One slide per entry of the sliders array: an entry whose image is "a.jpg"
                    // becomes a page loading .../resource/sliders/a.jpg. An empty array still
                    // reaches the code below and yields zero pages and zero dots.
                    for(int i=0; i<jsonObject.getJSONArray("sliders").length(); i++){
                        mFragments.add(FragmentSlider.newInstance("https://samaj-portal.example/resource/sliders/"+jsonObject.getJSONArray("sliders").getJSONObject(i).getString("image")));
                    }
                    sliderView.setDurationScroll(800);
                    // The child fragment manager ties the slide fragments to this fragment's
                    // lifecycle rather than the activity's.
                    mAdapter = new SliderPagerAdapter(getChildFragmentManager(), mFragments);
                    sliderView.setAdapter(mAdapter);
                    mIndicator = new SliderIndicator(getActivity(), mLinearLayout, sliderView, R.drawable.indicator_circle);
                    // The page count matches the list given to the adapter, giving one dot per
                    // slide.
                    mIndicator.setPageCount(mFragments.size());
                    mIndicator.show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            // On a failed request the banner stays as inflated, with no pages.
            @Override
            public void onFailedToGetCall() {
            }
        }).doRequest();
    }

    @Override
    public void onClick(View v) {
        // Each tile opens its own activity with no extras; the checks are separate ifs, but only
        // one can match because each field holds a distinct view.
        if (v ==member){
            startActivity(new Intent(getContext(), VillageActivity.class));
        }
        if(v==Donor)
        {
            startActivity(new Intent(getContext(), DonorActivity.class));
        }
        if (v==blood)
        {
            startActivity(new Intent(getContext(),BloodGroupActivity.class));
        }
        if (v==comitee)
        {
            startActivity(new Intent(getContext(), CommiteeActivity.class));
        }
        if(v==bussiness)
        {
            startActivity(new Intent(getContext(), AdvertiseActivity.class));
        }
        if(v==profile)
        {
            startActivity(new Intent(getContext(),ProfileActivity.class));
        }
        if(v==metromony)
        {
            startActivity(new Intent(getContext(), MetrimonyActivity.class));
        }
        if(v==sanstha)
        {
            startActivity(new Intent(getContext(), SansthaActivity.class));
        }
        if(v==mandiro)
        {
            startActivity(new Intent(getContext(), EventActivity.class));
        }
    }


}

/*
 * Lists the members linked to one member id in a snapping vertical list. onCreate reads the id and
 * two name extras, sets the id as the title, prepares the list and requests the data by id. Each
 * successful reply gets a new FamilyMemberAdapter built from the whole JSON reply; a failed one
 * hides the list.
 */
package com.dormerix.member;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.nshmura.snappysmoothscroller.SnapType;
import com.nshmura.snappysmoothscroller.SnappyLinearLayoutManager;
import com.dormerix.R;
import com.dormerix.apis.GetCall;

import org.json.JSONObject;

public class FamilyMemberActivity extends AppCompatActivity{
    RecyclerView recyclerView;
    FamilyMemberAdapter adapter;
    String mMemberID;
    String mVillageName,mCityName;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_village);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Intent i = getIntent();
        // Without an intent there is no id to query, so the screen closes before any view setup.
        if(null == i){
            finish();
            return;
        }
        mMemberID = i.getStringExtra("Family_Id");
        mVillageName = i.getStringExtra("NAME");
        mCityName = i.getStringExtra("CITY_NAME");
        getSupportActionBar().setTitle(mMemberID);
        initUi();
        getData("https://members.example/api/members?member_id=" + mMemberID);
    }
    public void initUi() {
        recyclerView = findViewById(R.id.recycler_view_village);
        SnappyLinearLayoutManager layoutManager = new SnappyLinearLayoutManager(this);
        layoutManager.setSnapType(SnapType.CENTER);
        layoutManager.setSnapInterpolator(new DecelerateInterpolator());
        recyclerView.setLayoutManager(layoutManager);
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.refresh, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
            return true;
        }
        // Refresh repeats the same request, and its success replaces the adapter rather than
        // updating the old one.
        if (id == R.id.menu_refresh) {
            getData("https://members.example/api/members?member_id=" + mMemberID);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    public void getData(String url) {

        GetCall service = new GetCall(this, url, true, new GetCall.OnGetServiceCallListener() {
            @Override
            public void onSucceedToGetCall(JSONObject jsonObject) {
                // The village and city names from the intent, plus the fixed text "member", pass
                // straight to the adapter.
                adapter = new FamilyMemberAdapter(FamilyMemberActivity.this, jsonObject,mVillageName,mCityName,"member");
                recyclerView.setVisibility(View.VISIBLE);
                recyclerView.setAdapter(adapter);
            }
            @Override
            public void onFailedToGetCall() {
                // The list is hidden but the previous adapter stays attached, so a later
                // successful refresh shows it again with new data.
                recyclerView.setVisibility(View.GONE);
            }
        });
        service.doRequest();

    }
}

/*
 * Shows the cities of one village as a list. The village id and name arrive as the intent extras
 * "ID" and "NAME". The name becomes the action bar title, and the id is put into the endpoint that
 * getData fetches. getData runs once from onCreate and again on each refresh tap. Each successful
 * response gets a new CityAdapter, which passes the village id and name on to its row clicks. A
 * failed request hides the list.
 */
package com.dormerix.city_village;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dormerix.R;
import com.dormerix.apis.GetCall;

import org.json.JSONObject;

public class CityActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    CityAdapter adapter;

    String mVillageID;
    String mVillageName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_village);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Intent intent = getIntent();
        mVillageID = intent.getStringExtra("ID");
        mVillageName = intent.getStringExtra("NAME");
        getSupportActionBar().setTitle(mVillageName);
        // initUi must run before getData, because the response callback writes to recyclerView.
        initUi();
        getData("https://directory.example/api/village/" + mVillageID + "/city");

    }


    public void initUi() {
        recyclerView = findViewById(R.id.recycler_view_village);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.refresh, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow only finishes this activity, which returns to whichever screen started it.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        if (item.getItemId() == R.id.menu_refresh) {
            getData("https://directory.example/api/village/" + mVillageID + "/city");
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    public void getData(String url) {
        GetCall getCall = new GetCall(this, url, true, new GetCall.OnGetServiceCallListener() {
            @Override
            public void onSucceedToGetCall(JSONObject response) {
                // A new adapter is built for each response instead of updating the old one, so a
                // refresh replaces every earlier row.
                adapter = new CityAdapter(CityActivity.this, response, mVillageID, mVillageName);
                recyclerView.setVisibility(View.VISIBLE);
                recyclerView.setAdapter(adapter);
            }

            @Override
            public void onFailedToGetCall() {
                // If an earlier load showed the list, a later failure hides those older rows too
                // instead of leaving them on screen.
                recyclerView.setVisibility(View.GONE);
            }
        });
        getCall.doRequest();
    }
}

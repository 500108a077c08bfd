/*
 * Shows the advertisements list as its own screen, with an up button in the action bar. onCreate
 * sets up an empty vertical list and then calls getData, which fetches the advertisements JSON
 * through GetCall. On success a new AdvertiseAdapter over the whole response is attached and the
 * list is made visible. On failure the list is hidden. The layout manager is set in onCreate,
 * before any adapter can arrive.
 */
package com.dormerix.advertisments;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dormerix.R;
import com.dormerix.apis.GetCall;

import org.json.JSONObject;

public class AdvertiseActivity extends AppCompatActivity {

    AdvertiseAdapter adapter;
    RecyclerView recyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_village);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Advertisement");

        recyclerView = findViewById(R.id.recycler_view_village);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        getData("https://ads-host.example/api/advertisements");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate arrives as android.R.id.home, and finishing returns to
        // the previous screen. Any other item goes to the default handling.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Each successful call builds a fresh adapter from the full response and replaces any earlier
     * one, rather than updating it in place.
     */
    public void getData(String url) {
        new GetCall(this, url, true, new GetCall.OnGetServiceCallListener() {
            @Override
            public void onSucceedToGetCall(JSONObject jsonObject) {
                adapter = new AdvertiseAdapter(AdvertiseActivity.this, jsonObject);
                recyclerView.setVisibility(View.VISIBLE);
                recyclerView.setAdapter(adapter);
            }

            @Override
            public void onFailedToGetCall() {
                // Hiding the list also hides rows left from an earlier successful load.
                recyclerView.setVisibility(View.GONE);
            }
        }).doRequest();
    }
}

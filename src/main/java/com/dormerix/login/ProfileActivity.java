/*
 * Activity counterpart of FamilyProfileFragment: the same members list as its own screen, with a
 * title and an up button. It borrows the fragment's static getFamilyUrl, so both read the family
 * id from the session the same way. It then fetches with GetCall, attaches a FamilyMemberAdapter
 * in "profile" mode, and hides the list on failure.
 */
package com.dormerix.login;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dormerix.R;
import com.dormerix.apis.GetCall;
import com.dormerix.member.FamilyMemberAdapter;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfileActivity extends AppCompatActivity {
    RecyclerView recyclerView;
    FamilyMemberAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_village);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Family Profile");

        recyclerView = findViewById(R.id.recycler_view_village);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Family JSON without the expected keys skips the request entirely, and the screen shows
        // only its empty list.
        try {
            getData(FamilyProfileFragment.getFamilyUrl());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow arrives as android.R.id.home and closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void getData(String url) {
        new GetCall(this, url, true, new GetCall.OnGetServiceCallListener() {
            @Override
            public void onSucceedToGetCall(JSONObject jsonObject) {
                // A new adapter replaces any earlier one on each successful load.
                adapter = new FamilyMemberAdapter(ProfileActivity.this, jsonObject, "", "", "profile");
                recyclerView.setVisibility(View.VISIBLE);
                recyclerView.setAdapter(adapter);
            }

            @Override
            public void onFailedToGetCall() {
                recyclerView.setVisibility(View.GONE);
            }
        }).doRequest();
    }
}

/*
 * Lists every village with overall totals. One request fills both the RecyclerView, through
 * VillageAdapter reading the "villages" array, and eight summary text views from top-level fields
 * of the same response. onCreate looks up the views and fetches once. The refresh item repeats the
 * fetch, and Up finishes the activity. A failure hides only the list and leaves the summary panel
 * as it was.
 */
package com.dormerix.city_village;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dormerix.R;
import com.dormerix.apis.GetCall;

import org.json.JSONException;
import org.json.JSONObject;

public class VillageActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    VillageAdapter adapter;
    /**
     * rl_data wraps the summary totals and is made visible on each successful load.
     */
    RelativeLayout rl_ad, rl_data;

    /**
     * These summary fields are filled from top-level keys of the village response, not from the
     * per-village entries.
     */
    TextView totalMembers, totalMaleMembers, totalfemaleMembers, totalMarried,
            totalMainMember, totalUnmarried, totalMaleUnmarried, totalfemaleUnmarried;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_village);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The title is fixed here, unlike CityActivity, which titles itself from the selected
        // village name.
        getSupportActionBar().setTitle("Village");
        initUi();
        getData("https://directory.example/api/village");
    }


    /**
     * This screen uses the same fragment_village layout as CityActivity, but only this screen
     * looks up and fills the summary views.
     */
    public void initUi() {
        recyclerView = findViewById(R.id.recycler_view_village);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        totalMembers = findViewById(R.id.totalMembers);
        totalMaleMembers = findViewById(R.id.totalMaleMembers);
        totalfemaleMembers = findViewById(R.id.totalfemaleMembers);
        totalMarried = findViewById(R.id.totalMarried);
        totalMainMember = findViewById(R.id.totalMainMember);
        totalUnmarried = findViewById(R.id.totalUnmarried);
        totalMaleUnmarried = findViewById(R.id.totalMaleUnmarried);
        totalfemaleUnmarried = findViewById(R.id.totalfemaleUnmarried);
        rl_data = findViewById(R.id.rl_data);

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.refresh, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        if (item.getItemId() == R.id.menu_refresh) {
            getData("https://directory.example/api/village");
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    public void getData(String url) {
        GetCall getCall = new GetCall(this, url, true, new GetCall.OnGetServiceCallListener() {
            @Override
            public void onSucceedToGetCall(JSONObject response) {

                try {
                    // The panel and adapter are set before the text fields. A JSONException from a
                    // missing total leaves the list showing, keeps the totals already set, and
                    // leaves the rest with their previous text.
                    rl_data.setVisibility(View.VISIBLE);
                    adapter = new VillageAdapter(VillageActivity.this, response);
                    recyclerView.setVisibility(View.VISIBLE);
                    recyclerView.setAdapter(adapter);
                    // Top-level keys differ from the per-row keys, for example totalMaleMembers
                    // here versus totalMale inside each village.
                    totalMembers.setText(response.getString("totalMembers"));
                    totalMaleMembers.setText(response.getString("totalMaleMembers"));
                    totalfemaleMembers.setText(response.getString("totalfemaleMembers"));
                    totalMarried.setText(response.getString("totalMarried"));
                    totalMainMember.setText(response.getString("totalMainMember"));
                    totalUnmarried.setText(response.getString("totalUnmarried"));
                    totalMaleUnmarried.setText(response.getString("totalMaleUnmarried"));
                    totalfemaleUnmarried.setText(response.getString("totalfemaleUnmarried"));

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailedToGetCall() {
                // Only the list is hidden. rl_data and the totals keep whatever an earlier load
                // put there.
                recyclerView.setVisibility(View.GONE);
            }
        });
        getCall.doRequest();
    }
}

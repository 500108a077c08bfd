/*
 * Lists events in a full-screen activity. onCreate sets the title, starts the request to the
 * events endpoint and sets up a vertical list. On success the whole response is wrapped in a new
 * EventAdapter and the list is shown; on failure the list is hidden. The refresh menu item repeats
 * the request, and the up arrow closes the activity.
 */
package com.dormerix.event_gallery;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dormerix.R;
import com.dormerix.apis.GetCall;

import org.json.JSONObject;

public class EventActivity extends AppCompatActivity {

    EventAdapter adapter;
    RecyclerView recyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_village);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Events");

        // The callbacks use recyclerView, which initUi assigns right after this request is
        // started.
        getData("https://portal.example/api/events");
        initUi();
    }

    public void initUi() {
        recyclerView = findViewById(R.id.recycler_view_village);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.refresh, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        if (item.getItemId() == R.id.menu_refresh) {
            getData("https://portal.example/api/events");
            return true;
        }
        // Items other than up and refresh fall through to the default handling.
        return super.onOptionsItemSelected(item);
    }

    //Get Data from server
    public void getData(String Url) {
        GetCall task = new GetCall(this, Url, true, new GetCall.OnGetServiceCallListener() {
            @Override
            public void onSucceedToGetCall(JSONObject jsonObject) {

                adapter = new EventAdapter(EventActivity.this, jsonObject);
                recyclerView.setVisibility(View.VISIBLE);
                recyclerView.setAdapter(adapter);
            }

            @Override
            public void onFailedToGetCall() {
                recyclerView.setVisibility(View.GONE);
            }
        });
        task.doRequest();
    }
}

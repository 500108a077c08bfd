/*
 * Shows the photo gallery of one event. The ID and NAME extras set by EventAdapter choose the
 * gallery endpoint and the title. initUi installs a layout manager that snaps the nearest item to
 * the centre, and getData fetches the gallery and hands the whole response to a new
 * GalleryAdapter, hiding the list if the request fails. Refresh rebuilds the same request from the
 * stored ID, and the up arrow closes the screen.
 */
package com.dormerix.event_gallery;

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

public class GalleryActivity extends AppCompatActivity {

    GalleryAdapter adapter;
    /**
     * Read once from the launching intent in onCreate; refresh reuses mEventID.
     */
    String mEventName, mEventID;
    RecyclerView recyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Intent intent = getIntent();
        this.mEventID = intent.getStringExtra("ID");
        this.mEventName = intent.getStringExtra("NAME");
        getSupportActionBar().setTitle(mEventName);
        // initUi runs before the request here, so recyclerView is already assigned when a callback
        // fires.
        initUi();

        getData("https://portal.example/api/events/" + mEventID + "/gallery");
    }

    public void initUi() {
        recyclerView = findViewById(R.id.recycler_view_village);
        SnappyLinearLayoutManager layoutManager = new SnappyLinearLayoutManager(this);

        // CENTER snapping settles the scrolled-to item in the middle of the list, and
        // DecelerateInterpolator slows the motion as it arrives.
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
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        if (item.getItemId() == R.id.menu_refresh) {
            getData("https://portal.example/api/events/" + mEventID + "/gallery");
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    //Get Data from server
    public void getData(String Url) {
        GetCall task = new GetCall(this, Url, true, new GetCall.OnGetServiceCallListener() {
            @Override
            public void onSucceedToGetCall(JSONObject jsonObject) {

                adapter = new GalleryAdapter(GalleryActivity.this, jsonObject);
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

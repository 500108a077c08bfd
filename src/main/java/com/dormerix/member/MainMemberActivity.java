/*
 * Shows the main members of one village and city in a snapping list, using the ID, NAME, CITY_ID
 * and CITY_NAME intent extras. Every load, whether the first fetch, a first-name search or the
 * refresh menu, goes through getData, which runs a GetCall and either sets a new MainMemberAdapter
 * or shows the not-found panel. A search filters by the typed first name within the same village
 * and city ids, and refresh goes back to the unfiltered list.
 */
package com.dormerix.member;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.nshmura.snappysmoothscroller.SnapType;
import com.nshmura.snappysmoothscroller.SnappyLinearLayoutManager;
import com.dormerix.R;
import com.dormerix.apis.GetCall;

import org.json.JSONException;
import org.json.JSONObject;

public class MainMemberActivity extends AppCompatActivity {
    RecyclerView recyclerView;
    LinearLayout li_data_not_found;
    String mVillageName,mVillageID,mCityID,mCityName;
    MainMemberAdapter adapter;
    ImageView search;
    EditText tx_name;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.member_fragment);
        // Keeps the keyboard closed when the screen opens, even though the search box is on it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Intent i = getIntent();
        mVillageID = i.getStringExtra("ID");
        mVillageName = i.getStringExtra("NAME");
        mCityID = i.getStringExtra("CITY_ID");
        mCityName = i.getStringExtra("CITY_NAME");

        // A missing extra shows up as "null" in the title, because string concatenation turns a
        // null into that text.
        getSupportActionBar().setTitle(mVillageName+" - "+mCityName);
        initUi();
        // initUi must run before this fetch so that recyclerView and li_data_not_found are set
        // when the response arrives.
        getData("https://directory.example/api/village/" + mVillageID + "/city/" + mCityID + "/members?main=true");
    }

    public void initUi() {
        recyclerView = findViewById(R.id.recycler_view_village);
        SnappyLinearLayoutManager snappyLinearLayoutManager = new SnappyLinearLayoutManager(this);
        // Scrolling settles with the nearest row centred and slows down as it gets there.
        snappyLinearLayoutManager.setSnapType(SnapType.CENTER);
        snappyLinearLayoutManager.setSnapInterpolator(new DecelerateInterpolator());
        recyclerView.setLayoutManager(snappyLinearLayoutManager);
        li_data_not_found = findViewById(R.id.li_data_not_found);
        search = findViewById(R.id.search);
        tx_name = findViewById(R.id.tx_name);
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button searches even with an empty box; Uri.encode escapes the typed name so
                // spaces or "&" cannot break the query string, while the ids go in as received.
                getData("https://directory.example/api/members?main=true&byfirstname=" + Uri.encode(tx_name.getText().toString()) + "&bynative=" + mVillageID + "&bycity=" + mCityID);


            }
        });
        tx_name.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // A keyboard submit searches only with non-empty text and only on Enter or the
                // Done action; returning false lets the text view also handle the event in its
                // default way.
                if (!tx_name.getText().toString().isEmpty()) {
                    if ((keyEvent != null && (keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_DONE)) {
                        getData("https://directory.example/api/members?main=true&byfirstname=" + Uri.encode(tx_name.getText().toString()) + "&bynative=" + mVillageID + "&bycity=" + mCityID);

                    }
                }
                return false;
            }
        });
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.member, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            case R.id.menu_refresh:
                // Refresh reloads the unfiltered main-member list, which drops any search results
                // on screen.
                getData("https://directory.example/api/village/" + mVillageID + "/city/" + mCityID + "/members?main=true");
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    public void getData(String url) {
        new GetCall(this, url, true, new GetCall.OnGetServiceCallListener() {
            @Override
            public void onSucceedToGetCall(JSONObject resultResponseObject) {
                try {
                    // A new adapter is built for each response instead of calling
                    // updateCustomListAdapter on the old one.
                    adapter = new MainMemberAdapter(MainMemberActivity.this, resultResponseObject.getJSONArray("members"), mVillageName,mCityName);
                    // An empty "members" array hides the list and shows the not-found panel
                    // without setting the new adapter; a response without that key lands in the
                    // catch with the same result.
                    if (adapter.getItemCount() > 0) {
                        recyclerView.setVisibility(View.VISIBLE);
                        recyclerView.setAdapter(adapter);
                        li_data_not_found.setVisibility(View.GONE);
                    } else {
                        li_data_not_found.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    li_data_not_found.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailedToGetCall() {
                // A failed request shows the same panel as an empty result.
                recyclerView.setVisibility(View.GONE);
                li_data_not_found.setVisibility(View.VISIBLE);

            }
        }).doRequest();
    }

}

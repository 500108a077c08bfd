/*
 * Shows unmarried members as a two-column grid, loading the list on start and on refresh and
 * reloading it with filters chosen in SearchDialogActivity. Each load goes through GetCall, and
 * its response becomes a fresh LaganAdapter_v2; the list or the not-found panel is shown depending
 * on whether the response has any members. The filter screen returns Gujarati place names and a
 * gender word, which onActivityResult turns into the numeric ids and letter codes the query takes.
 */
package com.dormerix.metrimony;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.cloudist.acplibrary.ACProgressFlower;

import com.loopj.android.http.AsyncHttpClient;
import com.dormerix.R;
import com.dormerix.apis.GetCall;
import com.dormerix.util.Constant;

import org.json.JSONObject;

public class MetrimonyActivity extends AppCompatActivity {
    RecyclerView recyclerView;
    LinearLayout li_data_not_found;

    AsyncHttpClient client;

    LaganAdapter_v2 adapter;

    private ACProgressFlower dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_village);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("matrimony");

        dialog = Constant.getInstance().getProgressBar(MetrimonyActivity.this);

        // initUi must run before getData, because the response handlers write to both views it
        // finds.
        initUi();
        // The default query asks for mature, unmarried members sorted by birthdate ascending, so
        // the oldest come first.
        getData("https://directory.example/api/members?mature=true&marital_status=Unmarried&sortType=asc&sortBy=birthdate");

    }


    public void initUi() {
        recyclerView = findViewById(R.id.recycler_view_village);
        // Two cards per row.
        GridLayoutManager layoutManager = new GridLayoutManager(MetrimonyActivity.this, 2);
        recyclerView.setLayoutManager(layoutManager);
        li_data_not_found = findViewById(R.id.li_data_not_found);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.for_sale, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            case R.id.menu_search:
                Intent intent_search = new Intent(MetrimonyActivity.this, SearchDialogActivity.class);
                // The filter screen's answer comes back through onActivityResult.
                startActivityForResult(intent_search, Constant.REQUEST_FILTER_TASK);
                return true;
            case R.id.menu_refresh:
                // Refresh repeats the default query, so any filter applied earlier is dropped.
                getData("https://directory.example/api/members?mature=true&marital_status=Unmarried&sortType=asc&sortBy=birthdate");
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only when the result code equals REQUEST_FILTER_TASK and an Intent came back.
        if (resultCode == Constant.REQUEST_FILTER_TASK) {
            if (data != null) {
                // Codes start empty, so an unmatched name or gender sends that query parameter
                // with no value.
                String city, village, status, gender, age, bycity = "", bynative = "", gender1 = "";

                city = data.getStringExtra("city");
                village = data.getStringExtra("village");
                status = data.getStringExtra("status");
                gender = data.getStringExtra("gender");
                age = data.getStringExtra("age");

                // Reverse of the adapter's village_id table: each of the eight names maps to its
                // code "1" to "8".
                if (village.equals("કંથરાવી")) {
                    bynative = "1";
                } else if (village.equals("બલોલ")) {
                    bynative = "2";
                } else if (village.equals("કોલવડા")) {
                    bynative = "3";
                } else if (village.equals("પાંચોટ")) {
                    bynative = "4";
                } else if (village.equals("વિસનગર")) {
                    bynative = "5";
                } else if (village.equals("મહેસાણા")) {
                    bynative = "6";
                } else if (village.equals("લાછડી")) {
                    bynative = "7";
                } else if (village.equals("લાડોલ")) {
                    bynative = "8";
                }

                // Reverse of the adapter's city_id table, names to codes "1" to "11".
                if (city.equals("સુરત")) {
                    bycity = "1";
                } else if (city.equals("વડોદરા")) {
                    bycity = "2";
                } else if (city.equals("ભરૂચ")) {
                    bycity = "3";
                } else if (city.equals("અંકલેશ્વર")) {
                    bycity = "4";
                } else if (city.equals("બારડોલી")) {
                    bycity = "5";
                } else if (city.equals("નવસારી")) {
                    bycity = "6";
                } else if (city.equals("વાપી")) {
                    bycity = "7";
                } else if (city.equals("ચીખલી")) {
                    bycity = "8";
                } else if (city.equals("વલસાડ")) {
                    bycity = "9";
                } else if (city.equals("બીલીમોરા")) {
                    bycity = "10";
                } else if (city.equals("સોનગઢ")) {
                    bycity = "11";
                }

                // Male becomes m and Female becomes f; any other value leaves gender empty.
                if (gender.equals("Male")) {
                    gender1 = "m";
                } else if (gender.equals("Female")) {
                    gender1 = "f";
                }


                // Example: the second city, an unmatched village, Female and age "25" give
                // bynative empty, bycity 2, gender f and age 25; age is passed through as
                // received.
                getData("https://directory.example/api/members?mature=true&marital_status=Unmarried&bynative=" + bynative + "&bycity=" + bycity + "&gender=" + gender1 + "&age=" + age + "&sortType=asc&sortBy=birthdate");
                Log.e("DATA", "  " + bycity + "  " + bynative + "  " + status + "  " + gender + "  " + age);


            }


        }
    }


    public void getData(String url) {
        new GetCall(this, url, true, new GetCall.OnGetServiceCallListener() {
            @Override
            public void onSucceedToGetCall(JSONObject response) {
                Log.e("RESPONSE", "" + response);
                // Each response replaces the adapter outright instead of updating the previous
                // one.
                adapter = new LaganAdapter_v2(MetrimonyActivity.this, response);
                // A response without members shows the not-found panel instead of the list.
                if (adapter.getItemCount() > 0) {
                    recyclerView.setVisibility(View.VISIBLE);
                    recyclerView.setAdapter(adapter);
                    li_data_not_found.setVisibility(View.GONE);
                } else {
                    li_data_not_found.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailedToGetCall() {
                recyclerView.setVisibility(View.GONE);
                li_data_not_found.setVisibility(View.VISIBLE);
            }
        }).doRequest();
    }
}

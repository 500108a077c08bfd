/*
 * Shows the members of one blood group in a list, with the group taken from the "group" extra, by
 * posting a JSON filter to the members endpoint and building a BloodGroupAdapter from the reply.
 * The search menu item opens BloodSearchDialogActivity. The city, village and gender labels it
 * returns are mapped to the numeric codes and one-letter gender the request uses, and getData runs
 * again. Refresh repeats the request with only the group set. After each reply the code shows
 * either the list or the not-found layout and hides the other.
 */
package com.dormerix.blood_group;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dormerix.R;
import com.dormerix.apis.PostWithJson;
import com.dormerix.apis.PostWithRequestParam;
import com.dormerix.util.Constant;

import org.json.JSONObject;

public class BloodGroupDetailActivity extends AppCompatActivity {
    RecyclerView recyclerView;
    BloodGroupAdapter adapter;
    LinearLayout li_data_not_found;
    /**
     * Kept for the activity's lifetime so that the first load, refresh and filtered requests all
     * query the group this screen was opened with; it is null if the extra was not supplied.
     */
    String  group;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_village);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        group=getIntent().getStringExtra("group");

        getSupportActionBar().setTitle(group);

        // initUi must run before getData, because both request callbacks use recyclerView and
        // li_data_not_found.
        initUi();

        // The first load sends empty strings for native place, city and gender, the same values a
        // filter request sends when nothing is picked.
        getData("https://community.example/api/members",group,"","","");
    }

    public void initUi(){
        li_data_not_found=findViewById(R.id.li_data_not_found);
        // Stays hidden until a request fails or returns no rows.
        li_data_not_found.setVisibility(View.GONE);
        recyclerView=findViewById(R.id.recycler_view_village);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }




    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.for_sale, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        }

        if (id == R.id.menu_search) {


            Intent intent=new Intent(BloodGroupDetailActivity.this,BloodSearchDialogActivity.class);
            // The chosen filters come back in onActivityResult, which acts on them only when the
            // dialog's result code is REQUEST_FILTER_TASK.
            startActivityForResult(intent,Constant.REQUEST_FILTER_TASK);

            return true;
        }

        if (id == R.id.menu_refresh) {


            // Refresh drops any filter applied earlier and reloads with the group alone.
            getData("https://community.example/api/members",group, "", "","");

            return true;
        }


        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The dialog sets REQUEST_FILTER_TASK as its result code, so the test is on resultCode. A
        // dialog closed by back returns no data and is ignored.
        if (resultCode == Constant.REQUEST_FILTER_TASK && data != null) {
            String city=data.getStringExtra("city");
            String village=data.getStringExtra("village");
            String gender=data.getStringExtra("gender");

            // Maps the village label to a code that follows its position in the dialog's village
            // spinner: the first label gives "1" and the eighth gives "8". "Select" or any other
            // text gives "". The labels must match the dialog's setItems strings exactly, or the
            // filter silently becomes empty.
            if (village.equals("કંથરાવી")) {
                village = "1";
            } else if (village.equals("બલોલ")) {
                village = "2";
            } else if (village.equals("કોલવડા")) {
                village = "3";
            } else if (village.equals("પાંચોટ")) {
                village = "4";
            } else if (village.equals("વિસનગર")) {
                village = "5";
            } else if (village.equals("મહેસાણા")) {
                village = "6";
            } else if (village.equals("લાછડી")) {
                village = "7";
            } else if (village.equals("લાડોલ")) {
                village = "8";
            }else{
                village = "";
            }

            // City uses the same scheme with eleven labels. For example, the fourth city in the
            // dialog's list becomes "4", and "Select" becomes "".
            if (city.equals("સુરત")) {
                city = "1";
            } else if (city.equals("વડોદરા")) {
                city = "2";
            } else if (city.equals("ભરૂચ")) {
                city = "3";
            } else if (city.equals("અંકલેશ્વર")) {
                city = "4";
            } else if (city.equals("બારડોલી")) {
                city = "5";
            } else if (city.equals("નવસારી")) {
                city = "6";
            } else if (city.equals("વાપી")) {
                city = "7";
            } else if (city.equals("ચીખલી")) {
                city = "8";
            } else if (city.equals("વલસાડ")) {
                city = "9";
            } else if (city.equals("બીલીમોરા")) {
                city = "10";
            } else if (city.equals("સોનગઢ")) {
                city = "11";
            } else {
                city = "";
            }

            // "Male" becomes "m", "Female" becomes "f", and "Select" or an unset value becomes "".
            if (gender.equals("Male")) {
                gender = "m";
            } else if (gender.equals("Female")) {
                gender = "f";
            } else {
                gender = "";
            }

            // The group stays unchanged, so filters only narrow the group already on screen. The
            // village code goes out as bynative and the city code as bycity.
            getData("https://community.example/api/members",group, village, city,gender);

            // Logs the mapped city and village codes, but the raw gender label rather than its
            // mapped letter.
            Log.e("DATA","  "+city+"  "+village+"  "+data.getStringExtra("gender"));
        }
    }




    /**
     * Builds a JSON body with the keys blood_group, bynative, bycity and gender, then posts it
     * with PostWithJson. Each reply replaces the list's adapter, so results from earlier calls do
     * not accumulate.
     */
    public void getData(String url,String blood_group,String bynative,String bycity,String gender) {

        JSONObject jsonObject=new JSONObject();

        // The catch covers the checked JSONException from put. If a put fails, the trace is
        // printed and the body is sent with only the fields added before the failure.
        try {
            jsonObject.put("blood_group",blood_group);
            jsonObject.put("bynative",bynative);
            jsonObject.put("bycity",bycity);
            jsonObject.put("gender",gender);
        } catch (Exception e) {
            e.printStackTrace();
        }
        new PostWithJson(BloodGroupDetailActivity.this,url,jsonObject, true, new PostWithRequestParam.OnPostWithReqParamServiceCallListener() {
            @Override
            public void onFailedToPostCall(int status, String msg) {
                // Any failure, whatever its status or message, shows the not-found layout instead
                // of the list.
                recyclerView.setVisibility(View.GONE);
                li_data_not_found.setVisibility(View.VISIBLE);


            }


            @Override
            public void onSucceedToPostCall(JSONObject response) {

                Log.e("RESPONSE",""+response);
                // The adapter reads its rows from the whole response object, and its item count
                // decides which view is shown.
                adapter = new BloodGroupAdapter(BloodGroupDetailActivity.this,response);

                if (adapter.getItemCount() != 0) {
                    recyclerView.setVisibility(View.VISIBLE);
                    li_data_not_found.setVisibility(View.GONE);

                    recyclerView.setAdapter(adapter);
                } else {
                    // With zero rows, the previous adapter, if any, stays attached to the hidden
                    // list.
                    li_data_not_found.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }


            }

        }).execute();
    }


}

/*
 * Shows a list of members loaded from a remote endpoint and lets the user narrow or reload it. The
 * default query asks for mature, unmarried members sorted by birthdate in ascending order.
 * onCreateView inflates the layout, sets up the snapping list in initUi, then loads that query
 * through getData, and the refresh menu item repeats the load. The search menu item opens
 * SearchDialogActivity; the labels it returns arrive in onActivityResult, are mapped to numeric
 * codes and built into a filtered URL for getData. Each response replaces the adapter and shows
 * either the list or the not-found panel.
 */
package com.dormerix.metrimony;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.nshmura.snappysmoothscroller.SnapType;
import com.nshmura.snappysmoothscroller.SnappyLinearLayoutManager;
import com.dormerix.R;
import com.dormerix.apis.GetCall;
import com.dormerix.util.Constant;

import org.json.JSONObject;

public class MetromonyFragment extends Fragment {

    /**
     * getData shows either this list or li_data_not_found, never both at once.
     */
    RecyclerView recyclerView;
    LinearLayout li_data_not_found;
    /**
     * Replaced by a new adapter on every successful load.
     */
    LaganAdapter adapter;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // After the super call, the next line casts the host to AppCompatActivity and enables the
        // up arrow, so the host must be an AppCompatActivity with a support action bar or that
        // line throws.
        super.onCreateView(inflater, container, savedInstanceState);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        View v = inflater.inflate(R.layout.fragment_village, container, false);
        // Without this, the search and refresh items inflated in onCreateOptionsMenu would not be
        // shown.
        setHasOptionsMenu(true);
        // initUi must run before getData, because the request callbacks use recyclerView and
        // li_data_not_found.
        initUi(v);
        String url = "https://community.example/api/members?mature=true&marital_status=Unmarried&sortType=asc&sortBy=birthdate";
        getData(url);
        return v;
    }

    public void initUi(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view_village);
        // After a fling, the list settles with the nearest item centred, and the final movement
        // slows down as it arrives.
        final SnappyLinearLayoutManager layoutManager = new SnappyLinearLayoutManager(getContext());
        layoutManager.setSnapType(SnapType.CENTER);
        layoutManager.setSnapInterpolator(new DecelerateInterpolator());
        recyclerView.setLayoutManager(layoutManager);
        li_data_not_found = (LinearLayout) view.findViewById(R.id.li_data_not_found);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The dialog reports back through onActivityResult below.
        if (item.getItemId() == R.id.menu_search) {
            Intent intent = new Intent(getContext(), SearchDialogActivity.class);
            startActivityForResult(intent, Constant.REQUEST_FILTER_TASK);
            return true;
        }
        // Refresh reloads the unfiltered default query, so any filter applied earlier is dropped.
        if (item.getItemId() == R.id.menu_refresh) {
            String url = "https://community.example/api/members?mature=true&marital_status=Unmarried&sortType=asc&sortBy=birthdate";
            getData(url);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.for_sale, menu);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // SearchDialogActivity passes REQUEST_FILTER_TASK as its result code, which is why
        // resultCode is checked here. Any spinner the user never touched comes back as an empty
        // string.
        if (resultCode == Constant.REQUEST_FILTER_TASK && data != null) {

            String city = data.getStringExtra("city");
            String village = data.getStringExtra("village");
            String status = data.getStringExtra("status");
            String gender = data.getStringExtra("gender");
            String age = data.getStringExtra("age");

            // The labels are turned into the numeric codes that go into the URL. A village label
            // with no match keeps sVillage empty, and a city label with no match sets sCity to
            // empty in the final else. For example, the fourth city label in the dialog list gives
            // sCity "4" and then "&bycity=4".
            String sCity = "8";
            String sVillage = ""; // blank value for village
            String sGender = ""; // blank value for gender

            // Village names to get code
            if (village.equals("કંથરાવી")) {
                sVillage = "1";
            } else if (village.equals("બલોલ")) {
                sVillage = "2";
            } else if (village.equals("કોલવડા")) {
                sVillage = "3";
            } else if (village.equals("પાંચોટ")) {
                sVillage = "4";
            } else if (village.equals("વિસનગર")) {
                sVillage = "5";
            } else if (village.equals("મહેસાણા")) {
                sVillage = "6";
            } else if (village.equals("લાછડી")) {
                sVillage = "7";
            } else if (village.equals("લાડોલ")) {
                sVillage = "8";
            }

            // City names to get code
            if (city.equals("સુરત")) {
                sCity = "1";
            } else if (city.equals("વડોદરા")) {
                sCity = "2";
            } else if (city.equals("ભરૂચ")) {
                sCity = "3";
            } else if (city.equals("અંકલેશ્વર")) {
                sCity = "4";
            } else if (city.equals("બારડોલી")) {
                sCity = "5";
            } else if (city.equals("નવસારી")) {
                sCity = "6";
            } else if (city.equals("વાપી")) {
                sCity = "7";
            } else if (city.equals("ચીખલી")) {
                sCity = "8";
            } else if (city.equals("વલસાડ")) {
                sCity = "9";
            } else if (city.equals("બીલીમોરા")) {
                sCity = "10";
            } else if (city.equals("સોનગઢ")) {
                sCity = "11";
            } else {
                sCity = "";
            }

            // "Male" becomes m and "Female" becomes f; anything else, including "Select" or an
            // empty string, leaves sGender empty.
            if (gender.equals("Male")) {
                sGender = "m";
            } else if (gender.equals("Female")) {
                sGender = "f";
            }

            // Empty codes still appear as empty parameters, so with no village chosen the URL
            // contains "bynative=&bycity=". The age label is inserted unchanged; for example,
            // "22-26" gives "&age=22-26".
            String url = "https://community.example/api/members?mature=true&marital_status=Unmarried&" +
                    "bynative=" + sVillage +
                    "&bycity=" + sCity +
                    "&gender=" + sGender +
                    "&age=" + age +
                    "&sortType=asc&sortBy=birthdate";

            getData(url);
            Log.e("DATA", "  " + sCity + "  " + sVillage + "  " + status + "  " + gender + "  " + age);

        }

    }


    public void getData(String url) {
        new GetCall(getContext(), url, true, new GetCall.OnGetServiceCallListener() {
            @Override
            public void onSucceedToGetCall(JSONObject jsonObject) {
                // The adapter is built from the whole response, and its item count decides which
                // view is shown.
                adapter = new LaganAdapter(getContext(), jsonObject);
                if (adapter.getItemCount() > 0) {
                    recyclerView.setVisibility(View.VISIBLE);
                    // The adapter is only attached when there is at least one item. On an empty
                    // result the list is hidden and keeps whatever adapter it already had.
                    recyclerView.setAdapter(adapter);
                    li_data_not_found.setVisibility(View.GONE);
                } else {
                    li_data_not_found.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailedToGetCall() {
                // A failed request looks the same to the user as an empty result.
                recyclerView.setVisibility(View.GONE);
                li_data_not_found.setVisibility(View.VISIBLE);
            }
        }).doRequest();
    }
}

/*
 * Shows the same village list and totals as VillageActivity, but inside a fragment. onCreateView
 * inflates fragment_village, looks up the views, turns on the options menu and starts the fetch.
 * The host must be an AppCompatActivity with an action bar, because of the cast and the Up setup.
 * Each successful response builds a new VillageAdapter and fills the eight totals, and the refresh
 * item repeats the request.
 */
package com.dormerix.city_village;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dormerix.R;
import com.dormerix.apis.GetCall;

import org.json.JSONException;
import org.json.JSONObject;

public class VillageFragment extends Fragment {

    RecyclerView recyclerView;
    VillageAdapter adapter;
    RelativeLayout rl_ad, rl_data;

    TextView totalMembers, totalMaleMembers, totalfemaleMembers, totalMarried,
            totalMainMember, totalUnmarried, totalMaleUnmarried, totalfemaleUnmarried;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        View view = inflater.inflate(R.layout.fragment_village, container, false);
        // Without this call, onCreateOptionsMenu is never called and the refresh item does not
        // appear.
        setHasOptionsMenu(true);
        // initUi comes before getData so the response callback finds every view already assigned.
        initUi(view);
        getData("https://directory.example/api/village");
        return view;
    }


    public void initUi(View view) {
        recyclerView = view.findViewById(R.id.recycler_view_village);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        totalMembers = view.findViewById(R.id.totalMembers);
        totalMaleMembers = view.findViewById(R.id.totalMaleMembers);
        totalfemaleMembers = view.findViewById(R.id.totalfemaleMembers);
        totalMarried = view.findViewById(R.id.totalMarried);
        totalMainMember = view.findViewById(R.id.totalMainMember);
        totalUnmarried = view.findViewById(R.id.totalUnmarried);
        totalMaleUnmarried = view.findViewById(R.id.totalMaleUnmarried);
        totalfemaleUnmarried = view.findViewById(R.id.totalfemaleUnmarried);
        rl_data = view.findViewById(R.id.rl_data);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item is reported as handled by returning true, whether or not it is refresh.
        super.onOptionsItemSelected(item);
        if (item.getItemId() == R.id.menu_refresh) {
            getData("https://directory.example/api/village");
        }
        return true;
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.refresh, menu);
    }


    public void getData(String url) {
        // getContext() is read again inside the success callback, where it returns null if the
        // fragment has since been detached.
        GetCall getCall = new GetCall(getContext(), url, true, new GetCall.OnGetServiceCallListener() {
            @Override
            public void onSucceedToGetCall(JSONObject response) {

                try {
                    // As in VillageActivity, the panel and list are shown before the totals, so a
                    // missing key leaves the later fields with their previous text.
                    rl_data.setVisibility(View.VISIBLE);
                    adapter = new VillageAdapter(getContext(), response);
                    recyclerView.setVisibility(View.VISIBLE);
                    recyclerView.setAdapter(adapter);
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
                // Only the list is hidden. The summary panel keeps whatever a previous load
                // showed.
                recyclerView.setVisibility(View.GONE);
            }
        });
        getCall.doRequest();
    }
}

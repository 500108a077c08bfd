/*
 * Fragment form of the event list. It inflates the village layout, sets up a vertical list and
 * requests the events endpoint as soon as its view is created. On success a new EventAdapter wraps
 * the whole response and the list is made visible; on failure the list is hidden. The host
 * activity's up arrow is enabled, and a refresh item repeats the request.
 */
package com.dormerix.event_gallery;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dormerix.R;
import com.dormerix.apis.GetCall;

import org.json.JSONObject;

public class EventFragment extends Fragment {

    EventAdapter adapter;
    RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        View view = inflater.inflate(R.layout.fragment_village, container, false);
        // Needed so that onCreateOptionsMenu adds the refresh item.
        setHasOptionsMenu(true);

        initUi(view);

        getData("https://portal.example/api/events");

        return view;
    }

    public void initUi(View view) {
        recyclerView = view.findViewById(R.id.recycler_view_village);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        // Only refresh does work here, yet true is returned for every item.
        if (item.getItemId() == R.id.menu_refresh) {
            getData("https://portal.example/api/events");
        }
        return true;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.refresh, menu);
    }

    //Get Data from server
    public void getData(String Url) {
        GetCall task = new GetCall(getContext(), Url, true, new GetCall.OnGetServiceCallListener() {
            @Override
            public void onSucceedToGetCall(JSONObject jsonObject) {

                // The adapter uses this context to start GalleryActivity when a row is tapped.
                adapter = new EventAdapter(getContext(), jsonObject);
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

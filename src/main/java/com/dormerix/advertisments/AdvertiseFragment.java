/*
 * Shows the same advertisement list as AdvertiseActivity, but as a fragment inside a host
 * activity. onCreateView inflates the list layout, turns on the host's up button and starts the
 * fetch before returning the view. GetCall's success callback puts a fresh AdvertiseAdapter over
 * the response on the list, and a failure hides the list.
 */
package com.dormerix.advertisments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dormerix.R;
import com.dormerix.apis.GetCall;

import org.json.JSONObject;

public class AdvertiseFragment extends Fragment {

    AdvertiseAdapter adapter;
    RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_village, container, false);
        recyclerView = view.findViewById(R.id.recycler_view_village);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        getData("https://ads-host.example/api/advertisements");
        return view;
    }

    public void getData(String url) {
        // getContext() is read once when the request is built and again in the success callback,
        // so the adapter gets whatever context the fragment has at that moment.
        new GetCall(getContext(), url, true, new GetCall.OnGetServiceCallListener() {
            @Override
            public void onSucceedToGetCall(JSONObject jsonObject) {
                adapter = new AdvertiseAdapter(getContext(), jsonObject);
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

/*
 * Shows the signed-in family's members as a fragment. onCreateView builds the members URL from the
 * family JSON kept in Session and starts a GetCall with it. The success callback wraps the
 * response in a FamilyMemberAdapter in "profile" mode and shows the list, and a failure hides it.
 * getFamilyUrl is static and package-visible, so ProfileActivity builds the same URL with it.
 */
package com.dormerix.login;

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
import com.dormerix.member.FamilyMemberAdapter;
import com.dormerix.util.Session;

import org.json.JSONException;
import org.json.JSONObject;

public class FamilyProfileFragment extends Fragment {
    RecyclerView recyclerView;
    FamilyMemberAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        View view = inflater.inflate(R.layout.fragment_village, container, false);
        recyclerView = view.findViewById(R.id.recycler_view_village);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // If the stored family text cannot be parsed or lacks main_member or its id, no request is
        // made. The exception is only logged, and the list stays empty.
        try {
            getData(getFamilyUrl());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return view;
    }

    // The signed-in family's members
    static String getFamilyUrl() throws JSONException {
        // The session holds the family as JSON text, as SignInActivity saves it from the login
        // reply. For example, {"main_member":{"main_member_id":"1001"}} ends the query with
        // member_id=1001.
        JSONObject family = new JSONObject(Session.getInstance().getFamilyDetail());
        return "https://members.example/api/members?member_id=" + family.getJSONObject("main_member").getString("main_member_id");
    }

    public void getData(String url) {
        new GetCall(getContext(), url, true, new GetCall.OnGetServiceCallListener() {
            @Override
            public void onSucceedToGetCall(JSONObject jsonObject) {
                // These are the same arguments ProfileActivity passes, so both screens render
                // member rows alike.
                adapter = new FamilyMemberAdapter(getContext(), jsonObject, "", "", "profile");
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

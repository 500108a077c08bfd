/*
 * Builds the Contact Us screen: each time the view is made, a fixed list of six contacts is
 * created in code, handed to ContactAdapter and shown in a two-column grid. It also turns on the
 * action bar's up arrow and inflates the refresh menu. Item selection only calls the superclass
 * and then reports the item as handled.
 */
package com.dormerix.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dormerix.R;

import java.util.ArrayList;

public class ContactFragment extends Fragment {

    RecyclerView recyclerView;
    ContactAdapter adapter;

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        View view = inflater.inflate(R.layout.activity_contact, container, false);
        // Without this call, onCreateOptionsMenu below is never invoked for this fragment.
        setHasOptionsMenu(true);
        ArrayList<ContactDetail> contactDetails = new ArrayList<ContactDetail>();
        // Each entry passes name, number, village and drawable id in the constructor's order; the
        // number is what the card dials when tapped.
        contactDetails.add(new ContactDetail("Contact Person One", "5550100001", "કંથરાવી" , R.drawable.amitbhai));
        contactDetails.add(new ContactDetail("Contact Person Two", "5550100002", "બલોલ" , R.drawable.kalpeshbhai));
        contactDetails.add(new ContactDetail("Contact Person Three", "5550100003" , "પાંચોટ" , R.drawable.rajeshbhai));
        contactDetails.add(new ContactDetail("Contact Person Four", "5550100004", "કોલવડા" , R.drawable.rakeshbhai));
        contactDetails.add(new ContactDetail("Contact Person Five", "5550100005" , "વિસનગર" , R.drawable.hiteshbhai));
        contactDetails.add( new ContactDetail("Contact Person Six","5550100006", "લાછડી, લાડોલ, મહેસાણા", R.drawable.kevinbhai));

        // bind the contact list with the recyclerview
        adapter = new ContactAdapter(getContext(), contactDetails);

        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view_village);
        // A span count of 2 puts two cards in each row, so the six entries fill three rows.
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        return view;

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returning true whatever the item marks every selection as consumed by this fragment.
        super.onOptionsItemSelected(item);

        return true;

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.refresh, menu);
    }
}

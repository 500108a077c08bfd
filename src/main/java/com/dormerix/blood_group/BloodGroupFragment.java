/*
 * Shows eight blood-group tiles. Tapping one opens BloodGroupDetailActivity with that group's
 * label, such as "AB-", as the "group" extra, which becomes the screen title and the blood_group
 * request field. A single click listener serves all the tiles and tells them apart by view
 * identity. The fragment also inflates a refresh menu into the host activity's action bar.
 */
package com.dormerix.blood_group;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.dormerix.R;

public class BloodGroupFragment extends Fragment implements View.OnClickListener {
    /**
     * One tile per group, each with this fragment as its click listener; onClick compares against
     * these references.
     */
    RelativeLayout A_plus,AB_plus,B_plus,O_plus,A_minus,B_minus ,AB_minus,O_minus;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_blood_group, container, false);
        // Without this call, onCreateOptionsMenu would not be called for this fragment.
        setHasOptionsMenu(true);

        initUi(view);
        return view;
    }

    /**
     * The layout must contain all eight ids; a missing one leaves its field null and
     * setOnClickListener would throw.
     */
    public void initUi(View view){
        A_plus=view.findViewById(R.id.A_plus);
        AB_plus=view.findViewById(R.id.AB_plus);
        B_plus=view.findViewById(R.id.B_plus);
        O_plus=view.findViewById(R.id.O_plus);
        A_minus=view.findViewById(R.id.A_minus);
        B_minus=view.findViewById(R.id.B_minus);
        AB_minus=view.findViewById(R.id.AB_minus);
        O_minus=view.findViewById(R.id.O_minus);

        A_plus.setOnClickListener(this);
        AB_plus.setOnClickListener(this);
        B_plus.setOnClickListener(this);
        O_plus.setOnClickListener(this);
        A_minus.setOnClickListener(this);
        B_minus.setOnClickListener(this);
        AB_minus.setOnClickListener(this);
        O_minus.setOnClickListener(this);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The superclass result is ignored, and true is returned for every item that reaches the
        // fragment, so a selection here, including refresh, counts as handled without any further
        // action.
        super.onOptionsItemSelected(item);
        return true;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.refresh, menu);
    }

    @Override
    public void onClick(View v) {
        // Uses reference equality with separate ifs rather than else-if. A view can equal at most
        // one tile, so each click starts at most one activity, and a view that is not a tile
        // starts none.
        if(v==A_plus){
            Intent intent=new Intent(getContext(),BloodGroupDetailActivity.class);
            intent.putExtra("group","A+");
            startActivity(intent);
        }
        if(v==AB_plus){
            Intent intent=new Intent(getContext(),BloodGroupDetailActivity.class);
            intent.putExtra("group","AB+");
            startActivity(intent);
        }
        if(v==B_plus){
            Intent intent=new Intent(getContext(),BloodGroupDetailActivity.class);
            intent.putExtra("group","B+");
            startActivity(intent);
        }
        if(v==O_plus){
            Intent intent=new Intent(getContext(),BloodGroupDetailActivity.class);
            intent.putExtra("group","O+");
            startActivity(intent);
        }
        if(v==A_minus){
            Intent intent=new Intent(getContext(),BloodGroupDetailActivity.class);
            intent.putExtra("group","A-");
            startActivity(intent);
        }
        if(v==AB_minus){
            Intent intent=new Intent(getContext(),BloodGroupDetailActivity.class);
            intent.putExtra("group","AB-");
            startActivity(intent);
        }
        if(v==B_minus){
            Intent intent=new Intent(getContext(),BloodGroupDetailActivity.class);
            intent.putExtra("group","B-");
            startActivity(intent);
        }
        if(v==O_minus){
            Intent intent=new Intent(getContext(),BloodGroupDetailActivity.class);
            intent.putExtra("group","O-");
            startActivity(intent);
        }
    }
}

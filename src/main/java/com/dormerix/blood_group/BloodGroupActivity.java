/*
 * Shows a screen of eight tappable tiles, one per blood group, and opens BloodGroupDetailActivity
 * with the tapped group's label passed as the "group" extra. onCreate loads the layout and sets up
 * the action bar, then initUi looks up the tiles and registers the activity itself as their one
 * click listener. Every tap therefore lands in onClick, which picks the label by comparing the
 * clicked view against each field.
 */
package com.dormerix.blood_group;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.dormerix.R;

public class BloodGroupActivity extends AppCompatActivity implements View.OnClickListener{

    /**
     * Filled by initUi; onClick compares clicked views against these by identity, so they must
     * stay the same instances that were given the listener.
     */
    RelativeLayout A_plus,AB_plus,B_plus,O_plus,A_minus,B_minus,AB_minus,O_minus;


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_blood_group);

        // Relies on the theme supplying a support action bar; the up arrow enabled here arrives in
        // onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Blood Group");

        // Must run after setContentView, since the lookups search the layout set just above.
        initUi();
    }


    public void initUi() {

        A_plus          = findViewById(R.id.A_plus);
        AB_plus          = findViewById(R.id.AB_plus);
        B_plus          = findViewById(R.id.B_plus);
        O_plus          = findViewById(R.id.O_plus);

        A_minus          = findViewById(R.id.A_minus);
        B_minus          = findViewById(R.id.B_minus);
        AB_minus          = findViewById(R.id.AB_minus);
        O_minus          = findViewById(R.id.O_minus);

        // One listener serves all eight tiles, so adding a tile needs both a lookup here and a
        // matching branch in onClick.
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
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.refresh, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Only the up arrow is handled, by closing this screen; items from the refresh menu fall
        // through to the default handling.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        else
            return super.onOptionsItemSelected(item);
    }



    @Override
    public void onClick(final View v) {

        // These are separate ifs rather than else-if, yet at most one matches because each field
        // holds a different view; tapping A_plus, for example, starts the detail screen with group
        // "A+".
        if (v == A_plus) {
            Intent intent1 = new Intent(BloodGroupActivity.this, BloodGroupDetailActivity.class);
            intent1.putExtra("group", "A+");
            startActivity(intent1);
        }
        if (v == AB_plus) {
            Intent intent1 = new Intent(BloodGroupActivity.this, BloodGroupDetailActivity.class);
            intent1.putExtra("group", "AB+");
            startActivity(intent1);
        }
        if (v == B_plus) {
            Intent intent1 = new Intent(BloodGroupActivity.this, BloodGroupDetailActivity.class);
            intent1.putExtra("group", "B+");
            startActivity(intent1);
        }
        if (v == O_plus) {
            Intent intent1 = new Intent(BloodGroupActivity.this, BloodGroupDetailActivity.class);
            intent1.putExtra("group", "O+");
            startActivity(intent1);
        }
        if (v == A_minus) {
            Intent intent1 = new Intent(BloodGroupActivity.this, BloodGroupDetailActivity.class);
            intent1.putExtra("group", "A-");
            startActivity(intent1);
        }
        if (v == AB_minus) {
            Intent intent1 = new Intent(BloodGroupActivity.this, BloodGroupDetailActivity.class);
            intent1.putExtra("group", "AB-");
            startActivity(intent1);
        }
        if (v == B_minus) {
            Intent intent1 = new Intent(BloodGroupActivity.this, BloodGroupDetailActivity.class);
            intent1.putExtra("group", "B-");
            startActivity(intent1);
        }
        if (v == O_minus) {
            Intent intent1 = new Intent(BloodGroupActivity.this, BloodGroupDetailActivity.class);
            intent1.putExtra("group", "O-");
            startActivity(intent1);
        }
    }

}

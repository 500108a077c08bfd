/*
 * Lists six fixed Gujarati titles and opens PdfViewActivity for the tapped one. An anonymous
 * adapter over TITLES uses the platform's one-line list row, and each tap passes the row's
 * one-based index as the string extra "ID". The array's order ties each title to the document
 * number sent, so reordering or inserting entries changes which document a title opens. Up in the
 * action bar closes the screen.
 */
package com.dormerix.dashboard;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dormerix.R;

public class SansthaActivity extends AppCompatActivity {

    // The documents that PdfViewActivity shows, by its "ID" 1 to 6
    private static final String[] TITLES = {
            "ભારત માં આવેલી ગુજરાતી સંસ્થાઓ",
            "સરકાર ની જાહેર યોજનાઓ",
            "10 અને 12 પછી શું ?",
            "વેકેશન માં તમારા બાળકો સાથે શું કરશો",
            "કેન્દ્ર અને રાજ્ય સરકાર ની યોજનાઓ",
            "બાળકોની સરકારી યોજનાઓ"};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_village);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Sanstha");

        RecyclerView recyclerView = findViewById(R.id.recycler_view_village);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // An anonymous adapter is enough because the rows never change after onCreate.
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // The root of simple_list_item_1 is a TextView, which lets onBindViewHolder cast
                // itemView directly. The empty braces make an anonymous subclass, since ViewHolder
                // is abstract.
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(android.R.layout.simple_list_item_1, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
                ((TextView) holder.itemView).setText(TITLES[position]);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(SansthaActivity.this, PdfViewActivity.class);
                        // position is zero-based, so the first title sends "1" and the sixth sends
                        // "6". The value goes in as a String, not an int.
                        intent.putExtra("ID", String.valueOf(position + 1));
                        startActivity(intent);
                    }
                });
            }

            @Override
            public int getItemCount() {
                // The row count follows the array, so adding a title adds a row with no other
                // change here.
                return TITLES.length;
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow arrives as android.R.id.home and closes this screen; other items get the
        // default handling.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

/*
 * Shows one row per element of the "events" array in the stored response, reading name, place and
 * the start and end dates straight from the JSON at bind time. Tapping a row opens GalleryActivity
 * with that event's "id" and "name" as the ID and NAME extras. GalleryActivity reads these to
 * build the gallery request and set its title.
 */
package com.dormerix.event_gallery;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dormerix.R;

import org.json.JSONException;
import org.json.JSONObject;

public class EventAdapter extends RecyclerView.Adapter<EventAdapter.MyViewHolder> {
    /**
     * The full server response, not just the array; every method looks up "events" in it when
     * needed.
     */
    private JSONObject VillageList;
    private Context context;

    public EventAdapter(Context context, JSONObject jsonObject) {
        this.context = context;
        this.VillageList = jsonObject;
    }

    //List Extend to myviewholder with view
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_event, parent, false);
        return new MyViewHolder(item);
    }

    //Set Data to textview
    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        try {
            // optString yields an empty string for a missing field, so a row with absent fields
            // still binds. Only a missing "events" array or entry reaches the catch.
            holder.name.setText(VillageList.getJSONArray("events").getJSONObject(position).optString("name"));
            holder.place.setText(VillageList.getJSONArray("events").getJSONObject(position).optString("place"));
            holder.start_date.setText("Start Date : " + VillageList.getJSONArray("events").getJSONObject(position).optString("start_date"));
            holder.end_date.setText("End Date : " + VillageList.getJSONArray("events").getJSONObject(position).optString("end_date"));

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    try {
                        Intent intent = new Intent(context, GalleryActivity.class);
                        // getString throws when id or name is absent, and the catch then drops the
                        // tap without opening the gallery.
                        intent.putExtra("ID", VillageList.getJSONArray("events").getJSONObject(position).getString("id"));
                        intent.putExtra("NAME", VillageList.getJSONArray("events").getJSONObject(position).getString("name"));
                        context.startActivity(intent);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    //Return Total Items
    @Override
    public int getItemCount() {
        try {
            // A response without an "events" array counts as empty, so no rows are shown.
            return VillageList.getJSONArray("events").length();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 0;
    }

    //Find view
    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView name, place, start_date, end_date;

        public MyViewHolder(View view) {
            super(view);

            end_date = view.findViewById(R.id.end_date);
            start_date = view.findViewById(R.id.start_date);
            place = view.findViewById(R.id.place);
            name = view.findViewById(R.id.name);
        }
    }
}

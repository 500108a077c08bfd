/*
 * Binds the "villages" array of the village response to item_village rows and opens CityActivity
 * for a tapped village. Each bind reads the array again by position and copies six string fields
 * into the row. On a tap, the click listener reads the village's id and name and sends them as the
 * extras "ID" and "NAME", which CityActivity uses for its title and its city request. No rows are
 * hidden here, so every array element is shown.
 */
package com.dormerix.city_village;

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

public class VillageAdapter extends RecyclerView.Adapter<VillageAdapter.MyViewHolder> {
    private Context context;
    /**
     * This is the full response. Only the "villages" array is read here; the top-level totals are
     * read by the screen that owns the list.
     */
    private JSONObject VillageList;

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView village_name, totalMembers, totalMaleMembers, totalfemaleMembers, totalMainMember, totalUnmarried;


        /**
         * The six text views are looked up once per holder, so later binds only set text.
         */
        public MyViewHolder(View view) {
            super(view);
            village_name = view.findViewById(R.id.village_name);
            totalMembers = view.findViewById(R.id.totalMembers);
            totalMaleMembers = view.findViewById(R.id.totalMaleMembers);
            totalfemaleMembers = view.findViewById(R.id.totalfemaleMembers);
            totalMainMember = view.findViewById(R.id.totalMainMember);
            totalUnmarried = view.findViewById(R.id.totalUnmarried);
        }
    }


    public VillageAdapter(Context context, JSONObject response) {
        this.context = context;
        this.VillageList = response;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_village, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        try {
            // getString also returns the text form of numeric values, so counts are shown as they
            // are. A missing key throws and skips the rest of this bind, including the listener.
            holder.village_name.setText(VillageList.getJSONArray("villages").getJSONObject(position).getString("name"));
            holder.totalMembers.setText(VillageList.getJSONArray("villages").getJSONObject(position).getString("totalMembers"));
            holder.totalMaleMembers.setText(VillageList.getJSONArray("villages").getJSONObject(position).getString("totalMale"));
            holder.totalfemaleMembers.setText(VillageList.getJSONArray("villages").getJSONObject(position).getString("totalFemale"));
            holder.totalMainMember.setText(VillageList.getJSONArray("villages").getJSONObject(position).getString("totalMainMember"));
            holder.totalUnmarried.setText(VillageList.getJSONArray("villages").getJSONObject(position).getString("totalUnmarried"));

            // The listener is replaced on every bind, so a recycled holder always opens the
            // village now at its position.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // The context must be able to start an activity. Both screens shown pass
                        // their own context, VillageActivity.this or the fragment's getContext().
                        Intent intent = new Intent(context, CityActivity.class);
                        intent.putExtra("ID", VillageList.getJSONArray("villages").getJSONObject(position).getString("id"));
                        intent.putExtra("NAME", VillageList.getJSONArray("villages").getJSONObject(position).getString("name"));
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


    @Override
    public int getItemCount() {
        try {
            // If "villages" is missing, the exception is logged and the count is 0, which gives an
            // empty list.
            return VillageList.getJSONArray("villages").length();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 0;
    }
}

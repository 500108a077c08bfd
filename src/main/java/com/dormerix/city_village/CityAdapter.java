/*
 * Binds the "cities" array of a JSON response to item_village rows, one row per array element, and
 * opens MainMemberActivity for a tapped city. Each bind reads the array again from the stored
 * response and copies string fields into the holder's text views. A city whose totalMainMember is
 * "0" is collapsed to a hidden, zero-size row instead of being removed, so adapter positions still
 * match array indexes. The click intent carries the village id and name given to the constructor,
 * together with the city's own id and name.
 */
package com.dormerix.city_village;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dormerix.R;
import com.dormerix.member.MainMemberActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class CityAdapter extends RecyclerView.Adapter<CityAdapter.MyViewHolder> {
    private Context context;
    /**
     * This is the whole response object. Only its "cities" array is read, on every bind, item
     * count and click.
     */
    private JSONObject VillageList;
    /**
     * The village id and name are passed unchanged as the "ID" and "NAME" extras of each city
     * click.
     */
    private String village_id;
    private String village;

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView village_name, totalMembers, totalMaleMembers, totalfemaleMembers, totalMainMember, totalUnmarried;
        RelativeLayout data;
        // Layout params of the inflated row, restored when a collapsed row is reused
        ViewGroup.LayoutParams defaultLayoutParams;


        public MyViewHolder(View view) {
            super(view);
            village_name = view.findViewById(R.id.village_name);
            totalMembers = view.findViewById(R.id.totalMembers);
            totalMaleMembers = view.findViewById(R.id.totalMaleMembers);
            totalfemaleMembers = view.findViewById(R.id.totalfemaleMembers);
            totalMainMember = view.findViewById(R.id.totalMainMember);
            totalUnmarried = view.findViewById(R.id.totalUnmarried);
            data = view.findViewById(R.id.data);
            // These params are captured once, before any bind can replace them with zero-size
            // ones. When they are null, the restore branch in onBindViewHolder is skipped.
            defaultLayoutParams = view.getLayoutParams();
        }
    }


    public CityAdapter(Context context, JSONObject response, String id, String name) {
        this.context = context;
        this.VillageList = response;
        this.village_id = id;
        this.village = name;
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
            // Cities without main members are collapsed
            if (VillageList.getJSONArray("cities").getJSONObject(position).getString("totalMainMember").equals("0")) {
                holder.itemView.setVisibility(View.GONE);
                holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(0, 0));
            } else if (holder.defaultLayoutParams != null) {
                holder.itemView.setVisibility(View.VISIBLE);
                holder.itemView.setLayoutParams(holder.defaultLayoutParams);
            }
            // Text is still set on collapsed rows. A missing key throws JSONException, and every
            // later line of this bind is skipped, including the click listener below.
            holder.village_name.setText(VillageList.getJSONArray("cities").getJSONObject(position).getString("name"));
            holder.totalMembers.setText(VillageList.getJSONArray("cities").getJSONObject(position).getString("totalMembers"));
            holder.totalMaleMembers.setText(VillageList.getJSONArray("cities").getJSONObject(position).getString("totalMale"));
            holder.totalfemaleMembers.setText(VillageList.getJSONArray("cities").getJSONObject(position).getString("totalFemale"));
            holder.totalMainMember.setText(VillageList.getJSONArray("cities").getJSONObject(position).getString("totalMainMember"));
            holder.totalUnmarried.setText(VillageList.getJSONArray("cities").getJSONObject(position).getString("totalUnmarried"));

            // The listener captures the bound position and reads the city's id and name from the
            // array only when the row is tapped.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        Intent intent = new Intent(context, MainMemberActivity.class);
                        intent.putExtra("ID", village_id);
                        intent.putExtra("NAME", village);
                        // Together with the village extras, the city id and name let the next
                        // screen know both levels of the selection.
                        intent.putExtra("CITY_ID", VillageList.getJSONArray("cities").getJSONObject(position).getString("id"));
                        intent.putExtra("CITY_NAME", VillageList.getJSONArray("cities").getJSONObject(position).getString("name"));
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
            // The count includes collapsed cities, which take positions but draw at zero size. If
            // "cities" is missing, the exception is logged and the list shows 0 rows.
            return VillageList.getJSONArray("cities").length();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 0;
    }
}

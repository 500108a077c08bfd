/*
 * Binds each entry of the response's "advertisements" array to a row showing the business name and
 * a card image. Glide loads the image from the advertisement resource path, with one placeholder
 * for both loading and errors. The adapter keeps the whole response and reads the array again on
 * every count, bind and click, so row count and row content follow that one array. Tapping a row
 * opens AdvertisementDetailActivity and passes that entry's JSON text under "Detail".
 */
package com.dormerix.advertisments;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.dormerix.R;

import org.json.JSONException;
import org.json.JSONObject;

public class AdvertiseAdapter extends RecyclerView.Adapter<AdvertiseAdapter.MyViewHolder> {
    /**
     * Holds the whole response, not just the array, so every lookup goes through its
     * "advertisements" key.
     */
    private JSONObject AdList;
    private Context context;

    public AdvertiseAdapter(Context context, JSONObject jsonObject) {
        this.context = context;
        this.AdList = jsonObject;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_advertisement, parent, false);
        return new MyViewHolder(item);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        try {
            // A missing key or index throws JSONException, which is only logged, and the rest of
            // the binding for that row is skipped.
            holder.business_name.setText(AdList.getJSONArray("advertisements").getJSONObject(position).getString("business_name"));
            // DiskCacheStrategy.RESOURCE keeps the decoded, transformed image on disk rather than
            // the downloaded bytes.
            Glide.with(context)
                    .load("https://ads-host.example/resource/advertisement/" + AdList.getJSONArray("advertisements").getJSONObject(position).getString("card_image"))
                    .apply(new RequestOptions().placeholder(R.drawable.gallery_placeholder).error(R.drawable.gallery_placeholder)
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                    .into(holder.card_image);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        Intent intent = new Intent(context, AdvertisementDetailActivity.class);
                        // The entry is read again at click time by the bound position and sent as
                        // JSON text, so the receiver gets a string, not an object.
                        intent.putExtra("Detail", AdList.getJSONArray("advertisements").getJSONObject(position).toString());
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
            // With no "advertisements" array, or a non-array value under that key, the exception
            // is logged and the list shows zero rows.
            return AdList.getJSONArray("advertisements").length();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Looks up both child views once per inflated row, so binding only sets their content.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView card_image;
        TextView business_name;

        public MyViewHolder(View view) {
            super(view);
            card_image = view.findViewById(R.id.card_image);
            business_name = view.findViewById(R.id.business_name);
        }
    }
}

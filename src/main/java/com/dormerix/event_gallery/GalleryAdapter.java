/*
 * Lists an event's gallery images with a banner row after every three images. Positions whose
 * remainder by LIST_AD_DELTA is 3 get the banner layout and bind nothing. Other positions map back
 * to a gallery index through getRealPosition, and getItemCount adds the banner rows to the image
 * count. Tapping an image opens ImageFullViewActivity with the whole response as text and the
 * gallery index to start on.
 */
package com.dormerix.event_gallery;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.dormerix.R;

import org.json.JSONException;
import org.json.JSONObject;

public class GalleryAdapter extends RecyclerView.Adapter {
    private JSONObject VillageList;
    private Context context;

    /**
     * Every fourth position, the one whose view type is LIST_AD_DELTA - 1, is a banner.
     */
    private static final int LIST_AD_DELTA = 4;

    public GalleryAdapter(Context context, JSONObject jsonObject) {
        this.context = context;
        this.VillageList = jsonObject;
    }

    //List Extend to myviewholder with view
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // View types are the position modulo 4, so types 0 to 2 all use the image layout and only
        // type 3 uses banner_ad.
        if (viewType == LIST_AD_DELTA - 1) {
            View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.banner_ad, parent, false);
            return new AdViewHolder(item);
        } else {
            View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gallery, parent, false);
            return new MyViewHolder(item);
        }
    }

    //Set Data to textview
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Banner rows carry no data.
        if (holder instanceof AdViewHolder) {
            return;
        }

        try {
            Glide.with(context).load(VillageList.getJSONArray("galleries").getJSONObject(getRealPosition(position)).getString("image"))
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.gallery_placeholder)
                            .error(R.drawable.gallery_placeholder)
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .centerCrop())
                    .into(((MyViewHolder) holder).image);

            ((MyViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent(context, ImageFullViewActivity.class);
                    // The whole response goes along as a string so the next screen can page
                    // through every image. getRealPosition gives the index in "galleries", not the
                    // adapter position.
                    intent.putExtra("Detail", String.valueOf(VillageList));
                    intent.putExtra("Position", getRealPosition(position));
                    context.startActivity(intent);
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Example: position 3 gives type 3, a banner; position 5 gives type 1, an image.
        return position % LIST_AD_DELTA;
    }

    //Return Total Items
    @Override
    public int getItemCount() {
        try {
            int bannerCount = 0;
            // Fewer than four images add no banner. Example: 8 images give (8 + 8/4)/4 = 2 banners
            // and 10 rows, with the banners at positions 3 and 7; 3 images give 3 rows and no
            // banner.
            if (VillageList.getJSONArray("galleries").length() > 0)
                if (VillageList.getJSONArray("galleries").length() >= LIST_AD_DELTA)
                    bannerCount = (VillageList.getJSONArray("galleries").length() + (VillageList.getJSONArray("galleries").length() / LIST_AD_DELTA)) / LIST_AD_DELTA;

            return VillageList.getJSONArray("galleries").length() + bannerCount;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Subtracts the banners above a position. Example: position 4 has one banner before it and
     * maps to image 3; position 9 has two banners before it and maps to image 7.
     */
    private int getRealPosition(int position) {
        return position - position / LIST_AD_DELTA;
    }

    //Find view
    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView image;

        public MyViewHolder(View view) {
            super(view);

            image = view.findViewById(R.id.image);
        }
    }

    public static class AdViewHolder extends RecyclerView.ViewHolder {

        public AdViewHolder(View view) {
            super(view);
        }
    }
}

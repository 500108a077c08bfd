/*
 * Lists donors grouped by year in a two-column grid, and each group is headed by a full-width
 * title row. onCreate sets up the grid before getData fetches the donors array; each array entry
 * supplies a year for the header and a Data array of donor objects for the cards. Every successful
 * fetch, including a refresh from the menu, builds a fresh sectioned adapter and replaces the old
 * one, so sections are not appended twice. Each card shows a name, about text and village, loads a
 * photo by URL and opens a larger popup of it when tapped.
 */
package com.dormerix.donor;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.ceylonlabs.imageviewpopup.ImagePopup;
import com.dormerix.R;
import com.dormerix.apis.GetCall;

import de.hdodenhof.circleimageview.CircleImageView;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;
import io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DonorActivity extends AppCompatActivity {

    RecyclerView recyclerView;

    /**
     * Shared between getData, which creates it, and the span lookup in initUi, which asks it
     * whether a position is a header.
     */
    private SectionedRecyclerViewAdapter sectionAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_donor);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Donor");
        initUi();
        getData("https://samaj-portal.example/api/donors");
    }

    public void initUi(){
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view_village);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Headers take both columns and items take one. For a year with three donors, the
                // header fills a row, two cards share the next row, and the third sits alone. The
                // lookup only runs once an adapter is set, and getData assigns this field before
                // setting it.
                return (sectionAdapter.getSectionItemViewType(position) == SectionedRecyclerViewAdapter.VIEW_TYPE_HEADER) ? 2 : 1;

            }
        });

        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.refresh, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else if (item.getItemId() == R.id.menu_refresh) {
            // Refresh repeats the initial request, and the callback swaps in a new adapter.
            getData("https://samaj-portal.example/api/donors");
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }


    public void getData(String url) {
        new GetCall(this, url, true, new GetCall.OnGetServiceCallListener() {
            @Override
            public void onSucceedToGetCall(JSONObject jsonObject) {
                try {
                    int length = jsonObject.getJSONArray("donors").length();
                    sectionAdapter = new SectionedRecyclerViewAdapter();
                    // Sections are added in array order, so years appear in the order the server
                    // sends them.
                    for (int i = 0; i < length; i++) {
                        sectionAdapter.addSection(new DonorSection(jsonObject.getJSONArray("donors").getJSONObject(i).getString("year"), jsonObject.getJSONArray("donors").getJSONObject(i).getJSONArray("Data")));
                    }
                    recyclerView.setAdapter(sectionAdapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailedToGetCall() {
                // A failed request hides the whole list rather than showing an empty grid.
                recyclerView.setVisibility(View.GONE);
            }
        }).doRequest();
    }


    private class DonorSection extends StatelessSection {
        /**
         * Header text and the donors for this one year; the list entries are only read during
         * binding.
         */
        String title;
        JSONArray list;
        
        DonorSection(String title, JSONArray list) {
            // Cards reuse the item_commitee layout, and headers use the section layout.
            super(SectionParameters.builder()
                    .itemResourceId(R.layout.item_commitee)
                    .headerResourceId(R.layout.section)
                    .build());

            this.title = title;
            this.list = list;
        }

        @Override
        public int getContentItemsTotal() {
            return list.length();
        }

        @Override
        public RecyclerView.ViewHolder getItemViewHolder(View view) {
            return new ItemViewHolder(view);
        }

        @Override
        public void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
            final ItemViewHolder itemHolder = (ItemViewHolder) holder;
            try {
                // That layout's post field has no donor data, so it is hidden on every bind,
                // including for recycled views.
                itemHolder.post.setVisibility(View.GONE);

                // optString gives "" for an absent key and the text "null" for a JSON null, so
                // both checks are needed to show a blank field instead of the word null. Every
                // branch sets text, so a recycled card never keeps the previous donor's value.
                if (list.getJSONObject(position).optString("name") != null && !list.getJSONObject(position).optString("name").equals("null") && !list.getJSONObject(position).optString("name").isEmpty()) {
                    itemHolder.name.setText(list.getJSONObject(position).optString("name"));
                } else {
                    itemHolder.name.setText("");
                }

                if (list.getJSONObject(position).optString("about") != null && !list.getJSONObject(position).optString("about").equals("null") && !list.getJSONObject(position).optString("about").isEmpty()) {
                    // The about text goes into the view named Mobile.
                    itemHolder.Mobile.setText(list.getJSONObject(position).optString("about"));
                } else {
                    itemHolder.Mobile.setText("");
                }

                // isNull covers an absent or JSON-null village; a village that is not an object
                // still makes getJSONObject throw, which skips the rest of this bind.
                if (!list.getJSONObject(position).isNull("village") && list.getJSONObject(position).getJSONObject("village").optString("name") != null && !list.getJSONObject(position).getJSONObject("village").optString("name").equals("null") && !list.getJSONObject(position).getJSONObject("village").optString("name").isEmpty()) {
                    itemHolder.village_name.setText(list.getJSONObject(position).getJSONObject("village").optString("name"));
                } else {
                    itemHolder.village_name.setText("");
                }

                // A new popup is built on each bind for this donor's photo, with an 800 by 800
                // window.
                final ImagePopup imagePopup = new ImagePopup(DonorActivity.this);
                imagePopup.setWindowHeight(800);
                imagePopup.setWindowWidth(800);
                imagePopup.setBackgroundColor(Color.WHITE);
                imagePopup.setFullScreen(true);
                imagePopup.setHideCloseIcon(true);
                imagePopup.setImageOnClickClose(true);
                // The photo URL is the donor folder plus the image field, so "d1.png" gives
                // .../resource/donor/d1.png; an absent image leaves just the folder URL.
                imagePopup.initiatePopupWithGlide("https://samaj-portal.example/resource/donor/" + list.getJSONObject(position).optString("image"));

                Glide.with(DonorActivity.this)
                        .load("https://samaj-portal.example/resource/donor/" + list.getJSONObject(position).optString("image"))
                        .apply(new RequestOptions().placeholder(R.drawable.user).error(R.drawable.user).diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                        .into(itemHolder.profile_image);

                itemHolder.profile_image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        imagePopup.viewPopup();
                    }
                });


            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        @Override
        public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
            return new HeaderViewHolder(view);
        }

        @Override
        public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
            final HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
            headerHolder.tvTitle.setText(title);
        }
    }


    private class ItemViewHolder extends RecyclerView.ViewHolder {

        private final View rootView;
        private final TextView name;
        private final TextView village_name;
        private final TextView post;
        private final TextView Mobile;
        private final CircleImageView profile_image;


        /**
         * Looks up the card's views once, so binding does not search the view tree for each row;
         * the profile image is the p_image view.
         */
        ItemViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            name = (TextView) itemView.findViewById(R.id.name);
            village_name = (TextView) itemView.findViewById(R.id.village_name);
            post = (TextView) itemView.findViewById(R.id.post);
            Mobile = (TextView) itemView.findViewById(R.id.Mobile);
            profile_image = (CircleImageView) itemView.findViewById(R.id.p_image);
        }
    }


    private class HeaderViewHolder extends RecyclerView.ViewHolder {

        private final View rootView;
        private final TextView tvTitle;

        HeaderViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            tvTitle = (TextView) itemView.findViewById(R.id.section_text);
        }
    }
}

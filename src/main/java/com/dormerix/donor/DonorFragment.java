/*
 * Shows donors grouped by year in a two-column grid. onCreateView inflates the layout, initUi
 * installs a grid whose span lookup makes section headers span both columns, and getData requests
 * the donor list. On success, each entry of the response's "donors" array becomes one
 * DonorSection, which uses the entry's "year" as header text and its "Data" array as items. The
 * sections go into a fresh SectionedRecyclerViewAdapter that replaces any earlier one. The refresh
 * menu item repeats the same request, and HeaderViewHolder and ItemViewHolder cache the views that
 * DonorSection fills in.
 */
package com.dormerix.donor;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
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

public class DonorFragment extends Fragment {

    RecyclerView recyclerView;
    /**
     * Rebuilt on every successful load. The span lookup in initUi reads this field, so getData
     * assigns it before attaching it to recyclerView.
     */
    private SectionedRecyclerViewAdapter sectionAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        View view = inflater.inflate(R.layout.fragment_donor, container, false);
        // Without this, onCreateOptionsMenu is not called and the refresh item never reaches the
        // action bar.
        setHasOptionsMenu(true);

        initUi(view);

        getData("https://portal.example/api/donors");

        return view;
    }

    public void initUi(View view) {
        recyclerView = view.findViewById(R.id.recycler_view_village);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        // Headers take both columns, so each year heads its own full-width row, while each donor
        // takes one column. Example: a year with three donors lays out as the header on one row,
        // two donors on the next and one donor on the third.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {

                switch (sectionAdapter.getSectionItemViewType(position)) {
                    case SectionedRecyclerViewAdapter.VIEW_TYPE_HEADER: {
                        return 2;
                    }

                    default: {
                        return 1;
                    }
                }
            }
        });

        recyclerView.setLayoutManager(gridLayoutManager);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        // Only the refresh item does any work, yet true is returned for every item.
        if (item.getItemId() == R.id.menu_refresh) {
            getData("https://portal.example/api/donors");
        }
        return true;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.refresh, menu);
    }

    //Get Data from server
    public void getData(String Url) {
        GetCall task = new GetCall(getContext(), Url, true, new GetCall.OnGetServiceCallListener() {
            @Override
            public void onSucceedToGetCall(JSONObject jsonObject) {

                try {
                    // The "donors" array is looked up again for each entry. A missing key, or an
                    // entry without "year" or "Data", throws JSONException; the catch runs before
                    // setAdapter, so no new adapter is attached.
                    int length = jsonObject.getJSONArray("donors").length();
                    sectionAdapter = new SectionedRecyclerViewAdapter();
                    for (int i = 0; i < length; i++) {
                        sectionAdapter.addSection(new DonorSection(jsonObject.getJSONArray("donors").getJSONObject(i).getString("year"),
                                jsonObject.getJSONArray("donors").getJSONObject(i).getJSONArray("Data")));
                    }
                    recyclerView.setAdapter(sectionAdapter);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailedToGetCall() {
                recyclerView.setVisibility(View.GONE);
            }
        });
        task.doRequest();
    }

    //Section Modal
    private class DonorSection extends StatelessSection {
        /**
         * Header text, taken from the entry's "year" value.
         */
        String title;
        /**
         * Donor objects for this year; its length is the section's item count.
         */
        JSONArray list;

        DonorSection(String title, JSONArray list) {
            // Items use the item_commitee layout and the header uses the section layout. The
            // library inflates these and hands the views to getItemViewHolder and
            // getHeaderViewHolder.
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
            ItemViewHolder itemHolder = (ItemViewHolder) holder;

            try {

                // The post view is hidden for every donor.
                itemHolder.post.setVisibility(View.GONE);

                // optString returns an empty string for a missing key and the text null for a JSON
                // null, so both cases clear the view. Clearing also matters because holders are
                // recycled and would otherwise keep an earlier donor's text.
                if (list.getJSONObject(position).optString("name") != null && !list.getJSONObject(position).optString("name").equals("null")
                        && !list.getJSONObject(position).optString("name").isEmpty())
                    itemHolder.name.setText(list.getJSONObject(position).optString("name"));
                else
                    itemHolder.name.setText("");

                // Same rule for "about", which is shown in the Mobile view.
                if (list.getJSONObject(position).optString("about") != null && !list.getJSONObject(position).optString("about").equals("null")
                        && !list.getJSONObject(position).optString("about").isEmpty())
                    itemHolder.Mobile.setText(list.getJSONObject(position).optString("about"));
                else
                    itemHolder.Mobile.setText("");

                // isNull is true for a missing or JSON-null village, which clears the text. A
                // village that is present but not an object makes getJSONObject throw, and the
                // catch then skips the image setup below for this row.
                if (!list.getJSONObject(position).isNull("village") && list.getJSONObject(position).getJSONObject("village").optString("name") != null && !list.getJSONObject(position).getJSONObject("village").optString("name").equals("null")
                        && !list.getJSONObject(position).getJSONObject("village").optString("name").isEmpty())
                    itemHolder.village_name.setText(list.getJSONObject(position).getJSONObject("village").optString("name"));
                else
                    itemHolder.village_name.setText("");

                // A new popup is built on every bind and given the same image URL as the
                // thumbnail, so a tap on the thumbnail opens that donor's picture.
                final ImagePopup imagePopup = new ImagePopup(getContext());
                imagePopup.setWindowHeight(800); // Optional
                imagePopup.setWindowWidth(800); // Optional
                imagePopup.setBackgroundColor(Color.WHITE);  // Optional
                imagePopup.setFullScreen(true); // Optional
                imagePopup.setHideCloseIcon(true);  // Optional
                imagePopup.setImageOnClickClose(true);  // Optional

                imagePopup.initiatePopupWithGlide("https://portal.example/resource/donor/" + list.getJSONObject(position).optString("image"));

                // The donor's "image" value is appended to the donor resource base. The user
                // drawable shows while loading and when loading fails, and the disk cache keeps
                // decoded resources.
                Glide.with(getContext()).load("https://portal.example/resource/donor/" + list.getJSONObject(position).optString("image"))
                        .apply(new RequestOptions()
                                .placeholder(R.drawable.user)
                                .error(R.drawable.user)
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                        .into(itemHolder.profile_image);

                itemHolder.profile_image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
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
            HeaderViewHolder headerHolder = (HeaderViewHolder) holder;

            // Shows the year passed to this section's constructor.
            headerHolder.tvTitle.setText(title);
        }
    }

    /**
     * Holds the header's title view, which onBindHeaderViewHolder fills.
     */
    private class HeaderViewHolder extends RecyclerView.ViewHolder {

        private final View rootView;
        private final TextView tvTitle;

        HeaderViewHolder(View view) {
            super(view);

            rootView = view;
            tvTitle = view.findViewById(R.id.section_text);
        }
    }

    /**
     * Finds the item views once per inflated row, so binding does not search the layout again;
     * profile_image comes from the p_image view.
     */
    private class ItemViewHolder extends RecyclerView.ViewHolder {

        private final View rootView;
        private final TextView name, village_name, post, Mobile;

        private final CircleImageView profile_image;

        ItemViewHolder(View view) {
            super(view);
            rootView = view;

            name = view.findViewById(R.id.name);
            village_name = view.findViewById(R.id.village_name);
            post = view.findViewById(R.id.post);
            Mobile = view.findViewById(R.id.Mobile);
            profile_image = view.findViewById(R.id.p_image);
        }
    }
}

/*
 * Displays the same committee grid as a fragment: members come from the portal API, are grouped
 * under full-width committee headers, and can be dialed or have their photos enlarged.
 * onCreateView inflates the layout, sets up the grid through initUi, turns on the options menu and
 * starts getData. A successful response replaces the adapter with one CommiteeSection per
 * committee, and each section binds member rows through ItemViewHolder and headers through
 * HeaderViewHolder. Choosing refresh repeats the request, and all view work goes through
 * getContext(), so it needs the fragment to be attached.
 */
package com.dormerix.commitee;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.ceylonlabs.imageviewpopup.ImagePopup;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.dormerix.R;
import com.dormerix.apis.GetCall;

import de.hdodenhof.circleimageview.CircleImageView;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;
import io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The host activity must be an AppCompatActivity with a support action bar, because onCreateView
 * casts to it and enables the up arrow there.
 */
public class CommiteeFragment extends Fragment {
    RecyclerView recyclerView;
    /**
     * Stays null until the first successful response. The span lookup reads it, which works
     * because the recycler only receives an adapter after this field is set.
     */
    private SectionedRecyclerViewAdapter sectionAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The up arrow is enabled on the host's action bar, but this fragment does not handle the
        // home item; the host has to.
        super.onCreateView(inflater, container, savedInstanceState);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        View v = inflater.inflate(R.layout.fragment_donor, container, false);
        // Without this call the fragment's onCreateOptionsMenu is never invoked, so no refresh
        // item would appear.
        setHasOptionsMenu(true);

        // initUi must run before getData because the response callback writes into recyclerView.
        initUi(v);
        getData("https://members-portal.example/api/commitee");
        return v;
    }

    public void initUi(View v) {
        recyclerView = v.findViewById(R.id.recycler_view_village);
        GridLayoutManager glm = new GridLayoutManager(getContext(), 2);

        // Section headers span both columns, items take one each
        glm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Headers take both spans and items take one, so 5 members under a header fill one
                // full-width header row and then three rows holding 2, 2 and 1 items.
                return sectionAdapter.getSectionItemViewType(position) !=
                        SectionedRecyclerViewAdapter.VIEW_TYPE_HEADER ? 1 : 2;
            }
        });

        recyclerView.setLayoutManager(glm);

    }

    /**
     * Returns true for every item, including ones it does not handle, after letting the superclass
     * see the selection.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        if (item.getItemId() == R.id.menu_refresh) {
            getData("https://members-portal.example/api/commitee");
        }
        return true;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.refresh, menu);
    }

    /**
     * Uses the fragment's context for the request; success rebuilds the grid and failure hides it.
     */
    public void getData(String url) {

        GetCall getCall = new GetCall(getContext(), url, true, new GetCall.OnGetServiceCallListener() {
            @Override
            public void onSucceedToGetCall(JSONObject object) {
                try {
                    // Expects a commitee array of entries that each hold commitee_name and a Data
                    // array of members. A missing key throws JSONException, which is only logged,
                    // and no adapter is attached.
                    int size = object.getJSONArray("commitee").length();
                    // Each response gets a new adapter so that a refresh replaces the sections
                    // instead of appending to them.
                    sectionAdapter = new SectionedRecyclerViewAdapter();
                    for (int i = 0; i < size; i++) {
                        sectionAdapter.addSection(new CommiteeSection(object.getJSONArray("commitee").getJSONObject(i).getString("commitee_name"), object.getJSONArray("commitee").getJSONObject(i).getJSONArray("Data")));
                    }
                    recyclerView.setAdapter(sectionAdapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailedToGetCall() {
                // A failed call hides the grid completely.
                recyclerView.setVisibility(View.GONE);
            }
        });
        getCall.doRequest();
    }

    /**
     * Represents one committee: its header shows title and it has one item row per object in list.
     */
    private class CommiteeSection extends StatelessSection {
        String title;
        JSONArray list;

        CommiteeSection(String title, JSONArray list) {
            super(SectionParameters.builder()
                    .itemResourceId(R.layout.item_commitee)
                    .headerResourceId(R.layout.section)
                    .build());
            this.title = title;
            this.list = list;
        }

        @Override
        public int getContentItemsTotal() {
            // Only member rows are counted; the adapter adds the header row on its own.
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
                // optString gives an empty string for a missing key and the text null for a JSON
                // null, and both clear the name. Setting the empty text also wipes values left
                // over from a recycled row.
                if (list.getJSONObject(position).optString("name") != null && !list.getJSONObject(position).optString("name").equals("null") && !list.getJSONObject(position).optString("name").isEmpty()) {
                    itemHolder.name.setText(list.getJSONObject(position).optString("name"));
                } else {
                    itemHolder.name.setText("");
                }
                if (list.getJSONObject(position).optString("mobile_no") != null && !list.getJSONObject(position).optString("mobile_no").equals("null") && !list.getJSONObject(position).optString("mobile_no").isEmpty()) {
                    itemHolder.Mobile.setText(list.getJSONObject(position).optString("mobile_no"));
                    // The dialing copy is trimmed while the shown text stays as received.
                    final  String number = list.getJSONObject(position).optString("mobile_no").trim();
                    itemHolder.Mobile.setOnClickListener(new View.OnClickListener() {
                                                             @Override
                                                             public void onClick(View view) {
                                                                 // After TedPermission reports CALL_PHONE as granted,
                                                                 // an ACTION_CALL intent for the trimmed number is
                                                                 // started through the context, guarded by a second
                                                                 // permission check. A denial leaves the screen
                                                                 // unchanged.
                                                                 PermissionListener permissionListener = new PermissionListener() {
                                                                     @Override
                                                                     public void onPermissionGranted() {
                                                                         Intent call = new Intent(Intent.ACTION_CALL);
                                                                         call.setData(Uri.parse("tel:" + number));
                                                                         if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                                                         } else {
                                                                             getContext().startActivity(call);
                                                                         }
                                                                     }

                                                                     @Override
                                                                     public void onPermissionDenied(List<String> deniedPermissions) {

                                                                     }
                                                                 };
                                                                 TedPermission.with(getContext())
                                                                         .setPermissionListener(permissionListener)
                                                                         .setPermissions(Manifest.permission.CALL_PHONE)
                                                                         .check();

                                                             }
                                                         }
                    );
                } else {
                    itemHolder.Mobile.setText("");
                    // Dropping the listener stops a recycled row from calling the previous
                    // member's number.
                    itemHolder.Mobile.setOnClickListener(null);
                }

                // The post label shows only when post_id is not null and commitee_id equals the
                // string 1 and the post object has a usable name. Every other case hides it.
                if (list.getJSONObject(position).isNull("post_id")) {
                    itemHolder.post.setVisibility(View.GONE);
                } else if (list.getJSONObject(position).optString("commitee_id").equals("1")) {
                    // A missing post object makes getJSONObject throw, and the catch then skips
                    // the village and photo for this row.
                    if (list.getJSONObject(position).getJSONObject("post").optString("name") != null && !list.getJSONObject(position).getJSONObject("post").optString("name").equals("null") && !list.getJSONObject(position).getJSONObject("post").optString("name").isEmpty()) {
                        itemHolder.post.setText(list.getJSONObject(position).getJSONObject("post").optString("name"));
                        itemHolder.post.setVisibility(View.VISIBLE);
                    } else {
                        itemHolder.post.setVisibility(View.GONE);
                    }
                } else {
                    itemHolder.post.setVisibility(View.GONE);
                }

                // Checking isNull before getJSONObject makes a null or absent village blank the
                // label instead of raising an exception.
                if (!list.getJSONObject(position).isNull("village") && list.getJSONObject(position).getJSONObject("village").optString("name") != null && !list.getJSONObject(position).getJSONObject("village").optString("name").equals("null") && !list.getJSONObject(position).getJSONObject("village").optString("name").isEmpty()) {
                    itemHolder.village_name.setText(list.getJSONObject(position).getJSONObject("village").optString("name"));
                } else {
                    itemHolder.village_name.setText("");
                }

                // A popup is set up on every bind with the member's photo URL built from the image
                // field. It is opened only by tapping the avatar.
                ImagePopup imagePopup = new ImagePopup(getContext());
                imagePopup.setWindowHeight(800);
                imagePopup.setWindowWidth(800);
                imagePopup.setBackgroundColor(Color.WHITE);
                imagePopup.setFullScreen(true);
                imagePopup.setHideCloseIcon(true);
                imagePopup.setImageOnClickClose(true);
                imagePopup.initiatePopupWithGlide("https://members-portal.example/resource/commitee_member/" + list.getJSONObject(position).optString("image"));

                // The user drawable is used both as the loading placeholder and as the error
                // fallback. Disk caching keeps the transformed result.
                Glide.with(getContext())
                        .load("https://members-portal.example/resource/commitee_member/" + list.getJSONObject(position).optString("image"))
                        .apply(new RequestOptions().placeholder(R.drawable.user).error(R.drawable.user).diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                        .into(itemHolder.profile_image);

                // The tap opens the popup created in this bind, so a recycled row always shows its
                // current member's photo.
                itemHolder.profile_image.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        imagePopup.viewPopup();
                    }
                });

            } catch (JSONException e) {
                // A JSON error stops binding at the failing field and leaves earlier fields set.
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
            // The header text is the committee name from the response.
            headerHolder.tvTitle.setText(title);
        }
    }

    /**
     * Caches the member row's views found once at creation.
     */
    private class ItemViewHolder extends RecyclerView.ViewHolder {

        private final View rootView;
        private final TextView name;
        private final TextView village_name;
        private final TextView post;
        private final TextView Mobile;
        private final CircleImageView profile_image;

        ItemViewHolder(View view) {
            super(view);
            this.rootView = view;
            this.name = view.findViewById(R.id.name);
            this.village_name = view.findViewById(R.id.village_name);
            this.post = view.findViewById(R.id.post);
            this.Mobile = view.findViewById(R.id.Mobile);
            this.profile_image = view.findViewById(R.id.p_image);
        }
    }

    /**
     * Caches the header's title view.
     */
    private class HeaderViewHolder extends RecyclerView.ViewHolder {

        private final View rootView;
        private final TextView tvTitle;

        HeaderViewHolder(View view) {
            super(view);
            this.rootView = view;
            this.tvTitle = view.findViewById(R.id.section_text);
        }
    }
}

/*
 * Lists head-of-family members from a JSON array and puts a banner-ad row after every four
 * members, mapping list positions back to array indices. getItemViewType gives the position mod
 * five, onCreateViewHolder inflates the banner layout for type 4 and the member layout for the
 * rest, and onBindViewHolder leaves banner rows alone while filling member rows through
 * getRealPosition. getItemCount and getRealPosition must agree on where the ads fall, or the last
 * rows would point past the array. Each member row shows the composed name, main member id, mobile
 * number or village and city, and a photo, and opens FamilyMemberActivity for that family on tap.
 */
package com.dormerix.member;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.ceylonlabs.imageviewpopup.ImagePopup;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.dormerix.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class MainMemberAdapter extends RecyclerView.Adapter {
    /**
     * Members array read by index on every bind; updateCustomListAdapter can replace it.
     */
    private JSONArray VillageList;
    private Context context;
    String village, city;
    /**
     * Scratch values overwritten on each member bind; they carry nothing from one row to the next.
     */
    String mLastName, mFirstName, mSecondName, mThirdName;
    // every fifth row (view type 4) is a banner ad
    private final static int LIST_AD_DELTA = 5;

    public MainMemberAdapter(Context context, JSONArray VillageList, String village, String city) {
        this.context = context;
        this.VillageList = VillageList;
        this.village = village;
        this.city = city;
    }
    /**
     * Swaps in a new array and new labels on the existing adapter and redraws every row through
     * notifyDataSetChanged.
     */
    public void updateCustomListAdapter(Context context, JSONArray VillageList, String village, String city) {
        this.context = context;
        this.VillageList = VillageList;
        this.village = village;
        this.city = city;
        notifyDataSetChanged();
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // Type 4 is the only ad type, matching position % 5 == 4; types 0 to 3 all use the member
        // layout.
        if (viewType == LIST_AD_DELTA - 1) {

            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.banner_ad, parent, false);
            viewHolder = new AdViewHolder(itemView);


        } else {



            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_members, parent, false);
            viewHolder = new MyViewHolder(itemView);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Banner rows have nothing to bind, and returning early keeps getRealPosition from being
        // applied to a position that maps to no member.
        if (holder instanceof AdViewHolder) {
            return;
        }
        // Catches any Exception, so a missing key, a bad index or a failed cast ends this bind and
        // is only logged.
        try {
            // Same name rules as the family list: "null" (a JSON null) or empty means blank, and
            // the grandfather name also treats "-" as blank.
            if (VillageList.getJSONObject(getRealPosition(position)).getString("last_name") != null && !VillageList.getJSONObject(getRealPosition(position)).getString("last_name").equals("null") && !VillageList.getJSONObject(getRealPosition(position)).getString("last_name").isEmpty()) {
                mLastName = VillageList.getJSONObject(getRealPosition(position)).getString("last_name");

            } else {

                mLastName = "";
            }
            if (VillageList.getJSONObject(getRealPosition(position)).getString("first_name") != null && !VillageList.getJSONObject(getRealPosition(position)).getString("first_name").equals("null") && !VillageList.getJSONObject(getRealPosition(position)).getString("first_name").isEmpty()) {
                mFirstName = VillageList.getJSONObject(getRealPosition(position)).getString("first_name");
            } else {
                mFirstName = "";
            }
            if (VillageList.getJSONObject(getRealPosition(position)).getString("middle_name") != null && !VillageList.getJSONObject(getRealPosition(position)).getString("middle_name").equals("null") && !VillageList.getJSONObject(getRealPosition(position)).getString("middle_name").isEmpty()) {
                mSecondName = VillageList.getJSONObject(getRealPosition(position)).getString("middle_name");
            } else {
                mSecondName = "";
            }
            if (VillageList.getJSONObject(getRealPosition(position)).getString("grandfather_name") != null && !VillageList.getJSONObject(getRealPosition(position)).getString("grandfather_name").equals("null") && !VillageList.getJSONObject(getRealPosition(position)).getString("grandfather_name").isEmpty() && !VillageList.getJSONObject(getRealPosition(position)).getString("grandfather_name").equals("-")) {
                mThirdName = VillageList.getJSONObject(getRealPosition(position)).getString("grandfather_name");
            } else {
                mThirdName = "";
            }


            ((MyViewHolder) holder).member_name.setText(mLastName + " " + mFirstName + " " + mSecondName + " " + mThirdName);
            ((MyViewHolder) holder).family_id.setText(VillageList.getJSONObject(getRealPosition(position)).getString("main_member_id"));
            // When the number passes the checks it is shown and the call icon dials it; otherwise
            // the row shows "village-city" instead and the call listener is cleared, so a recycled
            // row cannot dial the previous member.
            if (!VillageList.getJSONObject(getRealPosition(position)).getString("mobile_no").equals("null") && !VillageList.getJSONObject(getRealPosition(position)).getString("mobile_no").equals("") && (VillageList.getJSONObject(getRealPosition(position)).getString("mobile_no") != null) && !VillageList.getJSONObject(getRealPosition(position)).getString("mobile_no").equals("-")) {
                ((MyViewHolder) holder).village_city.setText(VillageList.getJSONObject(getRealPosition(position)).getString("mobile_no").trim());
                // Trimmed copy used by the listener; the check inside onClick turns a number made
                // only of whitespace into the toast.
                final String number = VillageList.getJSONObject(getRealPosition(position)).getString("mobile_no").trim();
                ((MyViewHolder) holder).call.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!number.equals("null") && !number.isEmpty() && !number.equals("-")) {
                            PermissionListener permissionlistener = new PermissionListener() {
                                @Override
                                public void onPermissionGranted() {
                                    // ACTION_CALL places the call directly, which needs
                                    // CALL_PHONE, hence the grant flow and the explicit check
                                    // before startActivity.
                                    Intent intent = new Intent(Intent.ACTION_CALL);
                                    intent.setData(Uri.parse("tel:" + number));
                                    if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                        return;
                                    }
                                    context.startActivity(intent);
                                }

                                @Override
                                public void onPermissionDenied(List<String> deniedPermissions) {

                                }
                            };
                            // A denial runs the empty callback, so the tap ends silently.
                            TedPermission.with(context).setPermissionListener(permissionlistener).setPermissions(Manifest.permission.CALL_PHONE).check();
                        } else {
                            Toast.makeText(context, "Contact number is not available", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            } else {
                ((MyViewHolder) holder).village_city.setText(village + "-" + city);
                ((MyViewHolder) holder).call.setOnClickListener(null);
            }
            // The popup is rebuilt on each bind as an 800 by 800 full-screen window that closes
            // when the image is tapped; its URL is the members resource base plus the "image"
            // value.
            final ImagePopup imagePopup = new ImagePopup(context);
            imagePopup.setWindowHeight(800); // Optional
            imagePopup.setWindowWidth(800); // Optional
            imagePopup.setBackgroundColor(Color.WHITE);  // Optional
            imagePopup.setFullScreen(true); // Optional
            imagePopup.setHideCloseIcon(true);  // Optional
            imagePopup.setImageOnClickClose(true);  // Optional

            imagePopup.initiatePopupWithGlide("http://www.directory.example/resource/members/" + VillageList.getJSONObject(getRealPosition(position)).getString("image"));
            ((MyViewHolder) holder).profile_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    imagePopup.viewPopup();

                }
            });
            // Same URL into the circular view, with the user drawable while loading and on
            // failure; RESOURCE keeps the decoded image in the disk cache.
            Glide.with(context)
                    .load("http://www.directory.example/resource/members/" + VillageList.getJSONObject(getRealPosition(position)).getString("image"))
                    .apply(new RequestOptions().placeholder(R.drawable.user)
                            .error(R.drawable.user)
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)).into(((MyViewHolder) holder).profile_image);
            ((MyViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The trimmed main_member_id becomes the Family_Id extra for
                        // FamilyMemberActivity, and village and city go along as NAME and
                        // CITY_NAME.
                        Intent i = new Intent(context, FamilyMemberActivity.class);
                        i.putExtra("Family_Id", VillageList.getJSONObject(getRealPosition(position)).getString("main_member_id").trim());
                        i.putExtra("NAME", village);
                        i.putExtra("CITY_NAME", city);
                        context.startActivity(i);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0 to 3 give types 0 to 3, position 4 gives type 4 (the ad), and position 5
        // starts again at 0.
        return position % LIST_AD_DELTA;
    }

    @Override
    public int getItemCount() {
        // Lists with fewer than five members get no ad rows at all.
        int additionalContent = 0;
        if (VillageList.length() > 0) {

            if (VillageList.length() >= LIST_AD_DELTA) {

                // For 5 members this is (5+1)/5 = 1, so 6 rows with the ad at 4; 9 members give
                // (9+1)/5 = 2, so 11 rows with ads at 4 and 9; 20 members give (20+4)/5 = 4, so 24
                // rows.
                additionalContent = ((VillageList.length() + (VillageList.length() / LIST_AD_DELTA)) / LIST_AD_DELTA);
            }
        }

        return VillageList.length() + additionalContent;
    }

    private int getRealPosition(int position) {
        // Subtracts the ads before this position: position 7 has 7/5 = 1 ad before it and maps to
        // index 6; position 12 maps to 12 - 2 = 10; position 10 in the 9-member list maps to the
        // last index, 8.
        return position - (position / LIST_AD_DELTA);
    }

    /**
     * Member row views from item_members; call is the icon that carries the dial listener.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView call;
        TextView member_name;
        TextView family_id;
        CircleImageView profile_image;
        TextView village_city;

        public MyViewHolder(View view) {
            super(view);

            member_name = view.findViewById(R.id.member_name);
            family_id = view.findViewById(R.id.family_id);
            profile_image = view.findViewById(R.id.profile_image);
            village_city = view.findViewById(R.id.village_city);
            call = view.findViewById(R.id.call);

        }
    }

    /**
     * Holds the inflated banner_ad layout; onBindViewHolder binds nothing to it.
     */
    public static class AdViewHolder extends RecyclerView.ViewHolder {

        public AdViewHolder(View itemView) {
            super(itemView);

        }
    }
}

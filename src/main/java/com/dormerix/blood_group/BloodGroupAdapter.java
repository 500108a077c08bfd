/*
 * Binds the members in the "members" array of the JSON object given to the constructor into
 * RecyclerView rows, with an empty banner-ad row after every four member rows. getItemViewType
 * marks every fifth position as an ad, onCreateViewHolder inflates the matching layout, and
 * getRealPosition maps a list position back to a member index for onBindViewHolder. Each member
 * row shows a joined name, village and city labels chosen from numeric ids, birthdate, address and
 * phone, loads the photo with Glide into a thumbnail and a tap-to-zoom popup, and on tap opens
 * FamilyMemberActivity for that member's family.
 */
package com.dormerix.blood_group;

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
import com.dormerix.member.FamilyMemberActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BloodGroupAdapter extends RecyclerView.Adapter {


    /**
     * Views of one member row; village_city is filled with the phone number, not a place, and is
     * hidden together with the call icon when no number exists.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView member_name, family_id, birtdate, address, village_city;
        CircleImageView profile_image;
        ImageView call;

        public MyViewHolder(View view) {
            super(view);
            member_name = view.findViewById(R.id.member_name);
            family_id = view.findViewById(R.id.family_id);
            profile_image = view.findViewById(R.id.profile_image);
            village_city = view.findViewById(R.id.village_city);
            birtdate = view.findViewById(R.id.birtdate);
            address = view.findViewById(R.id.address);
            call = view.findViewById(R.id.call);
        }
    }


    /**
     * Holder for ad rows; it binds nothing, and onBindViewHolder returns as soon as it sees one.
     */
    public static class AdViewHolder extends RecyclerView.ViewHolder {

        public AdViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Used to show toasts, start activities, drive Glide and the image popup, and request the call
     * permission.
     */
    private final Context context;
    /**
     * Every count and bind reads the "members" array from this object again, so it must hold that
     * key; without it getItemCount returns 0 and binds fall into the catch block.
     */
    private final JSONObject VillageList;
    /**
     * Period of the ad pattern: positions 4, 9, 14 and so on are ads, so each block of five rows
     * holds four members and one ad.
     */
    private static final int LIST_AD_DELTA = 5;

    /**
     * Scratch values shared by all rows; each bind overwrites them, so they hold only the most
     * recently bound row's data.
     */
    String mLastName, mFirstName, mSecondName, mThirdName;
    String mVillage = null;
    String mCity = null;

    public BloodGroupAdapter(Context context, JSONObject villageList) {
        this.context = context;
        this.VillageList = villageList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // getItemViewType returns position % 5, so only type 4 gets the ad layout; types 0 to 3
        // all share the member layout.
        if (viewType == LIST_AD_DELTA - 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.banner_ad, parent, false);
            viewHolder = new AdViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_blood, parent, false);
            viewHolder = new MyViewHolder(view);
        }
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Ad rows carry no member data, and returning here also keeps getRealPosition from being
        // applied to an ad position.
        if (holder instanceof AdViewHolder) {
            return;
        }
        try {

            // A name part is kept only when it is non-empty and not the literal text "null";
            // otherwise it becomes an empty string, so the joined name never shows "null".
            if (VillageList.getJSONArray("members").getJSONObject(getRealPosition(position)).optString("last_name")!= null
                    && !VillageList.getJSONArray("members").getJSONObject(getRealPosition(position)).optString("last_name").equals("null")
                    && !VillageList.getJSONArray("members").getJSONObject(getRealPosition(position)).optString("last_name").isEmpty()) {
                mLastName = VillageList.getJSONArray("members").getJSONObject(getRealPosition(position)).optString("last_name");
            }
            else{
                mLastName = "";
            }
            if (VillageList.getJSONArray("members").getJSONObject(getRealPosition(position)).optString("first_name")!= null
                    && !VillageList.getJSONArray("members").getJSONObject(getRealPosition(position)).optString("first_name").equals("null")
                    && !VillageList.getJSONArray("members").getJSONObject(getRealPosition(position)).optString("first_name").isEmpty()) {
                mFirstName = VillageList.getJSONArray("members").getJSONObject(getRealPosition(position)).optString("first_name");
            }
            else{
                mFirstName = "";
            }
            if (VillageList.getJSONArray("members").getJSONObject(getRealPosition(position)).optString("middle_name")!= null
                    && !VillageList.getJSONArray("members").getJSONObject(getRealPosition(position)).optString("middle_name").equals("null")
                    && !VillageList.getJSONArray("members").getJSONObject(getRealPosition(position)).optString("middle_name").isEmpty()) {
                mSecondName = VillageList.getJSONArray("members").getJSONObject(getRealPosition(position)).optString("middle_name");
            }
            else{
                mSecondName = "";
            }
            // The grandfather name also treats a lone "-" as absent. The four parts are then
            // joined with single spaces even when blank, so a member with only last and first
            // names gets two trailing spaces.
            if (VillageList.getJSONArray("members").getJSONObject(getRealPosition(position)).optString("grandfather_name")!= null
                    && !VillageList.getJSONArray("members").getJSONObject(getRealPosition(position)).optString("grandfather_name").equals("null")
                    && !VillageList.getJSONArray("members").getJSONObject(getRealPosition(position)).optString("grandfather_name").isEmpty()
                    && !VillageList.getJSONArray("members").getJSONObject(getRealPosition(position)).optString("grandfather_name").equals("-")) {
                mThirdName = VillageList.getJSONArray("members").getJSONObject(getRealPosition(position)).optString("grandfather_name");
            }
            else{
                mThirdName = "";
            }
            ((MyViewHolder) holder).member_name.setText(mLastName + " " + mFirstName + " " + mSecondName + " " + mThirdName);


            ////// Village Name  ///////////
            if (VillageList.getJSONArray("members").getJSONObject(getRealPosition(position)).optString("village_id").equals("1")) {
                // village_id is compared as a string against "1" to "8", each giving a fixed
                // label; any other id, including a missing one, which optString returns as an
                // empty string, leaves mVillage empty.
                mVillage = "Village : \u0a95\u0a82\u0aa5\u0ab0\u0abe\u0ab5\u0ac0";
            }
            else if (VillageList.getJSONArray("members").getJSONObject(getRealPosition(position)).optString("village_id").equals("2")) {
                mVillage = "Village : \u0aac\u0ab2\u0acb\u0ab2";
            }
            else if (VillageList.getJSONArray("members").getJSONObject(getRealPosition(position)).optString("village_id").equals("3")) {
                mVillage = "Village : \u0a95\u0acb\u0ab2\u0ab5\u0aa1\u0abe";
            }
            else if (VillageList.getJSONArray("members").getJSONObject(getRealPosition(position)).optString("village_id").equals("4")) {
                mVillage = "Village : \u0aaa\u0abe\u0a82\u0a9a\u0acb\u0a9f";
            }
            else if (VillageList.getJSONArray("members").getJSONObject(getRealPosition(position)).optString("village_id").equals("5")) {
                mVillage = "Village : \u0ab5\u0abf\u0ab8\u0aa8\u0a97\u0ab0";
            }
            else if (VillageList.getJSONArray("members").getJSONObject(getRealPosition(position)).optString("village_id").equals("6")) {
                mVillage = "Village : \u0aae\u0ab9\u0ac7\u0ab8\u0abe\u0aa3\u0abe";
            }
            else if (VillageList.getJSONArray("members").getJSONObject(getRealPosition(position)).optString("village_id").equals("7")) {
                mVillage = "Village : \u0ab2\u0abe\u0a9b\u0aa1\u0ac0";
            }
            else if (VillageList.getJSONArray("members").getJSONObject(getRealPosition(position)).optString("village_id").equals("8")) {
                mVillage = "Village : \u0ab2\u0abe\u0aa1\u0acb\u0ab2";
            }
            else{
                mVillage = "";
            }

            ////// City Name  ///////////
            if (VillageList.getJSONArray("members").getJSONObject(getRealPosition(position)).optString("city_id").equals("1")) {
                // city_id works the same way over "1" to "11"; an unknown id gives an empty city,
                // so family_id may show only the village label followed by a space.
                mCity = "City : \u0ab8\u0ac1\u0ab0\u0aa4";
            }
            else if (VillageList.getJSONArray("members").getJSONObject(getRealPosition(position)).optString("city_id").equals("2")) {
                mCity = "City : \u0ab5\u0aa1\u0acb\u0aa6\u0ab0\u0abe";
            }
            else if (VillageList.getJSONArray("members").getJSONObject(getRealPosition(position)).optString("city_id").equals("3")) {
                mCity = "City : \u0aad\u0ab0\u0ac2\u0a9a";
            }
            else if (VillageList.getJSONArray("members").getJSONObject(getRealPosition(position)).optString("city_id").equals("4")) {
                mCity = "City : \u0a85\u0a82\u0a95\u0ab2\u0ac7\u0ab6\u0acd\u0ab5\u0ab0";
            }
            else if (VillageList.getJSONArray("members").getJSONObject(getRealPosition(position)).optString("city_id").equals("5")) {
                mCity = "City : \u0aac\u0abe\u0ab0\u0aa1\u0acb\u0ab2\u0ac0";
            }
            else if (VillageList.getJSONArray("members").getJSONObject(getRealPosition(position)).optString("city_id").equals("6")) {
                mCity = "City : \u0aa8\u0ab5\u0ab8\u0abe\u0ab0\u0ac0";
            }
            else if (VillageList.getJSONArray("members").getJSONObject(getRealPosition(position)).optString("city_id").equals("7")) {
                mCity = "City : \u0ab5\u0abe\u0aaa\u0ac0";
            }
            else if (VillageList.getJSONArray("members").getJSONObject(getRealPosition(position)).optString("city_id").equals("8")) {
                mCity = "City : \u0a9a\u0ac0\u0a96\u0ab2\u0ac0";
            }
            else if (VillageList.getJSONArray("members").getJSONObject(getRealPosition(position)).optString("city_id").equals("9")) {
                mCity = "City : \u0ab5\u0ab2\u0ab8\u0abe\u0aa1";
            }
            else if (VillageList.getJSONArray("members").getJSONObject(getRealPosition(position)).optString("city_id").equals("10")) {
                mCity = "City : \u0aac\u0ac0\u0ab2\u0ac0\u0aae\u0acb\u0ab0\u0abe";
            }
            else if (VillageList.getJSONArray("members").getJSONObject(getRealPosition(position)).optString("city_id").equals("11")) {
                mCity = "City : \u0ab8\u0acb\u0aa8\u0a97\u0aa2";
            }
            else{
                mCity = "";
            }

            /////////////////////////////////////////////////////////////////

            ((MyViewHolder) holder).family_id.setText(mVillage + " " + mCity);

            // Birthdate is shown exactly as stored; an absent value clears the view, which matters
            // because a recycled row would otherwise keep the previous member's text.
            if (VillageList.getJSONArray("members").getJSONObject(getRealPosition(position)).optString("birthdate")!= null
                    && !VillageList.getJSONArray("members").getJSONObject(getRealPosition(position)).optString("birthdate").equals("null") &&
                    !VillageList.getJSONArray("members").getJSONObject(getRealPosition(position)).optString("birthdate").isEmpty()) {
                ((MyViewHolder) holder).birtdate.setText(VillageList.getJSONArray("members").getJSONObject(getRealPosition(position)).optString("birthdate"));
            }
            else{
                ((MyViewHolder) holder).birtdate.setText("");
            }

            // Unlike birthdate, a missing address hides the view entirely, and a present one sets
            // it visible again because a recycled row may have been hidden earlier.
            if (VillageList.getJSONArray("members").getJSONObject(getRealPosition(position)).optString("resident_address")!= null
                    && !VillageList.getJSONArray("members").getJSONObject(getRealPosition(position)).optString("resident_address").equals("null")
                    && !VillageList.getJSONArray("members").getJSONObject(getRealPosition(position)).optString("resident_address").isEmpty()) {
                ((MyViewHolder) holder).address.setVisibility(View.VISIBLE);
                ((MyViewHolder) holder).address.setText(VillageList.getJSONArray("members").getJSONObject(getRealPosition(position)).optString("resident_address"));
            }
            else{
                ((MyViewHolder) holder).address.setVisibility(View.GONE);
            }

            // The number is checked before trimming, so a value of only spaces passes here, is
            // shown as empty, and reaches the call listener as an empty string, where the second
            // check shows the toast.
            if(VillageList.getJSONArray("members").getJSONObject(getRealPosition(position)).optString("mobile_no").equals("null")
                    || VillageList.getJSONArray("members").getJSONObject(getRealPosition(position)).optString("mobile_no").equals("")
                    || VillageList.getJSONArray("members").getJSONObject(getRealPosition(position)).optString("mobile_no")== null
                    || VillageList.getJSONArray("members").getJSONObject(getRealPosition(position)).optString("mobile_no").equals("-")){

                ((MyViewHolder) holder).village_city.setVisibility(View.GONE);
                ((MyViewHolder) holder).call.setVisibility(View.GONE);
            }
            else{
                ((MyViewHolder) holder).village_city.setVisibility(View.VISIBLE);
                ((MyViewHolder) holder).call.setVisibility(View.VISIBLE);
                ((MyViewHolder) holder).village_city.setText(VillageList.getJSONArray("members").getJSONObject(getRealPosition(position)).optString("mobile_no").trim());

                // Copied into a final local so the click listener can capture it; the listener is
                // replaced on every bind, so a recycled row dials its current number.
                final String number=VillageList.getJSONArray("members").getJSONObject(getRealPosition(position)).optString("mobile_no").trim();

                ((MyViewHolder) holder).call.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (number.equals("null") || number.isEmpty() || number.equals("-")) {

                            Toast.makeText(context, "Contact number is not available", Toast.LENGTH_SHORT).show();

                        }
                        else{
                            // Dialing waits for TedPermission to report CALL_PHONE as granted; a
                            // denial does nothing and shows no message.
                            PermissionListener permissionlistener = new PermissionListener() {

                                @Override
                                public void onPermissionGranted() {
                                    Intent intent = new Intent(Intent.ACTION_CALL);
                                    intent.setData(Uri.parse("tel:" + number));
                                    // A second check with ActivityCompat before starting
                                    // ACTION_CALL; if the permission is not held at that moment,
                                    // nothing is dialed.
                                    if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE)
                                            != PackageManager.PERMISSION_GRANTED) {
                                        return;
                                    }
                                    context.startActivity(intent);
                                }

                                @Override
                                public void onPermissionDenied(List<String> deniedPermissions) {
                                }
                            };

                            // check() asks for the permission when needed and reports the result
                            // to permissionlistener.
                            TedPermission.with(context)
                                    .setPermissionListener(permissionlistener)
                                    .setPermissions(Manifest.permission.CALL_PHONE)
                                    .check();
                        }
                    }
                });
            }



            ////////////Image Zoom with Glide ///////////////

            final ImagePopup imagePopup = new ImagePopup(context);
            imagePopup.setWindowHeight(800); // Optional
            imagePopup.setWindowWidth(800); // Optional
            imagePopup.setBackgroundColor(Color.WHITE);  // Optional
            imagePopup.setFullScreen(true); // Optional
            imagePopup.setHideCloseIcon(true);  // Optional
            imagePopup.setImageOnClickClose(true);  // Optional

            // The photo address is a fixed folder plus the member's "image" value, the same
            // address the thumbnail loads below; the thumbnail shows the user drawable while
            // loading and if the load fails.
            imagePopup.initiatePopupWithGlide("http://www.members-portal.example/resource/members/"+VillageList.getJSONArray("members").getJSONObject(getRealPosition(position)).optString("image"));

            ((MyViewHolder) holder).profile_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Shows the popup built in this bind; since each bind creates a new popup and
                    // listener, a recycled row never shows the previous member's photo.
                    imagePopup.viewPopup();
                }
            });

            ////////////////////////////////////////////

            Glide.with(context)
                    .load("http://www.members-portal.example/resource/members/"+VillageList.getJSONArray("members").getJSONObject(getRealPosition(position)).optString("image"))
                    .apply(new RequestOptions().placeholder(R.drawable.user).error(R.drawable.user).diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                    .into(((MyViewHolder) holder).profile_image);


            // Keep this row's village and city; the fields change with every bind
            final String village = mVillage;
            final String city = mCity;

            (holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {

                        // The labels passed as "NAME" and "CITY_NAME" keep their "Village : " and
                        // "City : " prefixes, and either may be empty when its id was unknown.
                        Intent intent1 = new Intent(context, FamilyMemberActivity.class);

                        // Read with getString, not optString, so a member without main_member_id
                        // throws JSONException, which is caught below and nothing opens; the
                        // member is looked up at click time from the position this row was bound
                        // at.
                        String main_member_id = VillageList.getJSONArray("members").getJSONObject(getRealPosition(position)).getString("main_member_id");
                        intent1.putExtra("Family_Id", main_member_id.trim());
                        intent1.putExtra("NAME", village);
                        intent1.putExtra("CITY_NAME", city);
                        context.startActivity(intent1);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            });


        } catch (Exception e) {
            // Any failure while binding, such as a missing "members" array or an out-of-range
            // index, is only logged; views set before the failure keep their new values and the
            // rest keep whatever the recycled row held.
            e.printStackTrace();
        }


    }

    @Override
    public int getItemViewType(int position) {
        // Result cycles 0 to 4, and only 4 means an ad; for example position 9 gives 4 and
        // position 10 gives 0.
        return position % LIST_AD_DELTA;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        try {
            // Ads are counted only once there are at least five members; 12 members give (12 + 12
            // / 5) / 5 = (12 + 2) / 5 = 2, for 14 rows with ads at positions 4 and 9, while 3
            // members give 3 rows and no ad.
            if (VillageList.getJSONArray("members").length() > 0 && VillageList.getJSONArray("members").length() >= LIST_AD_DELTA) {
                count = VillageList.getJSONArray("members").length() + VillageList.getJSONArray("members").length() / LIST_AD_DELTA;
                count = count / LIST_AD_DELTA;
            }
            // The members are added here for every size, so an empty array gives 0 rows.
            count = count + VillageList.getJSONArray("members").length();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return count;
    }


    private int getRealPosition(int position) {
        // Subtracts the ads that come before the position: position 10 follows two ads, at 4 and
        // 9, so it maps to member 8, while position 3 maps to 3. The result is meaningful only for
        // non-ad positions.
        return position - position / LIST_AD_DELTA;
    }

}

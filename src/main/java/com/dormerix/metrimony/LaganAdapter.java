/*
 * Fills a RecyclerView from a JSON object whose "members" array lists people, putting a banner ad
 * row after every four member rows. getItemViewType tags each position with the position modulo 5,
 * and onCreateViewHolder inflates the ad layout for tag 4 and the member layout for the rest.
 * getRealPosition turns an adapter position into a member index by subtracting the ad slots before
 * it, and getItemCount adds those ad slots to the member count so the two stay in step. Each
 * member row shows a name, address, family id, birthdate, village and city labels and a phone
 * number. Tapping parts of the row places a call, opens a photo popup or opens
 * MemberDetailActivity.
 */
package com.dormerix.metrimony;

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
import com.dormerix.member.MemberDetailActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LaganAdapter extends RecyclerView.Adapter {
    /**
     * Used for Glide, the photo popup, toasts and starting activities; layouts are inflated from
     * the parent's context instead.
     */
    private Context context;
    /**
     * Held as the reference passed in and read again on every count and bind, so it must contain a
     * "members" array of member objects.
     */
    private JSONObject VillageList;
    /**
     * Scratch values that onBindViewHolder overwrites on each bind before joining them into
     * display text; they carry nothing from one row to the next.
     */
    String  mLastName, mFirstName, mSecondName, mThirdName, mCity, mVillage;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * The field names do not match what is shown: Mobile gets the village and city labels and
         * village_city gets the phone number.
         */
        TextView member_name, family_id, village_city, birtdate, Mobile, address;
        CircleImageView profile_image;
        ImageView call;

        public MyViewHolder(View view) {
            super(view);

            member_name = (TextView) view.findViewById(R.id.member_name);
            family_id = (TextView) view.findViewById(R.id.family_id);
            profile_image = (CircleImageView) view.findViewById(R.id.profile_image);
            village_city = (TextView) view.findViewById(R.id.village_city);
            birtdate = (TextView) view.findViewById(R.id.birtdate);
            Mobile = (TextView) view.findViewById(R.id.Mobile);
            address = (TextView) view.findViewById(R.id.address);
            call = view.findViewById(R.id.call);

        }
    }

    /**
     * Holds the inflated banner_ad layout; onBindViewHolder returns at once for it, so nothing is
     * bound into the ad row.
     */
    public static class AdViewHolder extends RecyclerView.ViewHolder {

        public AdViewHolder(View v) {
            super(v);
        }
    }

    /**
     * Add an AD to RecyclerView every 5 objects
     */
    private static final int LIST_AD_DELTA = 5;

    /**
     * Only stores the context and the JSON; nothing is read until the RecyclerView asks for a
     * count or a row.
     */
    public LaganAdapter(Context mContext, JSONObject VillageList) {

        context = mContext;
        this.VillageList = VillageList;
    }

    /**
     * viewType comes from getItemViewType, so it is always a value from 0 to 4.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The last slot of every group of LIST_AD_DELTA items is an ad
        if (viewType == LIST_AD_DELTA - 1) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.banner_ad, parent, false);
            return new AdViewHolder(v);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_lagan, parent, false);
            return new MyViewHolder(view);
        }

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Ad rows have no member data, and casting them to MyViewHolder below would fail.
        if (holder instanceof AdViewHolder) {
            return;
        }
        try {
            // With Android's org.json, a JSON null comes back from getString as the text "null",
            // so that text is treated as missing, like an empty string, and the name part becomes
            // blank.
            if (VillageList.getJSONArray("members").getJSONObject(getRealPosition(position)).getString("last_name") != null
                    && !VillageList.getJSONArray("members").getJSONObject(getRealPosition(position)).getString("last_name").equals("null")
                    && !VillageList.getJSONArray("members").getJSONObject(getRealPosition(position)).getString("last_name").isEmpty()) {
                mLastName = VillageList.getJSONArray("members").getJSONObject(getRealPosition(position)).getString("last_name");
            } else {
                mLastName = "";
            }

            if (VillageList.getJSONArray("members").getJSONObject(getRealPosition(position)).getString("first_name") != null
                    && !VillageList.getJSONArray("members").getJSONObject(getRealPosition(position)).getString("first_name").equals("null")
                    && !VillageList.getJSONArray("members").getJSONObject(getRealPosition(position)).getString("first_name").isEmpty()) {
                mFirstName = VillageList.getJSONArray("members").getJSONObject(getRealPosition(position)).getString("first_name");
            } else {
                mFirstName = "";
            }

            if (VillageList.getJSONArray("members").getJSONObject(getRealPosition(position)).getString("middle_name") != null
                    && !VillageList.getJSONArray("members").getJSONObject(getRealPosition(position)).getString("middle_name").equals("null")
                    && !VillageList.getJSONArray("members").getJSONObject(getRealPosition(position)).getString("middle_name").isEmpty()) {
                mSecondName = VillageList.getJSONArray("members").getJSONObject(getRealPosition(position)).getString("middle_name");
            } else {
                mSecondName = "";
            }

            // The grandfather name also treats "-" as missing, which the other name parts do not.
            if (VillageList.getJSONArray("members").getJSONObject(getRealPosition(position)).getString("grandfather_name") != null
                    && !VillageList.getJSONArray("members").getJSONObject(getRealPosition(position)).getString("grandfather_name").equals("null")
                    && !VillageList.getJSONArray("members").getJSONObject(getRealPosition(position)).getString("grandfather_name").isEmpty()
                    && !VillageList.getJSONArray("members").getJSONObject(getRealPosition(position)).getString("grandfather_name").equals("-")) {
                mThirdName = VillageList.getJSONArray("members").getJSONObject(getRealPosition(position)).getString("grandfather_name");
            } else {
                mThirdName = "";
            }

            ((MyViewHolder) holder).member_name.setText(mLastName + " " + mFirstName + " " + mSecondName + " " + mThirdName);
            ((MyViewHolder) holder).address.setText(VillageList.getJSONArray("members").getJSONObject(getRealPosition(position)).getString("resident_address"));
            ((MyViewHolder) holder).family_id.setText(VillageList.getJSONArray("members").getJSONObject(getRealPosition(position)).getString("main_member_id"));

            // A birthdate of "null", "" or "-" clears the view, so a recycled row never shows the
            // previous member's date.
            if (!VillageList.getJSONArray("members").getJSONObject(getRealPosition(position)).getString("birthdate").equals("null")
                    && !VillageList.getJSONArray("members").getJSONObject(getRealPosition(position)).getString("birthdate").equals("")
                    && VillageList.getJSONArray("members").getJSONObject(getRealPosition(position)).getString("birthdate") != null
                    && !VillageList.getJSONArray("members").getJSONObject(getRealPosition(position)).getString("birthdate").equals("-")) {
                ((MyViewHolder) holder).birtdate.setText(VillageList.getJSONArray("members").getJSONObject(getRealPosition(position)).getString("birthdate").trim());
            } else {
                ((MyViewHolder) holder).birtdate.setText("");
            }

            // Village ids "1" to "8" each map to a fixed Gujarati label; any other id leaves the
            // label empty. For example, village "2" with city "20" shows the village label
            // followed by " - " and nothing after it.
            if (VillageList.getJSONArray("members").getJSONObject(getRealPosition(position)).getString("village_id").equals("1")) {
                mVillage = "કંથરાવી";
            } else if (VillageList.getJSONArray("members").getJSONObject(getRealPosition(position)).getString("village_id").equals("2")) {
                mVillage = "બલોલ";
            } else if (VillageList.getJSONArray("members").getJSONObject(getRealPosition(position)).getString("village_id").equals("3")) {
                mVillage = "કોલવડા";
            } else if (VillageList.getJSONArray("members").getJSONObject(getRealPosition(position)).getString("village_id").equals("4")) {
                mVillage = "પાંચોટ";
            } else if (VillageList.getJSONArray("members").getJSONObject(getRealPosition(position)).getString("village_id").equals("5")) {
                mVillage = "વિસનગર";
            } else if (VillageList.getJSONArray("members").getJSONObject(getRealPosition(position)).getString("village_id").equals("6")) {
                mVillage = "મહેસાણા";
            } else if (VillageList.getJSONArray("members").getJSONObject(getRealPosition(position)).getString("village_id").equals("7")) {
                mVillage = "લાછડી";
            } else if (VillageList.getJSONArray("members").getJSONObject(getRealPosition(position)).getString("village_id").equals("8")) {
                mVillage = "લાડોલ";
            } else {
                mVillage = "";
            }

            // City ids "1" to "11" map to fixed labels the same way, and any other id gives an
            // empty city label.
            if (VillageList.getJSONArray("members").getJSONObject(getRealPosition(position)).getString("city_id").equals("1")) {
                mCity = "સુરત";
            } else if (VillageList.getJSONArray("members").getJSONObject(getRealPosition(position)).getString("city_id").equals("2")) {
                mCity = "વડોદરા";
            } else if (VillageList.getJSONArray("members").getJSONObject(getRealPosition(position)).getString("city_id").equals("3")) {
                mCity = "ભરૂચ";
            } else if (VillageList.getJSONArray("members").getJSONObject(getRealPosition(position)).getString("city_id").equals("4")) {
                mCity = "અંકલેશ્વર";
            } else if (VillageList.getJSONArray("members").getJSONObject(getRealPosition(position)).getString("city_id").equals("5")) {
                mCity = "બારડોલી";
            } else if (VillageList.getJSONArray("members").getJSONObject(getRealPosition(position)).getString("city_id").equals("6")) {
                mCity = "નવસારી";
            } else if (VillageList.getJSONArray("members").getJSONObject(getRealPosition(position)).getString("city_id").equals("7")) {
                mCity = "વાપી";
            } else if (VillageList.getJSONArray("members").getJSONObject(getRealPosition(position)).getString("city_id").equals("8")) {
                mCity = "ચીખલી";
            } else if (VillageList.getJSONArray("members").getJSONObject(getRealPosition(position)).getString("city_id").equals("9")) {
                mCity = "વલસાડ";
            } else if (VillageList.getJSONArray("members").getJSONObject(getRealPosition(position)).getString("city_id").equals("10")) {
                mCity = "બીલીમોરા";
            } else if (VillageList.getJSONArray("members").getJSONObject(getRealPosition(position)).getString("city_id").equals("11")) {
                mCity = "સોનગઢ";
            } else {
                mCity = "";
            }
            ((MyViewHolder) holder).Mobile.setText(mVillage + " - " + mCity);

            // Both branches set visibility because holders are recycled; without the else branch a
            // member with no number could show the previous row's number and call icon.
            if (!VillageList.getJSONArray("members").getJSONObject(getRealPosition(position)).getString("mobile_no").equals("null")
                    && !VillageList.getJSONArray("members").getJSONObject(getRealPosition(position)).getString("mobile_no").equals("")
                    && VillageList.getJSONArray("members").getJSONObject(getRealPosition(position)).getString("mobile_no") != null
                    && !VillageList.getJSONArray("members").getJSONObject(getRealPosition(position)).getString("mobile_no").equals("-")) {
                ((MyViewHolder) holder).call.setVisibility(View.VISIBLE);
                ((MyViewHolder) holder).village_city.setVisibility(View.VISIBLE);
                ((MyViewHolder) holder).village_city.setText(VillageList.getJSONArray("members").getJSONObject(getRealPosition(position)).getString("mobile_no").trim());
                // This trimmed copy is captured by the click listener, so the call uses the number
                // as it was when the row was bound.
                final String number = VillageList.getJSONArray("members").getJSONObject(getRealPosition(position)).getString("mobile_no").trim();

                ((MyViewHolder) holder).call.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Checks the same rules again on the trimmed number; a number that is only
                        // spaces trims to empty and gets the toast.
                        if (!number.equals("null") && !number.isEmpty() && !number.equals("-")) {
                            PermissionListener permissionlistener = new PermissionListener() {
                                @Override
                                public void onPermissionGranted() {

                                    // ACTION_CALL dials straight away instead of opening the
                                    // dialer, which is why the CALL_PHONE permission is requested
                                    // first.
                                    Intent intent = new Intent(Intent.ACTION_CALL);
                                    intent.setData(Uri.parse("tel:" + number));
                                    // Checks the permission again just before dialing, since
                                    // starting ACTION_CALL without CALL_PHONE throws a
                                    // SecurityException.
                                    if (ActivityCompat.checkSelfPermission(context, android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                        return;
                                    }
                                    context.startActivity(intent);
                                }

                                // A denied permission does nothing: no call is placed and no
                                // message is shown.
                                @Override
                                public void onPermissionDenied(List<String> deniedPermissions) {

                                }
                            };
                            // TedPermission asks for CALL_PHONE at run time when it is not yet
                            // granted and then calls the matching listener method.
                            TedPermission.with(context)
                                    .setPermissionListener(permissionlistener)
                                    .setPermissions(android.Manifest.permission.CALL_PHONE)
                                    .check();
                        } else {
                            Toast.makeText(context, "Contact number is not available", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            } else {
                ((MyViewHolder) holder).village_city.setVisibility(View.GONE);
                ((MyViewHolder) holder).call.setVisibility(View.GONE);
            }

            // A new popup is built on every bind and captured by the photo click listener below.
            final ImagePopup imagePopup = new ImagePopup(context);
            imagePopup.setWindowHeight(800);
            imagePopup.setWindowWidth(800);
            imagePopup.setBackgroundColor(Color.WHITE);
            imagePopup.setFullScreen(true);
            imagePopup.setHideCloseIcon(true);
            // Tapping the enlarged image closes it, because the close icon is hidden just above.
            imagePopup.setImageOnClickClose(true);

            // Uses the same address as the thumbnail below: a fixed base path followed by the
            // member's "image" value.
            imagePopup.initiatePopupWithGlide("http://www.members-portal.example/resource/members/" + VillageList.getJSONArray("members").getJSONObject(getRealPosition(position)).getString("image"));
            ((MyViewHolder) holder).profile_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    imagePopup.viewPopup();
                }
            });

            // Shows the user drawable while loading and when loading fails, and caches the decoded
            // image on disk so later binds of the same photo load faster.
            RequestOptions requestOptions = new RequestOptions();

            Glide.with(context)
                    .load("http://www.members-portal.example/resource/members/" + VillageList.getJSONArray("members").getJSONObject(getRealPosition(position)).getString("image"))
                    .apply(
                            requestOptions.placeholder(R.drawable.user).
                                    error(R.drawable.user)
                                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    )
                    .into(((MyViewHolder) holder).profile_image);

            ((MyViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                // Runs later than the bind, outside the outer try, so its own catch is needed for
                // the JSON read at click time.
                @Override
                public void onClick(View v) {
                    try {
                        Intent intent = new Intent(context, MemberDetailActivity.class);
                        // Passes the whole member object as a JSON string under "Detail", with
                        // empty NAME and CITY_NAME and "from" set to "member".
                        intent.putExtra("Detail", VillageList.getJSONArray("members").getJSONObject(getRealPosition(position)).toString());
                        intent.putExtra("NAME","");
                        intent.putExtra("CITY_NAME","");
                        intent.putExtra("from", "member");
                        context.startActivity(intent);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            // Any failure while binding, such as a missing key, stops at that step; views not yet
            // set keep whatever they showed before.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // For example, positions 4, 9 and 14 give 4 and become ad rows; every other position is a
        // member row.
        return (position % LIST_AD_DELTA);
    }

    @Override
    public int getItemCount() {
        // Stays 0 when the member list has fewer than five entries, so no ad row is added.
        int total = 0;
        try {

            int listSize;
            // Lists with fewer than five members get no ad row at all.
            if (VillageList.getJSONArray("members").length() > 0 && VillageList.getJSONArray("members").length() >= LIST_AD_DELTA) {
                // For example, 12 members give 12 + 12 / 5 = 14, and 14 / 5 = 2 ad rows; with 20
                // members, 20 + 4 = 24 and 24 / 5 = 4 ad rows.
                listSize = VillageList.getJSONArray("members").length() + (((VillageList.getJSONArray("members").length()) / LIST_AD_DELTA));
                total = listSize / LIST_AD_DELTA;
            }
            // Adds the members to the ad rows: 12 members give 2 + 12 = 14 positions, with ads at
            // 4 and 9 and position 13 mapping to member 11.
            total = total + VillageList.getJSONArray("members").length();
        } catch (JSONException e) {
            e.printStackTrace();
            // If "members" is missing or is not an array, the first read throws, total is still 0
            // and the list shows no rows.
            return total;
        }
        return total;
    }

    // Maps an adapter position to an index in the members list, skipping ad slots
    private int getRealPosition(int position) {
        // Subtracts one for each full group of five before the position: position 6 maps to 6 - 1
        // = 5, and position 13 maps to 13 - 2 = 11.
        return position - (position / LIST_AD_DELTA);
    }
}

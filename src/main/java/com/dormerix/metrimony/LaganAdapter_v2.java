/*
 * Binds each entry of a "members" JSON array to a grid card. The adapter holds the whole response
 * object, and getItemCount reports that array's length. onBindViewHolder reads the entry at the
 * bound position to fill the name, address, family id, birthdate, a village–city line and an
 * optional phone number, then wires three taps. Tapping the number asks for the call permission
 * through TedPermission and dials. Tapping the photo opens a full-screen popup of the same image
 * Glide loads into the avatar, and tapping the card opens MemberDetailActivity with the member's
 * JSON.
 */
package com.dormerix.metrimony;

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
import com.dormerix.member.MemberDetailActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LaganAdapter_v2 extends RecyclerView.Adapter<LaganAdapter_v2.MyViewHolder> {
    private Context context;
    /**
     * Whole server response; only its "members" array is read, and every lookup fetches the array
     * and the entry again by key and index rather than keeping them.
     */
    private JSONObject VillageList;

    public LaganAdapter_v2(Context context, JSONObject villageModelList) {
        this.context = context;
        this.VillageList = villageModelList;
    }

    @Override
    public LaganAdapter_v2.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, because RecyclerView attaches the row view itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_lagan, parent, false);
        return new LaganAdapter_v2.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(LaganAdapter_v2.MyViewHolder holder, final int position) {
        // A JSONException from a missing key, or any other exception, jumps to the catch at the
        // end, so binding stops at the failing field and later fields and click listeners are not
        // set for this row.
        try {
            // With Android's org.json, getString returns the text "null" for a JSON null, so a
            // name part counts as present only when it is neither that text nor empty; otherwise
            // it becomes an empty string.
            if (VillageList.getJSONArray("members").getJSONObject(position).getString("last_name") != null && !VillageList.getJSONArray("members").getJSONObject(position).getString("last_name").equals("null") && !VillageList.getJSONArray("members").getJSONObject(position).getString("last_name").isEmpty()) {
                mLastName = VillageList.getJSONArray("members").getJSONObject(position).getString("last_name");
            }
            else {
                mLastName = "";
            }

            if (VillageList.getJSONArray("members").getJSONObject(position).getString("first_name") != null && !VillageList.getJSONArray("members").getJSONObject(position).getString("first_name").equals("null") && !VillageList.getJSONArray("members").getJSONObject(position).getString("first_name").isEmpty()) {
                mFirstName = VillageList.getJSONArray("members").getJSONObject(position).getString("first_name");
            }
            else {
                mFirstName = "";
            }

            if (VillageList.getJSONArray("members").getJSONObject(position).getString("middle_name") != null && !VillageList.getJSONArray("members").getJSONObject(position).getString("middle_name").equals("null") && !VillageList.getJSONArray("members").getJSONObject(position).getString("middle_name").isEmpty()) {
                mSecondName = VillageList.getJSONArray("members").getJSONObject(position).getString("middle_name");
            }
            else {
                mSecondName = "";
            }

            // The grandfather name also treats a lone "-" as absent, as the birthdate and mobile
            // number checks below do.
            if (VillageList.getJSONArray("members").getJSONObject(position).getString("grandfather_name") != null && !VillageList.getJSONArray("members").getJSONObject(position).getString("grandfather_name").equals("null") && !VillageList.getJSONArray("members").getJSONObject(position).getString("grandfather_name").isEmpty() && !VillageList.getJSONArray("members").getJSONObject(position).getString("grandfather_name").equals("-")) {
                mThirdName = VillageList.getJSONArray("members").getJSONObject(position).getString("grandfather_name");
            }
            else {
                mThirdName = "";
            }

            // Parts are joined with single spaces whatever their content, so empty parts leave
            // extra spaces: last "X", first "Y", empty middle and grandfather "-" give "X Y"
            // followed by two spaces.
            holder.member_name.setText(mLastName + " " + mFirstName + " " + mSecondName + " " + mThirdName);
            // Address and family id are shown as received, including the text "null" for a JSON
            // null.
            holder.address.setText(VillageList.getJSONArray("members").getJSONObject(position).getString("resident_address"));
            holder.family_id.setText(VillageList.getJSONArray("members").getJSONObject(position).getString("main_member_id"));

            // A present birthdate is trimmed; an absent one clears the view so a recycled row
            // shows nothing there.
            if (!VillageList.getJSONArray("members").getJSONObject(position).getString("birthdate").equals("null") && !VillageList.getJSONArray("members").getJSONObject(position).getString("birthdate").equals("") && VillageList.getJSONArray("members").getJSONObject(position).getString("birthdate") != null && !VillageList.getJSONArray("members").getJSONObject(position).getString("birthdate").equals("-")) {
                holder.birtdate.setText(VillageList.getJSONArray("members").getJSONObject(position).getString("birthdate").trim());

            }
            else {
                holder.birtdate.setText("");
            }

            // Maps village_id codes "1" to "8" to fixed Gujarati place names by string comparison,
            // so a numeric JSON value still matches through getString; any other code gives an
            // empty name. MetrimonyActivity maps the same names back to these codes, so the two
            // tables must change together.
            if (VillageList.getJSONArray("members").getJSONObject(position).getString("village_id").equals("1")) {
                mVillage = "કંથરાવી";
            }
            else if (VillageList.getJSONArray("members").getJSONObject(position).getString("village_id").equals("2")) {
                mVillage = "બલોલ";
            }
            else if (VillageList.getJSONArray("members").getJSONObject(position).getString("village_id").equals("3")) {
                mVillage = "કોલવડા";
            }
            else if (VillageList.getJSONArray("members").getJSONObject(position).getString("village_id").equals("4")) {
                mVillage = "પાંચોટ";
            }
            else if (VillageList.getJSONArray("members").getJSONObject(position).getString("village_id").equals("5")) {
                mVillage = "વિસનગર";
            }
            else if (VillageList.getJSONArray("members").getJSONObject(position).getString("village_id").equals("6")) {
                mVillage = "મહેસાણા";
            }
            else if (VillageList.getJSONArray("members").getJSONObject(position).getString("village_id").equals("7")) {
                mVillage = "લાછડી";
            }
            else if (VillageList.getJSONArray("members").getJSONObject(position).getString("village_id").equals("8")) {
                mVillage = "લાડોલ";
            }
            else {
                mVillage = "";
            }

            // Same scheme for city_id with codes "1" to "11"; MetrimonyActivity holds the reverse
            // table for its bycity filter.
            if (VillageList.getJSONArray("members").getJSONObject(position).getString("city_id").equals("1")) {
                mCity = "સુરત";
            }
            else if (VillageList.getJSONArray("members").getJSONObject(position).getString("city_id").equals("2")) {
                mCity = "વડોદરા";
            }
            else if (VillageList.getJSONArray("members").getJSONObject(position).getString("city_id").equals("3")) {
                mCity = "ભરૂચ";
            }
            else if (VillageList.getJSONArray("members").getJSONObject(position).getString("city_id").equals("4")) {
                mCity = "અંકલેશ્વર";
            }
            else if (VillageList.getJSONArray("members").getJSONObject(position).getString("city_id").equals("5")) {
                mCity = "બારડોલી";
            }
            else if (VillageList.getJSONArray("members").getJSONObject(position).getString("city_id").equals("6")) {
                mCity = "નવસારી";
            }
            else if (VillageList.getJSONArray("members").getJSONObject(position).getString("city_id").equals("7")) {
                mCity = "વાપી";
            }
            else if (VillageList.getJSONArray("members").getJSONObject(position).getString("city_id").equals("8")) {
                mCity = "ચીખલી";
            }
            else if (VillageList.getJSONArray("members").getJSONObject(position).getString("city_id").equals("9")) {
                mCity = "વલસાડ";
            }
            else if (VillageList.getJSONArray("members").getJSONObject(position).getString("city_id").equals("10")) {
                mCity = "બીલીમોરા";
            }
            else if (VillageList.getJSONArray("members").getJSONObject(position).getString("city_id").equals("11")) {
                mCity = "સોનગઢ";
            }
            else {
                mCity = "";
            }

            // The view field named Mobile receives the place line, e.g. an unknown village code
            // and city code 1 give " - " followed by the first city name.
            holder.Mobile.setText(mVillage + " - " + mCity);

            // With a usable number both the call icon and the number text are shown and the number
            // view becomes the tap target for dialling; without one both are hidden.
            if (!VillageList.getJSONArray("members").getJSONObject(position).getString("mobile_no").equals("null") && !VillageList.getJSONArray("members").getJSONObject(position).getString("mobile_no").equals("") && VillageList.getJSONArray("members").getJSONObject(position).getString("mobile_no") != null && !VillageList.getJSONArray("members").getJSONObject(position).getString("mobile_no").equals("-")) {
                holder.call.setVisibility(View.VISIBLE);
                holder.village_city.setVisibility(View.VISIBLE);
                holder.village_city.setText(VillageList.getJSONArray("members").getJSONObject(position).getString("mobile_no").trim());
                // Captured as final for the click listener, so each row dials the number it was
                // bound with.
                final String number = VillageList.getJSONArray("members").getJSONObject(position).getString("mobile_no").trim();

                holder.village_city.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The number was trimmed after the bind-time test, so a value of only
                        // spaces passes that test but is empty here and reaches the toast branch.
                        if (!number.equals("null") && !number.isEmpty() && !number.equals("-")) {
                            PermissionListener permissionlistener = new PermissionListener() {
                                @Override
                                public void onPermissionGranted() {

                                    // ACTION_CALL places the call directly and requires
                                    // CALL_PHONE.
                                    Intent callIntent = new Intent(Intent.ACTION_CALL);
                                    callIntent.setData(Uri.parse("tel:" + number));
                                    // Checks the permission again before startActivity, since
                                    // launching ACTION_CALL without CALL_PHONE throws a
                                    // SecurityException.
                                    if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                        return;
                                    }
                                    context.startActivity(callIntent);
                                }

                                // On denial nothing happens: no call and no message.
                                @Override
                                public void onPermissionDenied(List<String> deniedPermissions) {

                                }

                            };
                            // TedPermission shows the system permission request when needed and
                            // reports the outcome through the listener above.
                            TedPermission.with(context)
                                    .setPermissionListener(permissionlistener)
                                    .setPermissions(Manifest.permission.CALL_PHONE)
                                    .check();
                        } else {
                            Toast.makeText(context, "Contact number is not available", Toast.LENGTH_SHORT).show();
                        }

                    }
                });
            }
            else {
                // Hidden explicitly because holders are recycled, and a row without a number must
                // not show a previous row's number.
                holder.village_city.setVisibility(View.GONE);
                holder.call.setVisibility(View.GONE);
            }

            // A new popup is built on every bind, sized 800 by 800, full screen, without a close
            // icon, and closed by tapping the image.
            final ImagePopup imagePopup = new ImagePopup(context);
            imagePopup.setWindowHeight(800);
            imagePopup.setWindowWidth(800);
            imagePopup.setBackgroundColor(Color.WHITE);
            imagePopup.setFullScreen(true);
            imagePopup.setHideCloseIcon(true);
            imagePopup.setImageOnClickClose(true);

            // Preloads the popup from the same address the avatar uses below: the member's image
            // file name appended to the members resource path.
            imagePopup.initiatePopupWithGlide("http://www.directory.example/resource/members/" + VillageList.getJSONArray("members").getJSONObject(position).getString("image"));

            holder.profile_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    imagePopup.viewPopup();
                }
            });

            // Glide shows the user drawable while loading and when loading fails, e.g. for an
            // empty image name, and caches only the decoded, resized result on disk.
            Glide.with(context).load("http://www.directory.example/resource/members/" + VillageList.getJSONArray("members").getJSONObject(position).getString("image"))
                    .apply(new RequestOptions().placeholder(R.drawable.user).error(R.drawable.user)
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                    .into(holder.profile_image);


            // The whole card opens MemberDetailActivity with the member's JSON as text under
            // "Detail"; NAME and CITY_NAME are sent empty and "from" marks the source as member.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the entry at the captured position at click time, not at bind time.
                    try {

                        Intent intent = new Intent(context, MemberDetailActivity.class);
                        intent.putExtra("Detail", VillageList.getJSONArray("members").getJSONObject(position).toString());
                        intent.putExtra("NAME", "");
                        intent.putExtra("CITY_NAME", "");
                        intent.putExtra("from", "member");
                        context.startActivity(intent);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        catch (Exception e)
        {
            // Only the stack trace is printed; fields bound before the failure keep their values.
            e.printStackTrace();
        }
    }

    /**
     * Scratch values for one bind; all rows share them and each onBindViewHolder overwrites them,
     * so they carry nothing between calls.
     */
    String mLastName, mFirstName, mSecondName, mThirdName,mCity,mVillage;

    @Override
    public int getItemCount() {
        try {
            // Length of the members array; a missing or non-array key returns 0, which
            // MetrimonyActivity treats as no data.
            return VillageList.getJSONArray("members").length();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Holds the card's views, found once when the row is inflated; field names follow the layout
     * ids, so the view called village_city shows the phone number and the one called Mobile shows
     * the place line.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView member_name,family_id,village_city,birtdate,Mobile,address;
        CircleImageView profile_image;
        ImageView call;
        public MyViewHolder(View itemView) {
            super(itemView);

            member_name = itemView.findViewById(R.id.member_name);
            family_id = itemView.findViewById(R.id.family_id);
            profile_image = itemView.findViewById(R.id.profile_image);
            village_city = itemView.findViewById(R.id.village_city);
            birtdate = itemView.findViewById(R.id.birtdate);
            Mobile = itemView.findViewById(R.id.Mobile);
            address = itemView.findViewById(R.id.address);
            call = itemView.findViewById(R.id.call);
        }
    }
}

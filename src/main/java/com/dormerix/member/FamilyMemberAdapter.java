/*
 * Binds each entry of the "members" array inside a JSON object to a family-member row that shows a
 * composed name, the occupation, a tappable mobile number and a profile photo. Every bind reads
 * the JSON again by position, so the object passed in is the only data store and getItemCount
 * follows its current array length. The from value picks the row's actions: "member" makes the
 * whole row open MemberDetailActivity, while any other value shows separate view and edit icons
 * that open MemberDetailActivity or EditProfileActivity. Tapping the number asks for CALL_PHONE
 * before dialling, and tapping the photo opens a full-screen popup of the same image.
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

import org.json.JSONException;
import org.json.JSONObject;

public class FamilyMemberAdapter extends RecyclerView.Adapter<FamilyMemberAdapter.MyViewHolder> {
    /**
     * Holds the whole response object; rows are read from its "members" array on each bind rather
     * than copied out.
     */
    private JSONObject VillageList;
    private Context context;
    /**
     * village and city are only passed on, unchanged, to MemberDetailActivity as the NAME and
     * CITY_NAME extras.
     */
    private String village,city;
    /**
     * Mode string compared with "member" in onBindViewHolder to choose between whole-row
     * navigation and the view/edit icons; it is also forwarded to MemberDetailActivity as the
     * "from" extra.
     */
    String from;

    public FamilyMemberAdapter(Context context, JSONObject VillageList, String village, String city,String from) {
        this.context = context;
        this.VillageList = VillageList;
        this.village = village;
        this.city = city;
        this.from = from;
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_family_member, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Any JSONException, such as a member lacking one of the keys read below, ends the bind at
        // that point, so the later views of that row keep whatever an earlier bind of a recycled
        // holder set on them.
        try {
            // Each name part becomes empty when the field is the text "null" (how Android's
            // org.json returns a JSON null) or empty; the grandfather name also treats "-" as
            // empty.
            final String lastname,firstname,secondname,thirdname;
            if ( VillageList.getJSONArray("members").getJSONObject(position).getString("last_name") != null && !VillageList.getJSONArray("members").getJSONObject(position).getString("last_name").equals("null")  && !VillageList.getJSONArray("members").getJSONObject(position).getString("last_name").isEmpty()){
                lastname  = VillageList.getJSONArray("members").getJSONObject(position).getString("last_name");
            }
            else{
                lastname  = "";
            }
            if ( VillageList.getJSONArray("members").getJSONObject(position).getString("first_name") != null && !VillageList.getJSONArray("members").getJSONObject(position).getString("first_name").equals("null")&& !VillageList.getJSONArray("members").getJSONObject(position).getString("first_name").isEmpty()){
                firstname  = VillageList.getJSONArray("members").getJSONObject(position).getString("first_name");
            }
            else{
                firstname  = "";
            }
            if ( VillageList.getJSONArray("members").getJSONObject(position).getString("middle_name") != null && !VillageList.getJSONArray("members").getJSONObject(position).getString("middle_name").equals("null") && !VillageList.getJSONArray("members").getJSONObject(position).getString("middle_name").isEmpty()){
                secondname  = VillageList.getJSONArray("members").getJSONObject(position).getString("middle_name");
            }
            else{
                secondname  = "";
            }
            if ( VillageList.getJSONArray("members").getJSONObject(position).getString("grandfather_name") != null  && !VillageList.getJSONArray("members").getJSONObject(position).getString("grandfather_name").equals("null") && !VillageList.getJSONArray("members").getJSONObject(position).getString("grandfather_name").isEmpty()  && !VillageList.getJSONArray("members").getJSONObject(position).getString("grandfather_name").equals("-")){
                thirdname  = VillageList.getJSONArray("members").getJSONObject(position).getString("grandfather_name");
            }
            else{
                thirdname  = "";
            }

            // Parts are joined with single spaces whether or not they are empty, so last "Patel",
            // first "Ravi" and blank middle and grandfather names give "Patel Ravi" followed by
            // two trailing spaces.
            holder.member_name.setText(lastname+" "+firstname + " " + secondname + " " + thirdname);
            // The family_id view shows the occupation here and is hidden when it is "null", empty
            // or "-", so a recycled row never keeps an earlier member's text visible.
            if (VillageList.getJSONArray("members").getJSONObject(position).getString("occupation") != null && !VillageList.getJSONArray("members").getJSONObject(position).getString("occupation").equals("null") && !VillageList.getJSONArray("members").getJSONObject(position).getString("occupation").isEmpty() && !VillageList.getJSONArray("members").getJSONObject(position).getString("occupation").equals("-")) {
                holder.family_id.setText(VillageList.getJSONArray("members").getJSONObject(position).getString("occupation"));
                holder.family_id.setVisibility(View.VISIBLE);
            }
            else{
                holder.family_id.setVisibility(View.GONE);
            }
            // Colours the number view like a link because tapping it places a call.
            holder.village_city.setTextColor(context.getResources().getColor(R.color.link_color));
            // Same placeholder tests as the name fields; a missing "mobile_no" key throws instead
            // of hiding the view.
            if (!VillageList.getJSONArray("members").getJSONObject(position).getString("mobile_no").equals("null")  && !VillageList.getJSONArray("members").getJSONObject(position).getString("mobile_no").equals("") && (VillageList.getJSONArray("members").getJSONObject(position).getString("mobile_no") != null) && !VillageList.getJSONArray("members").getJSONObject(position).getString("mobile_no").equals("-")) {
                holder.village_city.setText(VillageList.getJSONArray("members").getJSONObject(position).getString("mobile_no").trim());
                holder.village_city.setVisibility(View.VISIBLE);
                // Captured once, trimmed, for the click listener; when the holder is rebound to
                // another member, a new listener with that member's number replaces this one.
                final String number = VillageList.getJSONArray("members").getJSONObject(position).getString("mobile_no").trim();
                holder.village_city.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Repeats the placeholder checks on the trimmed value; after the outer
                        // check, this mainly turns a number made only of whitespace, which trims
                        // to empty, into the toast.
                        if (!number.equals("null") && !number.isEmpty() && !number.equals("-")) {
                            PermissionListener permissionlistener = new PermissionListener() {
                                @Override
                                public void onPermissionGranted() {
                                    // ACTION_CALL places the call straight away, unlike
                                    // ACTION_DIAL, which is why it is only sent once CALL_PHONE is
                                    // held.
                                    Intent intent = new Intent(Intent.ACTION_CALL);
                                    intent.setData(Uri.parse("tel:" + number));
                                    // The explicit check right before startActivity keeps the call
                                    // guarded even though TedPermission has just reported the
                                    // grant.
                                    if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                        return;
                                    }
                                    context.startActivity(intent);
                                }

                                @Override
                                public void onPermissionDenied(List<String> deniedPermissions) {

                                }
                            };
                            // TedPermission shows the system request if needed and then calls the
                            // listener; a denial runs the empty callback, so the tap ends with no
                            // visible effect.
                            TedPermission.with(context).setPermissionListener(permissionlistener).setPermissions(Manifest.permission.CALL_PHONE).check();
                        } else {
                            Toast.makeText(context, "Contact number is not available", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
            else{
                holder.village_city.setVisibility(View.GONE);
            }
            // from must not be null here, since equals is called on it.
            if (from.equals("member")){
                // In "member" mode the view icon, edit icon and v1 view are hidden and the whole
                // row becomes the tap target.
                holder.mview.setVisibility(View.GONE);
                holder.edit.setVisibility(View.GONE);
                holder.v1.setVisibility(View.GONE);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            Intent i = new Intent(context, MemberDetailActivity.class);
                            // The member's JSON goes across as a string for MemberDetailActivity
                            // to rebuild; position is the one captured when the row was bound.
                            i.putExtra("Detail", VillageList.getJSONArray("members").getJSONObject(position).toString());
                            i.putExtra("NAME",village);
                            i.putExtra("CITY_NAME", city);
                            i.putExtra("from", from);
                            context.startActivity(i);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
            else{
                // Any other mode shows the view and edit icons with v1 and puts the navigation on
                // those icons instead of the row itself.
                holder.mview.setVisibility(View.VISIBLE);
                holder.edit.setVisibility(View.VISIBLE);
                holder.v1.setVisibility(View.VISIBLE);
                holder.mview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            Intent i = new Intent(context, MemberDetailActivity.class);
                            i.putExtra("Detail", VillageList.getJSONArray("members").getJSONObject(position).toString());
                            i.putExtra("NAME",village);
                            i.putExtra("CITY_NAME", city);
                            i.putExtra("from", from);
                            context.startActivity(i);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
                holder.edit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // Edit receives only the member JSON, without the village, city or
                            // mode extras that the detail screen gets.
                            Intent i = new Intent(context, EditProfileActivity.class);
                            i.putExtra("Detail", VillageList.getJSONArray("members").getJSONObject(position).toString());
                            context.startActivity(i);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
            // A new popup is built on every bind, and its image is requested right away, so the
            // popup is ready when the photo is tapped.
            final ImagePopup imagePopup = new ImagePopup(context);
            imagePopup.setWindowHeight(800); // Optional
            imagePopup.setWindowWidth(800); // Optional
            imagePopup.setBackgroundColor(Color.WHITE);  // Optional
            imagePopup.setFullScreen(true); // Optional
            imagePopup.setHideCloseIcon(true);  // Optional
            imagePopup.setImageOnClickClose(true);  // Optional

            // The popup URL is the members resource base followed by the raw "image" value, the
            // same URL the circular view loads below.
            imagePopup.initiatePopupWithGlide("http://www.directory.example/resource/members/"+VillageList.getJSONArray("members").getJSONObject(position).getString("image"));
            holder.profile_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    imagePopup.viewPopup();
                }
            });
            // Loads that URL into the circular view, showing the user drawable while loading and
            // on any failure; RESOURCE stores the decoded result in the disk cache rather than the
            // raw download.
            Glide.with(context)
                    .load("http://www.directory.example/resource/members/"+VillageList.getJSONArray("members").getJSONObject(position).getString("image"))
                    .apply(new RequestOptions().placeholder(R.drawable.user)
                            .error(R.drawable.user)
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)).into(holder.profile_image);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        try {
            // Row count is the current length of "members"; a missing or non-array key is logged
            // and gives 0, so the list shows no rows.
            return VillageList.getJSONArray("members").length();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Holds the row's views, looked up once for each inflated item_family_member layout.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView member_name, family_id, village_city;
        CircleImageView profile_image;
        ImageView mview,edit;
        View v1;

        public MyViewHolder(View view) {
            super(view);
            member_name = view.findViewById(R.id.member_name);
            family_id = view.findViewById(R.id.family_id);
            profile_image = view.findViewById(R.id.profile_image);
            village_city = view.findViewById(R.id.village_city);
            // mview is the R.id.view icon that opens the detail screen when from is not "member".
            mview = view.findViewById(R.id.view);
            edit = view.findViewById(R.id.edit);
            v1 = view.findViewById(R.id.v1);

        }
    }
}

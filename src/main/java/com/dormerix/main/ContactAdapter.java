/*
 * Binds a list of ContactDetail entries into RecyclerView cards that show a name, village, phone
 * number and drawable picture, and places a phone call when the number is tapped.
 * onCreateViewHolder inflates one card, and MyViewHolder caches that card's views.
 * onBindViewHolder fills those views for a position and attaches the call listener. A tap first
 * asks for the call permission through TedPermission, and only the granted callback starts the
 * call. The adapter keeps the list it was given, so getItemCount and every bind read that same
 * list.
 */
package com.dormerix.main;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.dormerix.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class ContactAdapter extends RecyclerView.Adapter<ContactAdapter.MyViewHolder> {
    private ArrayList<ContactDetail> contactDetails;
    private Context context;

    /**
     * Holds the four card views, looked up once per inflated card, so binding does not search the
     * layout again on every scroll.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView name, village, contact;
        CircleImageView image;

        public MyViewHolder(View view) {
            super(view);

            name = (TextView) view.findViewById(R.id.name);
            village = (TextView) view.findViewById(R.id.village);
            image = (CircleImageView) view.findViewById(R.id.image);
            contact = (TextView) view.findViewById(R.id.contact);


        }
    }


    public ContactAdapter(Context activity, ArrayList<ContactDetail> contactDetails) {
        this.context = activity;
        this.contactDetails = contactDetails;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_contact, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        holder.name.setText(contactDetails.get(position).getName());
        holder.village.setText(contactDetails.get(position).getVillage());
        holder.contact.setText(contactDetails.get(position).getContact());
        // The listener captures this bind's position; when the holder is recycled, its next bind
        // sets a new listener that replaces this one.
        holder.contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                PermissionListener permissionlistener = new PermissionListener() {

                    public void onPermissionGranted() {
                        Intent callIntent = new Intent(Intent.ACTION_CALL);
                        // ACTION_CALL dials straight away instead of opening a prefilled dialer,
                        // which is why CALL_PHONE is needed; the stored number is appended to
                        // "tel:" as is, so 5550100001 becomes tel:5550100001.
                        callIntent.setData(Uri.parse("tel:" +   contactDetails.get(position).getContact()));
                        // Checks the permission again just before startActivity; if it is not
                        // held, the tap does nothing.
                        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {

                            return;
                        }
                        context.startActivity(callIntent);


                    }

                    // A refusal is ignored: no call is made and no message is shown.
                    @Override
                    public void onPermissionDenied(List<String> deniedPermissions) {


                    }


                };


                // check() shows the system request only when CALL_PHONE is not yet granted, then
                // reports the outcome to the listener above.
                TedPermission.with(context)
                        .setPermissionListener(permissionlistener)
                        .setPermissions(Manifest.permission.CALL_PHONE)
                        .check();

            }
        });


        // getPath returns a drawable resource id, not a file path.
        holder.image.setImageResource(contactDetails.get(position).getPath());


    }

    @Override
    public int getItemCount() {
        return contactDetails.size();
    }
}

/*
 * Shows one advertisement, passed in as a JSON string under the intent extra "Detail", filling the
 * card image, city and contact fields, and offers calling and sharing. onCreate parses the extra
 * once into DetailObject, and the share menu reads that same object later, so sharing depends on
 * onCreate having parsed it. Calling first requests the CALL_PHONE runtime permission and only
 * then dials. Sharing downloads the card image with Picasso, writes it as a PNG into app-specific
 * external storage, and hands a FileProvider URI plus a text summary to the system chooser.
 */
package com.dormerix.advertisments;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.dormerix.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AdvertisementDetailActivity extends AppCompatActivity {

    ImageView profile_image, call;
    TextView owner_name,business_name,business_address, City, phone_no, website, email;
    /**
     * Pieces of the share text, rebuilt on each share tap; each holds either a labelled value or
     * an empty string.
     */
    String Detail,Phone_no,Business_name,Owner_name,Business_address,loadedImage;
    /**
     * Parsed once in onCreate and stays null if parsing fails; the share menu reads it without
     * parsing again.
     */
    JSONObject DetailObject;
    // Picasso holds its targets weakly: keep the share target until its image arrives
    Target shareTarget;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_advertisement_detail);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // All setup sits in one try block. A JSONException from any getString call, such as one
        // for a missing key, skips every later step, and the views after that point keep their
        // layout defaults.
        try {
            Detail = getIntent().getStringExtra("Detail");
            DetailObject = new JSONObject(Detail);

            getSupportActionBar().setTitle(DetailObject.getString("business_name"));

            profile_image =(ImageView)findViewById(R.id.profile_image);

            owner_name =(TextView)findViewById(R.id.owner_name);
            business_name =(TextView)findViewById(R.id.business_name);
            business_address =(TextView)findViewById(R.id.business_address);

            City = (TextView)findViewById(R.id.City);

            phone_no =(TextView)findViewById(R.id.phone_no);
            call =(ImageView)findViewById(R.id.call);

            website =(TextView)findViewById(R.id.website);
            email =(TextView)findViewById(R.id.email);

            // The image URL is a fixed base path with card_image appended.
            // DiskCacheStrategy.RESOURCE caches the decoded result rather than the raw download,
            // and the same placeholder shows while loading and on error.
            Glide.with(this)
                    .load("https://ads-host.example/resource/advertisement/" + DetailObject.getString("card_image"))
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.gallery_placeholder).error(R.drawable.gallery_placeholder)
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                    .into(profile_image);

            // city_id is compared as text against "1" to "11", and each match sets a fixed
            // Gujarati label. Any other value leaves the City view with its layout text.
            if (DetailObject.getString("city_id").equals("1")) {
                City.setText("સુરત");
            } else if (DetailObject.getString("city_id").equals("2")) {
                City.setText("વડોદરા");
            } else if (DetailObject.getString("city_id").equals("3")) {
                City.setText("ભરૂચ");
            } else if (DetailObject.getString("city_id").equals("4")) {
                City.setText("અંકલેશ્વર");
            } else if (DetailObject.getString("city_id").equals("5")) {
                City.setText("બારડોલી");
            } else if (DetailObject.getString("city_id").equals("6")) {
                City.setText("નવસારી");
            } else if (DetailObject.getString("city_id").equals("7")) {
                City.setText("વાપી");
            } else if (DetailObject.getString("city_id").equals("8")) {
                City.setText("ચીખલી");
            } else if (DetailObject.getString("city_id").equals("9")) {
                City.setText("વલસાડ");
            } else if (DetailObject.getString("city_id").equals("10")) {
                City.setText("બીલીમોરા");
            } else if (DetailObject.getString("city_id").equals("11")) {
                City.setText("સોનગઢ");
            }

            // A field counts as present only if it is not the literal text "null", not empty and
            // not a single dash; otherwise the view is cleared. JSONObject.getString turns a JSON
            // null into the text "null", which is why that string is excluded. The same test
            // repeats for each field below and in the share menu.
            if (DetailObject.getString("business_name") != null && !DetailObject.getString("business_name").equals("null") && !DetailObject.getString("business_name").isEmpty() && !DetailObject.getString("business_name").equals("-")){
                business_name.setText(DetailObject.getString("business_name"));
            }else {
                business_name.setText("");
            }

            if (DetailObject.getString("owner_name") != null && !DetailObject.getString("owner_name").equals("null") && !DetailObject.getString("owner_name").isEmpty() && !DetailObject.getString("owner_name").equals("-")){
                owner_name.setText(DetailObject.getString("owner_name"));
            }else {
                owner_name.setText("");
            }

            if (DetailObject.getString("business_address") != null && !DetailObject.getString("business_address").equals("null") && !DetailObject.getString("business_address").isEmpty() && !DetailObject.getString("business_address").equals("-")){
                business_address.setText(DetailObject.getString("business_address"));
            }else {
                business_address.setText("");
            }

            if (DetailObject.getString("email") != null && !DetailObject.getString("email").equals("null") && !DetailObject.getString("email").isEmpty() && !DetailObject.getString("email").equals("-")){
                email.setText(DetailObject.getString("email"));
            }else {
                email.setText("");
            }

            if (DetailObject.getString("website") != null && !DetailObject.getString("website").equals("null") && !DetailObject.getString("website").isEmpty() && !DetailObject.getString("website").equals("-")){
                website.setText(DetailObject.getString("website"));
            }else {
                website.setText("");
            }

            // The call button gets its listener only when the phone number passes the presence
            // test; otherwise the button is hidden.
            if (DetailObject.getString("phone_no") != null && !DetailObject.getString("phone_no").equals("null") && !DetailObject.getString("phone_no").isEmpty() && !DetailObject.getString("phone_no").equals("-")){
                phone_no.setText(DetailObject.getString("phone_no"));

                // This trimmed copy is captured by the click listener and used in the dialed URI,
                // while the text view shows the untrimmed value.
                final String number = DetailObject.getString("phone_no").trim();

                call.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The check runs again on the trimmed number. For example, " - " passes
                        // the outer test because it is not exactly "-", but it trims to "-" and is
                        // caught here.
                        if (number.equals("null") || number.isEmpty() || number.equals("-")){
                            Toast.makeText(AdvertisementDetailActivity.this, "Contact number is not available", Toast.LENGTH_SHORT).show();
                        }else {
                            // TedPermission calls onPermissionGranted only after the user allows
                            // CALL_PHONE; a denial does nothing.
                            PermissionListener permissionlistener = new PermissionListener() {
                                @Override
                                public void onPermissionGranted() {
                                    Intent intent = new Intent(Intent.ACTION_CALL);
                                    intent.setData(Uri.parse("tel:" + number));
                                    // ACTION_CALL dials directly and needs CALL_PHONE, so the
                                    // grant is checked again before starting the activity; without
                                    // it the tap is dropped silently.
                                    if (ActivityCompat.checkSelfPermission(AdvertisementDetailActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                        return;
                                    }
                                    startActivity(intent);
                                }
                                @Override
                                public void onPermissionDenied(List<String> deniedPermissions) {
                                }
                            };
                            TedPermission.with(AdvertisementDetailActivity.this)
                                    .setPermissionListener(permissionlistener)
                                    .setPermissions(Manifest.permission.CALL_PHONE)
                                    .check();
                        }
                    }
                });
            }else {
                phone_no.setText("");
                call.setVisibility(View.GONE);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //region menu option
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.share, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        // The up arrow enabled in onCreate arrives as android.R.id.home and just closes the
        // screen.
        if (i == android.R.id.home) {
            finish();
            return true;
        }  else if (i == R.id.menu_share) {
            try {
                if (DetailObject.getString("business_name") != null && !DetailObject.getString("business_name").equals("null") && !DetailObject.getString("business_name").isEmpty() && !DetailObject.getString("business_name").equals("-")){
                    Business_name = "Business Name : " + DetailObject.getString("business_name");
                }else {
                    Business_name = "";
                }

                if (DetailObject.getString("owner_name") != null && !DetailObject.getString("owner_name").equals("null") && !DetailObject.getString("owner_name").isEmpty() && !DetailObject.getString("owner_name").equals("-")){
                    Owner_name = "Owner Name : " + DetailObject.getString("owner_name");
                }else {
                    Owner_name = "";
                }

                if (DetailObject.getString("business_address") != null && !DetailObject.getString("business_address").equals("null") && !DetailObject.getString("business_address").isEmpty() && !DetailObject.getString("business_address").equals("-")){
                    Business_address = "Business Address : " + DetailObject.getString("business_address");
                }else {
                    Business_address = "";
                }

                if (DetailObject.getString("phone_no") != null && !DetailObject.getString("phone_no").equals("null") && !DetailObject.getString("phone_no").isEmpty() && !DetailObject.getString("phone_no").equals("-")){
                    Phone_no = "Phone No. : " + DetailObject.getString("phone_no");
                }else {
                    Phone_no = "";
                }

                // The URL is built the same way as the Glide load in onCreate, so the shared image
                // matches the one on screen.
                loadedImage = "https://ads-host.example/resource/advertisement/"+DetailObject.getString("card_image");

                // Example: owner "A", phone "123", with name and address absent, gives "Owner Name
                // : A\n\n\nPhone No. : 123\n".
                String shareText = Owner_name + "\n" + Business_name + "\n" + Business_address + "\n" + Phone_no + "\n";
                String Business_detail = "Bussiness Detail";
                shareItem(loadedImage, shareText, Business_detail);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Control reaches the superclass even after share is handled, so the return value for that
        // item comes from AppCompatActivity.
        return super.onOptionsItemSelected(item);
    }
    //endregion

    public void shareItem(String photoUrl, final String shareText, final String Business_detail) {
        // Sharing is asynchronous: nothing happens until Picasso delivers the bitmap. If the
        // download fails, the empty onBitmapFailed means no chooser appears.
        Picasso.get().load(photoUrl).into(shareTarget = new Target() {
            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
            }

            @Override
            public void onBitmapFailed(Exception e, Drawable errorDrawable) {
            }

            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                Intent i = new Intent(Intent.ACTION_SEND);
                i.putExtra(Intent.EXTRA_SUBJECT, Business_detail);
                i.putExtra(Intent.EXTRA_TEXT, shareText);
                // This can be null if writing the file failed, and the intent is still sent with
                // its text.
                i.putExtra(Intent.EXTRA_STREAM, getLocalBitmapUri(bitmap));
                i.setType("image/*");
                startActivity(Intent.createChooser(i, "Share detail via…"));
            }
        });
    }

    /**
     * Writes the bitmap to a new timestamp-named PNG under the app's external Pictures directory
     * and returns a content URI for it from FileProvider, or null on an IOException. Each share
     * creates a new file, and none are deleted here.
     */
    public Uri getLocalBitmapUri(Bitmap bmp) {
        Uri bmpUri = null;
        try {
            File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "share_image_" + System.currentTimeMillis() + ".png");
            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless, so Bitmap.compress ignores the quality value of 90.
            bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.close();
            // The authority must match a FileProvider declared by the app whose paths cover this
            // directory; otherwise getUriForFile throws IllegalArgumentException.
            bmpUri = FileProvider.getUriForFile(this, "com.dormerix.fileprovider", file);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bmpUri;
    }

}

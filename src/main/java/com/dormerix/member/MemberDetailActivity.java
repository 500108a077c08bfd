/*
 * Shows one member's details from a JSON record passed in the launching Intent. It lets the viewer
 * call the member and, when opened from the profile, change the profile photo. onCreate parses the
 * record, initUi binds the views and wires the photo tap, and setData fills every text view, the
 * photo and the call button. A photo change runs from the rl_image tap through a permission check,
 * the image chooser and a square crop to onPhotoReturned, which uploads and shows the cropped
 * file. Edits returned under Constant.REQUEST_FILTER_TASK are posted as JSON to the member's
 * record and written straight into the views, and both network calls read the member id from
 * detailObject.
 */
package com.dormerix.member;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.ceylonlabs.imageviewpopup.ImagePopup;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.loopj.android.http.RequestParams;
import com.dormerix.R;
import com.dormerix.apis.Globals;
import com.dormerix.apis.HttpRequestHandler;
import com.dormerix.apis.PostWithJson;
import com.dormerix.apis.PostWithRequestParam;
import com.dormerix.util.Constant;
import com.theartofdev.edmodo.cropper.CropImage;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import pl.aprilapps.easyphotopicker.DefaultCallback;
import pl.aprilapps.easyphotopicker.EasyImage;

/**
 * Acts as its own permission listener for the camera request. The call button uses a separate
 * anonymous listener, so the two grants lead to different actions.
 */
public class MemberDetailActivity extends AppCompatActivity implements PermissionListener {

    TextView Full_Name, Mother_Name, Mobile;
    TextView City, Village, Mosal, Sakh;
    TextView Gender, Birthdate, Blood_Group;
    TextView Maritial_Status, Education, Occupation, Email, Address;
    TextView Business_Address, Piyar;
    LinearLayout ll_mName,ll_piyar;
    /**
     * Value of the "from" extra. Only "profile" reveals the photo-change area, and
     * onCreateOptionsMenu reads it too, so it must be set before the menu is built.
     */
    String from;
    /**
     * profile_image is the circular photo, tapped to open the full-size popup; rl_image is the
     * tappable area that starts a photo change.
     */
    CircleImageView profile_image;
    RelativeLayout rl_image;
    ImageView call;
    /**
     * Member record parsed in onCreate; its "id" key builds the URLs used in onActivityResult and
     * uploadPhoto.
     */
    JSONObject detailObject;
    /**
     * Name parts filled by setData, each set to an empty string when its key holds "null" or an
     * empty value, or "-" for the grandfather name.
     */
    String mFirstName, mLastName, mSecondName, mThirdName;
    PermissionListener permissionListener;
    String mVillageName, mCityName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_detail);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Intent intent = getIntent();
        try {
            // The Detail extra must hold JSON text. A parse failure jumps to the catch, which
            // skips initUi and setData, so no view is bound or filled.
            detailObject = new JSONObject(intent.getStringExtra("Detail"));

            mVillageName = intent.getStringExtra("NAME");
            mCityName = intent.getStringExtra("CITY_NAME");
            from = intent.getStringExtra("from");

            initUi();
            setData(detailObject);

            // Runs after initUi because rl_image is only bound there.
            if (from.equals("profile")) {
                rl_image.setVisibility(View.VISIBLE);
            } else {
                rl_image.setVisibility(View.GONE);
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Inflates member_menu, then hides each item: both branches call setVisible(false), so
     * whatever from holds, none of the menu's own items are shown.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.member_menu, menu);

        for (int i = 0; i < menu.size(); i++) {
            if (from.equals("profile")) {
                menu.getItem(i).setVisible(false);
            } else {
                menu.getItem(i).setVisible(false);
            }
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate arrives as android.R.id.home and closes the screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Asks for CAMERA and WRITE_EXTERNAL_STORAGE together. TedPermission shows the rationale text
     * before asking and the denied text with a settings button afterward, then calls
     * onPermissionGranted or onPermissionDenied on this activity.
     */
    private void getPermissionForCamera() {

        permissionListener = this;

        TedPermission.with(MemberDetailActivity.this)
                .setPermissionListener(permissionListener)
                .setRationaleMessage(getString(R.string.request_camera_permission))
                .setDeniedMessage(getString(R.string.on_denied_permission))
                .setGotoSettingButtonText(getString(R.string.setting))
                .setPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .check();

    }

    @Override
    public void onPermissionGranted() {
        // Opens a chooser covering camera and gallery; the 0 is the type value EasyImage passes
        // back to the callbacks in onActivityResult, where it is not read.
        EasyImage.openChooserWithGallery(MemberDetailActivity.this, getString(R.string.app_name), 0);
    }

    @Override
    public void onPermissionDenied(List<String> deniedPermissions) {
        // The denied list is appended through List.toString, so it reads like
        // "[android.permission.CAMERA]".
        Globals.showToast(MemberDetailActivity.this, getString(R.string.permission_denied) + deniedPermissions.toString());
    }

    /**
     * Each result goes through three independent checks in order: EasyImage's handler for picker
     * results, the crop request code, then the edit request code. A result that matches none of
     * them is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Picker results arrive here; a picked file is sent on to the cropper rather than used
        // directly.
        EasyImage.handleActivityResult(requestCode, resultCode, data, MemberDetailActivity.this, new DefaultCallback() {
            @Override
            public void onImagesPicked(List<File> imageFiles, EasyImage.ImageSource source, int type) {
                // Only the first file is used when several come back; an empty list starts
                // nothing.
                if (!imageFiles.isEmpty()) {
                    final Uri mUri = Uri.fromFile(imageFiles.get(0));


                    // Crops to a 1:1 square without rotation and saves a JPEG at quality 60. The
                    // crop activity's result comes back to this method under
                    // CROP_IMAGE_ACTIVITY_REQUEST_CODE.
                    CropImage.activity(mUri)
                            .setAllowRotation(false)
                            .setAspectRatio(1, 1)
                            .setOutputCompressQuality(60)
                            .setActivityMenuIconColor(ContextCompat.getColor(MemberDetailActivity.this, R.color.white))
                            .setOutputCompressFormat(Bitmap.CompressFormat.JPEG)
                            .start(MemberDetailActivity.this);
                }
            }

            @Override
            public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {
                Globals.showToast(MemberDetailActivity.this, "Could not pick the photo");
            }

            @Override
            public void onCanceled(EasyImage.ImageSource source, int type) {
                // A cancelled camera capture may leave a file on disk, so it is deleted; a
                // cancelled gallery pick leaves nothing to remove.
                if (source == EasyImage.ImageSource.CAMERA_IMAGE) {
                    File photoFile = EasyImage.lastlyTakenButCanceledPhoto(MemberDetailActivity.this);
                    if (photoFile != null) photoFile.delete();
                }
            }
        });


        // RESULT_OK carries the cropped file's Uri, and the error code shows a toast. Any other
        // result code, such as a user cancel, does nothing.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                String filePath = result.getUri().getPath();
                // Throws NullPointerException here when the Uri has no path, before a File is
                // built from it.
                Objects.requireNonNull(filePath);
                onPhotoReturned(new File(filePath));
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Globals.showToast(MemberDetailActivity.this, "Could not crop the photo");
            }
        }

        // Six edited values come back as extras. A null data Intent skips the block, while a
        // single missing extra comes through as null.
        if (requestCode == Constant.REQUEST_FILTER_TASK && data != null) {

            String blood_group = data.getStringExtra("blood");
            String marital_status = data.getStringExtra("status");
            String birthdate = data.getStringExtra("dob");
            String mobile_no = data.getStringExtra("mobile");
            String education = data.getStringExtra("education");
            String email = data.getStringExtra("email");

            try {
                // The member id is read from detailObject; if it is missing, the JSONException
                // skips both the post and the view updates below.
                getData("https://community-app.example/api/members/" + detailObject.getString("id"), blood_group,
                        mobile_no, birthdate, marital_status, email, education);

                // The views change right after the post is queued, not after it succeeds, so after
                // a failed post the new values stay on screen and only a toast reports the error.
                Blood_Group.setText(blood_group);
                Mobile.setText(mobile_no);
                Education.setText(education);
                Birthdate.setText(birthdate);
                Email.setText(email);
                Maritial_Status.setText(marital_status);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }


    /**
     * Sends rather than fetches: the six values go into one JSON body keyed by the server's field
     * names and are posted to the given url through PostWithJson.
     */
    public void getData(String url, String blood_group, String mobile_no, String birthdate, String marital_status,
                        String email, String education) {


        // JSONObject.put with a null value removes the key, so a missing extra leaves that field
        // out of the body instead of sending null.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("blood_group", blood_group);
            jsonObject.put("mobile_no", mobile_no);
            jsonObject.put("education", education);
            jsonObject.put("email", email);
            jsonObject.put("marital_status", marital_status);
            jsonObject.put("birthdate", birthdate);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.e("URL", url + jsonObject);

        // PostWithJson takes the listener type declared on PostWithRequestParam. Success only logs
        // the response, and failure shows the returned message as a toast.
        PostWithJson postCall = new PostWithJson(this, url, jsonObject, true, new PostWithRequestParam.OnPostWithReqParamServiceCallListener() {
            @Override
            public void onSucceedToPostCall(JSONObject responseMessage) {
                Log.e("RESPONSE", "" + responseMessage);
            }

            @Override
            public void onFailedToPostCall(int failureID, String failureMessage) {
                Globals.showToast(MemberDetailActivity.this, failureMessage);
            }
        });
        postCall.execute();

    }


    /**
     * The upload starts first, then Glide shows the local cropped file at once, so the new photo
     * appears whether or not the upload works.
     */
    private void onPhotoReturned(File mImage) {
        uploadPhoto(mImage);
        Glide.with(this).load(mImage).into(profile_image);
        profile_image.setVisibility(View.VISIBLE);
    }

    /**
     * Binds every view before setData touches them; tapping the photo area starts the permission
     * check that leads to the picker.
     */
    public void initUi() {

        Full_Name = findViewById(R.id.Full_Name);
        Mother_Name = findViewById(R.id.Mother_Name);
        rl_image = findViewById(R.id.rl_image);
        Birthdate = findViewById(R.id.Birthdate);

        City = findViewById(R.id.City);
        Village = findViewById(R.id.Village);
        Mosal = findViewById(R.id.Mosal);
        Sakh = findViewById(R.id.Sakh);
        Blood_Group = findViewById(R.id.Blood_Group);
        Gender = findViewById(R.id.Gender);
        Maritial_Status = findViewById(R.id.Maritial_Status);

        Education = findViewById(R.id.Education);
        Occupation = findViewById(R.id.Occupation);
        Email = findViewById(R.id.Email);
        Address = findViewById(R.id.Address);
        Business_Address = findViewById(R.id.Business_Address);

        Piyar = findViewById(R.id.Piyar);
        Mobile = findViewById(R.id.Mobile);

        profile_image = findViewById(R.id.profile_image);

        ll_mName = findViewById(R.id.ll_mName);
        ll_piyar = findViewById(R.id.ll_piyar);

        call = findViewById(R.id.call);


        rl_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getPermissionForCamera();
            }
        });


    }

    /**
     * Fills every view from one member record. Any exception, such as getString on a missing key,
     * is swallowed, and the views after the failing line keep their layout values.
     */
    public void setData(JSONObject jsonObject) {

        try {

            // Ids "1" to "8" map to fixed village labels; any other id leaves Village's text as it
            // is.
            if (jsonObject.getString("village_id").equals("1")) {
                Village.setText("કંથરાવી");
            } else if (jsonObject.getString("village_id").equals("2")) {
                Village.setText("બલોલ");
            } else if (jsonObject.getString("village_id").equals("3")) {
                Village.setText("કોલવડા");
            } else if (jsonObject.getString("village_id").equals("4")) {
                Village.setText("પાંચોટ");
            } else if (jsonObject.getString("village_id").equals("5")) {
                Village.setText("વિસનગર");
            } else if (jsonObject.getString("village_id").equals("6")) {
                Village.setText("મહેસાણા");
            } else if (jsonObject.getString("village_id").equals("7")) {
                Village.setText("લાછડી");
            } else if (jsonObject.getString("village_id").equals("8")) {
                Village.setText("લાડોલ");
            }

            // Same mapping for cities with ids "1" to "11"; an unknown city id leaves City
            // unchanged.
            if (jsonObject.getString("city_id").equals("1")) {
                City.setText("સુરત");
            } else if (jsonObject.getString("city_id").equals("2")) {
                City.setText("વડોદરા");
            } else if (jsonObject.getString("city_id").equals("3")) {
                City.setText("ભરૂચ");
            } else if (jsonObject.getString("city_id").equals("4")) {
                City.setText("અંકલેશ્વર");
            } else if (jsonObject.getString("city_id").equals("5")) {
                City.setText("બારડોલી");
            } else if (jsonObject.getString("city_id").equals("6")) {
                City.setText("નવસારી");
            } else if (jsonObject.getString("city_id").equals("7")) {
                City.setText("વાપી");
            } else if (jsonObject.getString("city_id").equals("8")) {
                City.setText("ચીખલી");
            } else if (jsonObject.getString("city_id").equals("9")) {
                City.setText("વલસાડ");
            } else if (jsonObject.getString("city_id").equals("10")) {
                City.setText("બીલીમોરા");
            } else if (jsonObject.getString("city_id").equals("11")) {
                City.setText("સોનગઢ");
            }

            // Opens on a tap of the profile photo: 800 by 800 window, full screen, white
            // background, no close icon, closed by tapping the image.
            final ImagePopup imagePopup = new ImagePopup(MemberDetailActivity.this);
            imagePopup.setWindowHeight(800);
            imagePopup.setWindowWidth(800);
            imagePopup.setBackgroundColor(Color.WHITE);
            imagePopup.setFullScreen(true);
            imagePopup.setHideCloseIcon(true);
            imagePopup.setImageOnClickClose(true);

            // The "image" key holds a file name appended to the members resource folder, and the
            // same address feeds the Glide load below.
            imagePopup.initiatePopupWithGlide("http://www.community-app.example/resource/members/" + jsonObject.getString("image"));

            profile_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    imagePopup.viewPopup();
                }
            });


            // Shows the user drawable while loading and when the load fails.
            // DiskCacheStrategy.RESOURCE caches the decoded image rather than the downloaded data.
            Glide.with(MemberDetailActivity.this)
                    .load("http://www.community-app.example/resource/members/" + jsonObject.getString("image"))
                    .apply(new RequestOptions().placeholder(R.drawable.user).error(R.drawable.user)
                    ).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                    .into(profile_image);

            // getString returns a JSON null as the text "null", so that text counts as empty,
            // along with a blank value.
            if (jsonObject.getString("last_name") != null && !jsonObject.getString("last_name").equals("null") && !jsonObject.getString("last_name").isEmpty()) {
                mLastName = jsonObject.getString("last_name");
            } else {
                mLastName = "";
            }

            if (jsonObject.getString("first_name") != null && !jsonObject.getString("first_name").equals("null") && !jsonObject.getString("first_name").isEmpty()) {
                mFirstName = jsonObject.getString("first_name");
            } else {
                mFirstName = "";
            }

            if (jsonObject.getString("middle_name") != null && !jsonObject.getString("middle_name").equals("null") && !jsonObject.getString("middle_name").isEmpty()) {
                mSecondName = jsonObject.getString("middle_name");
            } else {
                mSecondName = "";
            }

            // Only the grandfather name also treats "-" as empty; the three name checks above do
            // not.
            if (jsonObject.getString("grandfather_name") != null && !jsonObject.getString("grandfather_name").equals("null") && !jsonObject.getString("grandfather_name").isEmpty()
                    && !jsonObject.getString("grandfather_name").equals("-")) {
                mThirdName = jsonObject.getString("grandfather_name");
            } else {
                mThirdName = "";
            }

            // Only "m" counts as male; any other gender value, including an empty one, takes the
            // female branch.
            if (jsonObject.getString("gender").equals("m")) {
                // Parts are joined with single spaces even when empty. For example, last "Patel",
                // first "Ravi", middle "Mohan" and grandfather "-" give "Patel Ravi Mohan " with a
                // trailing space.
                Full_Name.setText(mLastName + " " + mFirstName + " " + mSecondName + " " + mThirdName);

                // The mother's name is shown after the member's last name, for example "Patel
                // Sita". An absent value clears the text but keeps the row visible.
                if (jsonObject.getString("mother_name") != null && !jsonObject.getString("mother_name").equals("null") && !jsonObject.getString("mother_name").isEmpty()
                        && !jsonObject.getString("mother_name").equals("-")) {
                    Mother_Name.setText(mLastName + " " + jsonObject.getString("mother_name"));
                } else {
                    Mother_Name.setText("");
                }

                Gender.setText("Male");
                ll_mName.setVisibility(View.VISIBLE);
                ll_piyar.setVisibility(View.GONE);

            } else {

                // Unmarried women show the same four-part name and mother row as men. Any other
                // status, including an empty one, takes the married layout.
                if (jsonObject.getString("marital_status").equals("Unmarried")) {

                    Full_Name.setText(mLastName + " " + mFirstName + " " + mSecondName + " " + mThirdName);

                    if (jsonObject.getString("mother_name") != null && !jsonObject.getString("mother_name").equals("null") && !jsonObject.getString("mother_name").isEmpty()
                            && !jsonObject.getString("mother_name").equals("-")) {
                        Mother_Name.setText(mLastName + " " + jsonObject.getString("mother_name"));
                    } else {
                        Mother_Name.setText("");
                    }

                    ll_mName.setVisibility(View.VISIBLE);
                    ll_piyar.setVisibility(View.GONE);
                } else {
                    // The married layout drops the grandfather name, hides the mother row and
                    // shows piyar as stored, without the "null" or "-" checks used elsewhere.
                    Full_Name.setText(mLastName + " " + mFirstName + " " + mSecondName);
                    ll_mName.setVisibility(View.GONE);
                    ll_piyar.setVisibility(View.VISIBLE);
                    Piyar.setText(jsonObject.getString("piyar"));
                }


                Gender.setText("Female");


            }

            // Each optional field below follows one rule: "null", an empty value or "-" shows an
            // empty string, and anything else is shown as stored.
            if (jsonObject.getString("mosal") != null && !jsonObject.getString("mosal").equals("null") && !jsonObject.getString("mosal").isEmpty()
                    && !jsonObject.getString("mosal").equals("-")) {
                Mosal.setText(jsonObject.getString("mosal"));
            } else {
                Mosal.setText("");
            }

            if (jsonObject.getString("birthdate") != null && !jsonObject.getString("birthdate").equals("null") && !jsonObject.getString("birthdate").isEmpty()
                    && !jsonObject.getString("birthdate").equals("-")) {
                Birthdate.setText(jsonObject.getString("birthdate"));
            } else {
                Birthdate.setText("");
            }

            if (jsonObject.getString("sakh") != null && !jsonObject.getString("sakh").equals("null") && !jsonObject.getString("sakh").isEmpty()
                    && !jsonObject.getString("sakh").equals("-")) {
                Sakh.setText(jsonObject.getString("sakh"));
            } else {
                Sakh.setText("");
            }

            if (jsonObject.getString("blood_group") != null && !jsonObject.getString("blood_group").equals("null") && !jsonObject.getString("blood_group").isEmpty()
                    && !jsonObject.getString("blood_group").equals("-")) {
                Blood_Group.setText(jsonObject.getString("blood_group"));
            } else {
                Blood_Group.setText("");
            }

            if (jsonObject.getString("marital_status") != null && !jsonObject.getString("marital_status").equals("null") && !jsonObject.getString("marital_status").isEmpty()
                    && !jsonObject.getString("marital_status").equals("-")) {
                Maritial_Status.setText(jsonObject.getString("marital_status"));
            } else {
                Maritial_Status.setText("");
            }

            if (jsonObject.getString("education") != null && !jsonObject.getString("education").equals("null") && !jsonObject.getString("education").isEmpty()
                    && !jsonObject.getString("education").equals("-")) {
                Education.setText(jsonObject.getString("education"));
            } else {
                Education.setText("");
            }

            if (jsonObject.getString("occupation") != null && !jsonObject.getString("occupation").equals("null") && !jsonObject.getString("occupation").isEmpty()
                    && !jsonObject.getString("occupation").equals("-")) {
                Occupation.setText(jsonObject.getString("occupation"));
            } else {
                Occupation.setText("");
            }

            if (jsonObject.getString("email") != null && !jsonObject.getString("email").equals("null") && !jsonObject.getString("email").isEmpty()
                    && !jsonObject.getString("email").equals("-")) {
                Email.setText(jsonObject.getString("email"));
            } else {
                Email.setText("");
            }

            if (jsonObject.getString("resident_address") != null && !jsonObject.getString("resident_address").equals("null") && !jsonObject.getString("resident_address").isEmpty()
                    && !jsonObject.getString("resident_address").equals("-")) {
                Address.setText(jsonObject.getString("resident_address"));
            } else {
                Address.setText("");
            }

            if (jsonObject.getString("business_address") != null && !jsonObject.getString("business_address").equals("null") && !jsonObject.getString("business_address").isEmpty()
                    && !jsonObject.getString("business_address").equals("-")) {
                Business_Address.setText(jsonObject.getString("business_address"));
            } else {
                Business_Address.setText("");
            }

            // The call button gets a listener only when a number exists; otherwise it is hidden.
            // The listener keeps this record's number.
            if (jsonObject.getString("mobile_no") != null && !jsonObject.getString("mobile_no").equals("null") && !jsonObject.getString("mobile_no").isEmpty()
                    && !jsonObject.getString("mobile_no").equals("-")) {
                Mobile.setText(jsonObject.getString("mobile_no"));

                // Trimmed copy captured by the click listener. The checks below run on it at tap
                // time, so a value of only spaces becomes empty and shows the toast.
                final String number = jsonObject.getString("mobile_no").trim();

                call.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (!number.equals("null") && !number.isEmpty()
                                && !number.equals("-")) {


                            com.gun0912.tedpermission.PermissionListener permissionlistener = new com.gun0912.tedpermission.PermissionListener() {
                                @Override
                                public void onPermissionGranted() {
                                    Intent intent = new Intent(Intent.ACTION_CALL);
                                    intent.setData(Uri.parse("tel:" + number));

                                    // ACTION_CALL needs CALL_PHONE at the moment the intent
                                    // starts; if the grant is missing here, the method returns
                                    // without calling or showing a message.
                                    if (ActivityCompat.checkSelfPermission(MemberDetailActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                        return;
                                    }
                                    startActivity(intent);
                                }

                                // A refusal does nothing here, and no denied message is set for
                                // this request.
                                @Override
                                public void onPermissionDenied(List<String> deniedPermissions) {

                                }
                            };

                            // Unlike the camera request, this check sets no rationale text, and a
                            // grant leads to onPermissionGranted above.
                            TedPermission.with(MemberDetailActivity.this)
                                    .setPermissionListener(permissionlistener)
                                    .setPermissions(Manifest.permission.CALL_PHONE)
                                    .check();


                        } else {
                            Toast.makeText(MemberDetailActivity.this, "Contact number is not available", Toast.LENGTH_SHORT).show();
                        }

                    }
                });

            } else {
                // Clears the number text and hides the call button, so no tap can reach the call
                // flow.
                Mobile.setText("");
                call.setVisibility(View.GONE);
            }

        } catch (Exception e) {

        }

    }


    /**
     * Sends the cropped image as the multipart params built by HttpRequestHandler to the member's
     * upload address. Success only logs the response, and failure shows the message as a toast.
     */
    public void uploadPhoto(File imageFile) {
        RequestParams params = HttpRequestHandler.getInstance().getImageParams(imageFile);

        String URL = null;
        try {
            URL = "https://community-app.example/api/members/upload/" + detailObject.getString("id");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PostWithRequestParam postCall = new PostWithRequestParam(this, URL,
                params, true, new PostWithRequestParam.OnPostWithReqParamServiceCallListener() {
            @Override
            public void onSucceedToPostCall(JSONObject responseMessage) {
                Log.e("RESPONSE", "" + responseMessage);
            }

            @Override
            public void onFailedToPostCall(int failureID, String failureMessage) {
                Globals.showToast(MemberDetailActivity.this, failureMessage);
            }
        });
        postCall.execute();
    }

}

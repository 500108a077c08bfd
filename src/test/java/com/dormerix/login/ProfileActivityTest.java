/*
 * Covers the signed-in family's profile: the member list with its view and edit buttons, saving an
 * edit, the edit form's required fields, the photo pick, crop and upload, and the messages shown
 * when the server refuses a change. After a save or an upload the test reads the member back with
 * member(), so the checks cover what the server now holds, not only what the screen shows.
 */
package com.dormerix.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.dormerix.R;
import com.dormerix.ScreenTest;
import com.dormerix.member.EditProfileActivity;
import com.dormerix.member.MemberDetailActivity;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.URL;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class ProfileActivityTest extends ScreenTest {

    @Test
    public void familyMembersCanBeViewedAndEditedAndTheEditKeepsWhatWasShown() throws Exception {
        ProfileActivity profile = launch(ProfileActivity.class, null);
        RecyclerView list = profile.findViewById(R.id.recycler_view_village);
        // The family has four members; the fourth row starts with Nisha's full name.
        waitUntil(() -> list.getChildCount() == 4);
        assertTrue(texts(list.getChildAt(3)).startsWith("Patel Nisha Ramesh Kanubhai\n"));
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.view).getVisibility());
        list.getChildAt(0).findViewById(R.id.view).performClick();
        assertEquals("profile", started(profile).getStringExtra("from"));

        list.getChildAt(0).findViewById(R.id.edit).performClick();
        // The edit form is launched from the intent that the edit button started.
        EditProfileActivity edit = launch(EditProfileActivity.class, started(profile));
        ((EditText) edit.findViewById(R.id.Occupation)).setText("Weaver");
        edit.findViewById(R.id.apply).performClick();
        // The form finishes once the save has been answered, so the member read below already
        // holds the change.
        waitUntil(edit::isFinishing);

        // only the occupation changed: the blood group and marital status shown are sent as they were
        JSONObject ramesh = member("1001", 0);
        assertEquals("Weaver", ramesh.getString("occupation"));
        assertEquals("B+", ramesh.getString("blood_group"));
        assertEquals("Married", ramesh.getString("marital_status"));
        assertEquals("Kanubhai", ramesh.getString("middle_name"));
    }

    /**
     * Opens the edit form on the given member's JSON, sets one field to a single space and presses
     * apply. The space checks that whitespace alone counts as empty. The form is returned so the
     * caller can look at its fields.
     */
    private static EditProfileActivity editWithout(JSONObject member, int field) {
        EditProfileActivity edit = launch(EditProfileActivity.class, new Intent().putExtra("Detail", member.toString()));
        ((EditText) edit.findViewById(field)).setText(" ");
        edit.findViewById(R.id.apply).performClick();
        return edit;
    }

    @Test
    public void requiredFieldsFollowGenderAndMaritalStatus() throws Exception {
        // The required field depends on the member: member 0 needs the grandfather's name, member
        // 3 the mother's name, and member 1 the piyar.
        editWithout(member("1001", 0), R.id.g_name);
        assertEquals("Please enter your grandfather name", ShadowToast.getTextOfLatestToast());
        editWithout(member("1001", 3), R.id.mo_name);
        assertEquals("Please enter your mother name", ShadowToast.getTextOfLatestToast());
        EditProfileActivity married = editWithout(member("1001", 1), R.id.Piyar);
        assertEquals("Please enter your piyar", ShadowToast.getTextOfLatestToast());
        // For member 1 the mother's name field is hidden, not just optional.
        assertEquals(View.GONE, married.findViewById(R.id.mo_name).getVisibility());

        JSONObject unmarked = member("1001", 1).put("marital_status", "Engaged?");
        // A marital status the form does not know stops the save with the select message, before
        // the blanked Sakh field is reported.
        editWithout(unmarked, R.id.Sakh);
        assertEquals("Please select marital status", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void familyPhotoIsPickedCroppedAndUploaded() throws Exception {
        // Camera and storage are granted first, so the image click goes straight to the chooser.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The image name before the upload is kept so the wait below can tell when the server has
        // stored the new one.
        String before = member("1002", 2).getString("image");
        Intent intent = new Intent().putExtra("Detail", member("1002", 2).toString()).putExtra("from", "profile");
        MemberDetailActivity detail = launch(MemberDetailActivity.class, intent);
        detail.findViewById(R.id.rl_image).performClick();
        ShadowActivity shadow = shadowOf(detail);
        Intent pick = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, pick.getAction());

        File picture = new File(detail.getCacheDir(), "gallery.png");
        try (OutputStream out = new FileOutputStream(picture)) {
            // A real 60 by 40 PNG is written so the cropper has an image it can decode.
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // receiveResult hands the chosen file back as the picker's result, and the screen then
        // starts the cropper.
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Intent crop = shadow.getNextStartedActivity();
        // Only create() is run. The cropper's result is expected to be already set after that,
        // which the next line asserts.
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop).create().get();
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        // The cropper's result intent goes back to the detail screen, which then uploads the
        // cropped image.
        shadow.receiveResult(crop, Activity.RESULT_OK, shadowOf(cropper).getResultIntent());

        // The upload is done once the member's image name on the server has changed.
        waitUntil(() -> !before.equals(imageOf("1002", 2)));
        // The new image is fetched from the server's members resource, to confirm the file arrived
        // with content.
        try (java.io.InputStream in = new URL("http://www.community-app.example/resource/members/" + imageOf("1002", 2)).openStream()) {
            assertTrue(in.readAllBytes().length > 0);
        }
    }

    /**
     * Wraps member() so it can be used inside waitUntil's lambda, which cannot throw checked
     * exceptions. Any failure becomes an AssertionError.
     */
    private static String imageOf(String family, int index) {
        try {
            return member(family, index).getString("image");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void refusedUploadOrUpdateShowsTheAnswersMessage() throws Exception {
        // Id 99 belongs to no member on the server, so both the upload and the update are refused.
        Intent intent = new Intent().putExtra("Detail", member("1002", 2).put("id", "99").toString()).putExtra("from", "profile");
        MemberDetailActivity detail = launch(MemberDetailActivity.class, intent);
        File picture = new File(detail.getCacheDir(), "photo.jpg");
        // An empty file is enough, because the refusal comes from the id.
        new FileOutputStream(picture).close();
        // uploadPhoto is called directly, without going through the picker and the cropper.
        detail.uploadPhoto(picture);
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("No member 99", ShadowToast.getTextOfLatestToast());

        // Clearing the toasts makes the next wait react only to the update's answer, not to the
        // upload's message.
        ShadowToast.reset();
        // A 6002 result carrying blood group and status starts the update; the server's message is
        // shown as it is.
        detail.onActivityResult(6002, Activity.RESULT_OK, new Intent().putExtra("blood", "O+").putExtra("status", "Married"));
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("No member 99", ShadowToast.getTextOfLatestToast());
    }
}

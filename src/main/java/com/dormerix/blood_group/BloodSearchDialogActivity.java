/*
 * Shows a full-screen filter form with city, village and gender spinners; the age and status
 * controls in the same layout are hidden. Each spinner's listener stores the selected label. Apply
 * returns the three labels as extras under result code REQUEST_FILTER_TASK, and
 * BloodGroupDetailActivity maps them to request codes.
 */
package com.dormerix.blood_group;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.jaredrummler.materialspinner.MaterialSpinner;
import com.dormerix.R;
import com.dormerix.util.Constant;

public class BloodSearchDialogActivity extends AppCompatActivity {


    MaterialSpinner city_spinner, village_spinner, age_spinner, status_spinner, gender_spinner;
    RelativeLayout apply;
    /**
     * They start as "" so that a spinner the user never touches returns an empty string rather
     * than null. Picking "Select" explicitly returns "Select", which the caller also maps to "".
     */
    String city = "",village = "",gender = "";
    TextView tv_age, tv_status;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_search);

        setDialogSize();

        apply = findViewById(R.id.apply);
        tv_age = findViewById(R.id.tv_age);
        tv_status = findViewById(R.id.tv_status);
        tv_age.setVisibility(View.GONE);
        tv_status.setVisibility(View.GONE);

        city_spinner = findViewById(R.id.city_spinner);
        // The position of each label defines its code in BloodGroupDetailActivity: index 1 maps to
        // "1", and so on; "Select" at index 0 has no code. Reordering or renaming labels here
        // requires the same change there.
        city_spinner.setItems("Select", "સુરત", "વડોદરા", "ભરૂચ", "અંકલેશ્વર", "બારડોલી", "નવસારી", "વાપી", "ચીખલી", "વલસાડ", "બીલીમોરા", "સોનગઢ");

        village_spinner = findViewById(R.id.village_spinner);
        // The same position rule applies to these village labels, which map to "1" through "8".
        village_spinner.setItems("Select", "કંથરાવી", "બલોલ", "કોલવડા", "પાંચોટ", "વિસનગર", "મહેસાણા", "લાછડી", "લાડોલ");

        status_spinner = findViewById(R.id.status_spinner);
        status_spinner.setVisibility(View.GONE);

        age_spinner = findViewById(R.id.age_spinner);

        age_spinner.setVisibility(View.GONE);
        gender_spinner = findViewById(R.id.gender_spinner);

        gender_spinner.setItems("Select", "Male", "Female");

        city_spinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, String item) {
                city = item;

            }
        });

        village_spinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, String item) {
                village = item;

            }
        });


        gender_spinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, String item) {
                gender = item;

            }
        });


        apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                Intent intent = new Intent();
                intent.putExtra("city", city);
                intent.putExtra("village", village);
                intent.putExtra("gender", gender);
                // The result code is the request constant rather than RESULT_OK, and the caller
                // checks for exactly this value.
                setResult(Constant.REQUEST_FILTER_TASK, intent);
                finish();


            }
        });


    }

    /**
     * Fills the screen, sets the fullscreen flag and offsets the window 48dp down. Any exception
     * is swallowed, so a sizing failure leaves the default window but does not stop onCreate.
     */
    public void setDialogSize() {
        try {
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            WindowManager.LayoutParams params = getWindow().getAttributes();


            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

            // The y offset is applied by the setAttributes call that follows.
            params.y = dp(48);
            getWindow().setAttributes(params);


            params.gravity = Gravity.TOP;
        } catch (Exception e) {

        }

    }


    /**
     * Converts dp to pixels for the current display's density through Constant.getDpToPixel.
     */
    protected int dp(final int DP) {
        return Constant.getDpToPixel(DP, getResources().getDisplayMetrics());
    }


}

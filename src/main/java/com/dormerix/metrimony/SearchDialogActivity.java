/*
 * Collects search filters from five dropdowns and returns the chosen labels to the caller as
 * intent extras. Each spinner's listener stores its latest label in the matching field, and the
 * apply button copies all five fields into a result intent and finishes. The window fills the
 * screen, is shown full-screen and is moved 48 dp down.
 */
package com.dormerix.metrimony;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.jaredrummler.materialspinner.MaterialSpinner;
import com.dormerix.R;
import com.dormerix.util.Constant;

public class SearchDialogActivity extends AppCompatActivity
{
    MaterialSpinner village_spinner;
    MaterialSpinner city_spinner;
    MaterialSpinner status_spinner;
    MaterialSpinner age_spinner;
    MaterialSpinner gender_spinner;
    RelativeLayout apply;
    /**
     * Each field starts empty, so an untouched spinner returns "" while an explicit choice of
     * "Select" returns "Select".
     */
    String city="",village="",status="",age="",gender="";

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_search);
        setDialogSize();
        apply = findViewById(R.id.apply);

        city_spinner = findViewById(R.id.city_spinner);
        // The first entry is a "Select" placeholder. The other labels must match, character for
        // character, the strings MetromonyFragment compares against, or the code it sends stays
        // empty.
        city_spinner.setItems("Select", "સુરત", "વડોદરા", "ભરૂચ", "અંકલેશ્વર", "બારડોલી","નવસારી","વાપી","ચીખલી","વલસાડ","બીલીમોરા","સોનગઢ");

        village_spinner = findViewById(R.id.village_spinner);
        village_spinner.setItems("Select", "કંથરાવી", "બલોલ", "કોલવડા", "પાંચોટ", "વિસનગર","મહેસાણા","લાછડી","લાડોલ");

        status_spinner = findViewById(R.id.status_spinner);
        status_spinner.setItems("Select", "Unmarried", "Divorcy ", "Widow/Widower");

        age_spinner = findViewById(R.id.age_spinner);
        // These labels are placed in the fragment's age query parameter exactly as written.
        age_spinner.setItems("Select", "18-22", "22-26", "26-30", "30-34", "34-More");

        gender_spinner = findViewById(R.id.gender_spinner);
        gender_spinner.setItems("Select", "Male", "Female");

        // The listeners only record the label; the position and id are not used.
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

        status_spinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, String item) {
                status = item;
            }
        });

        gender_spinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, String item) {
                gender = item;
            }
        });

        age_spinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, String item) {
                age = item;
            }
        });


        apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent();
                i.putExtra("city",city);
                i.putExtra("village",village);
                i.putExtra("status",status);
                i.putExtra("gender",gender);
                i.putExtra("age",age);

                // The result code is REQUEST_FILTER_TASK, which is the value MetromonyFragment
                // checks its resultCode against.
                setResult(Constant.REQUEST_FILTER_TASK,i);
                finish();
            }
        });

    }


    public void setDialogSize()
    {
        // Any exception from these window calls is caught and ignored, so the activity still
        // opens, keeping whatever window settings were applied before the failure.
        try {
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // Moves the window 48 dp down, converted to pixels through dp.
            layoutParams.y=dp(48);
            getWindow().setAttributes(layoutParams);
            layoutParams.gravity = Gravity.TOP;
        }catch (Exception ex){}
    }

    /**
     * Converts a dp value to pixels using this activity's current display metrics, through
     * Constant.getDpToPixel.
     */
    protected int dp(int dp) {
        return Constant.getDpToPixel(dp, this.getResources().getDisplayMetrics());
    }

}

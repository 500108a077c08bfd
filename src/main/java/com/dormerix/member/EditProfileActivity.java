/*
 * Shows a member's stored details in an editable form and sends the edited values back as a JSON
 * body. onCreate parses the "Detail" intent extra into detailObject, and setData copies it into
 * the views, the two spinners and the toggle. The listeners then keep the blood, status and mature
 * fields in step with the user's picks. Tapping apply runs isValid and, only if it passes, calls
 * getData, which builds the body from the views and those fields. A reply whose "success" is
 * "done" closes the screen.
 */
package com.dormerix.member;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import belka.us.androidtoggleswitch.widgets.BaseToggleSwitch;
import belka.us.androidtoggleswitch.widgets.ToggleSwitch;

import com.jaredrummler.materialspinner.MaterialSpinner;
import com.dormerix.R;
import com.dormerix.apis.Globals;
import com.dormerix.apis.PostWithJson;
import com.dormerix.apis.PostWithRequestParam;
import com.dormerix.util.UtilsValidation;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class EditProfileActivity extends AppCompatActivity {
    EditText f_name,m_name,g_name,l_name,mo_name,Occupation,Mosal,Piyar,Sakh,Business_Address,Resident_Address,mMobile;
    EditText Education,mEmail;
    RelativeLayout apply;
    TextView mDob,tv_mo_name,tv_piyar,tv_gname;
    /**
     * Holds "true" or "false" to match the toggle, where position 0 means "true"; it is first set
     * in setData and is sent as the "mature" value.
     */
    String mature;
    private int mYear, mMonth, mDay;
    /**
     * Holds the record passed in the intent. isValid reads its "gender" and "marital_status" to
     * pick which fields are required, and apply reads its "id" to build the request path.
     */
    JSONObject detailObject;
    MaterialSpinner blood_spinner,status_spinner;
    /**
     * Holds the picked blood group text. It stays "" when the stored value matches no spinner item
     * and the user picks nothing.
     */
    String blood="";
    /**
     * Holds the picked marital status text. setData and the spinner listener are the only writers.
     */
    String status="";
    ToggleSwitch toggle_switch;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_edit_detail);
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Edit Details");
        apply = findViewById(R.id.apply);
        f_name = findViewById(R.id.f_name);
        m_name = findViewById(R.id.m_name);
        g_name = findViewById(R.id.g_name);
        l_name = findViewById(R.id.l_name);
        mo_name = findViewById(R.id.mo_name);
        Occupation = findViewById(R.id.Occupation);
        Mosal = findViewById(R.id.Mosal);
        Piyar = findViewById(R.id.Piyar);
        Sakh = findViewById(R.id.Sakh);
        Business_Address = findViewById(R.id.Business_Address);
        Resident_Address = findViewById(R.id.Resident_Address);
        mMobile = findViewById(R.id.mobile);
        Education = findViewById(R.id.Education);
        mEmail = findViewById(R.id.email);
        mDob = findViewById(R.id.dob);
        tv_mo_name = findViewById(R.id.tv_mo_name);
        tv_piyar = findViewById(R.id.tv_piyar);
        tv_gname = findViewById(R.id.tv_gname);
        blood_spinner = findViewById(R.id.blood_spinner);
        toggle_switch = findViewById(R.id.toggle_switch);
        // Index 0 is the "Select" placeholder, so real groups start at index 1; setData finds a
        // stored value by comparing it with these exact strings.
        blood_spinner.setItems("Select", "O+", "A+", "B+", "AB+", "O-", "A-", "B-", "AB-");
        status_spinner = findViewById(R.id.status_spinner);
        // isValid rejects index 0 here. A stored "marital_status" must equal one of these strings
        // exactly, including any trailing space, for setData to preselect it.
        status_spinner.setItems("Select","Married", "Unmarried", "Engaged", "Divorcy ", "Widow/Widower");

        try {
            Intent i = getIntent();
            // If the extra is not valid JSON, the stack trace is printed and detailObject stays
            // null, so the form keeps its layout text.
            detailObject = new JSONObject(i.getStringExtra("Detail"));
            setData(detailObject);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The spinner listeners only copy the picked text into fields; getData reads those fields,
        // not the spinners.
        blood_spinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {
            @Override public void onItemSelected(MaterialSpinner view, int position, long id, String item) {
             blood = item;
            }
        });

        status_spinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {
            @Override public void onItemSelected(MaterialSpinner view, int position, long id, String item) {
                status = item;
            }
        });

        mDob.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Get Current Date
                final Calendar c = Calendar.getInstance();
                // The dialog opens on today's date each time, not on the date already shown in the
                // text.
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);


                // Calendar months start at zero, so the listener adds one: picking 5 March 2001
                // passes monthOfYear 2 and writes "2001-3-5", with no zero padding.
                DatePickerDialog datePickerDialog = new DatePickerDialog(
                        EditProfileActivity.this,R.style.DateTheme,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                // Display Selected date in textbox
                                mDob.setText(year + "-"+ (monthOfYear + 1) + "-" + dayOfMonth);

                            }
                        }, mYear, mMonth, mDay);
                datePickerDialog.show();
            }
        });

        apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // A missing "id" or a missing "gender" or "marital_status" key (read inside
                    // isValid) throws JSONException; the catch below prints it and nothing is
                    // sent.
                    if (isValid()) {
                                            // Every input's text is sent, including inputs that
                                            // setData hid, so a hidden piyar or mother name still
                                            // goes out with whatever text it holds.
                                            getData("https://members.example/api/members/" + detailObject.getString("id"), f_name.getText().toString(), l_name.getText().toString(), m_name.getText().toString(),
                                                    g_name.getText().toString(), mo_name.getText().toString(), mMobile.getText().toString(), mEmail.getText().toString(), mDob.getText().toString(),
                                                    Mosal.getText().toString(), Piyar.getText().toString(), Sakh.getText().toString(), blood, Education.getText().toString(),
                                                    Occupation.getText().toString(), Business_Address.getText().toString(), Resident_Address.getText().toString(), mature, status);
                    }
                }catch (JSONException e){e.printStackTrace();}
            }
        });
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.refresh, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Only the up arrow is handled here; any other item, including the inflated refresh entry,
        // goes to the superclass.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Each key is read in order inside one try, so a missing key or a failed call stops the fill
     * at that point. The views after it keep their layout text, and the catch hides the error.
     */
    public void setData(JSONObject detailObject){

        try{
            // mature is set here as well as in the listener, because the listener is attached only
            // after this initial position is applied.
            if(detailObject.getString("mature").equals("true")){
                toggle_switch.setCheckedTogglePosition(0);
                mature = "true";
        }else{
                toggle_switch.setCheckedTogglePosition(1);
                mature = "false";

            }
            toggle_switch.setOnToggleSwitchChangeListener(new BaseToggleSwitch.OnToggleSwitchChangeListener() {
                @Override
                public void onToggleSwitchChangeListener(int position, boolean isChecked) {
                    if(position == 0){
                        mature = "true";
                    }else
                    {     mature = "false";
                    }

                }
            });
            // The loop compares every item and does not stop at a match. With no match, the
            // selection and blood are left unchanged.
            for(int i=0;i<blood_spinner.getItems().size();i++){
               if(blood_spinner.getItems().get(i).equals(detailObject.getString("blood_group"))){
                   blood_spinner.setSelectedIndex(i);
                   blood = blood_spinner.getItems().get(i).toString();
               }
            }
            for(int i=0;i<status_spinner.getItems().size();i++){
                if(status_spinner.getItems().get(i).equals(detailObject.getString("marital_status"))){
                    status_spinner.setSelectedIndex(i);
                    status = status_spinner.getItems().get(i).toString();
                }
            }
            // The birthdate is shown exactly as stored, with no check for "null", unlike the text
            // fields below.
            mDob.setText(detailObject.getString("birthdate"));
            // For the name fields, the literal text "null" and an empty string both show as blank.
            // The later fields also treat "-" as blank.
            if(detailObject.getString("last_name")!=null && !detailObject.getString("last_name").equals("null") && !detailObject.getString("last_name").isEmpty()) {
                l_name.setText(detailObject.getString("last_name"));
            }else {
                l_name.setText("");
            }
            if(detailObject.getString("first_name")!=null && !detailObject.getString("first_name").equals("null")&& !detailObject.getString("first_name").isEmpty()) {
                f_name.setText(detailObject.getString("first_name"));
            }else {
                f_name.setText("");
            }
            if(detailObject.getString("middle_name")!=null &&!detailObject.getString("middle_name").equals("null")&&!detailObject.getString("middle_name").isEmpty()){
                m_name.setText(detailObject.getString("middle_name"));
            }else {
                m_name.setText("");
            }

            // Three layouts: gender "m" shows mother and grandfather and hides piyar; other
            // genders with stored status "Unmarried" do the same; every other case hides mother
            // and grandfather and shows piyar.
            if(detailObject.getString("gender").equals("m")){
                mo_name.setVisibility(View.VISIBLE);
                tv_mo_name.setVisibility(View.VISIBLE);
                g_name.setVisibility(View.VISIBLE);
                tv_gname.setVisibility(View.VISIBLE);
                if(detailObject.getString("mother_name")!=null && !detailObject.getString("mother_name").equals("null")&&!detailObject.getString("mother_name").isEmpty() &&!detailObject.getString("mother_name").equals("-")){
                    mo_name.setText(detailObject.getString("mother_name"));
                }else{
                    mo_name.setText("");
                }
                if(detailObject.getString("grandfather_name")!=null && !detailObject.getString("grandfather_name").equals("null")&&!detailObject.getString("grandfather_name").isEmpty()&&!detailObject.getString("grandfather_name").equals("-")){
                    g_name.setText(detailObject.getString("grandfather_name"));
                }else{
                    g_name.setText("");
                }
                Piyar.setVisibility(View.GONE);
                tv_piyar.setVisibility(View.GONE);

            }else if(detailObject.getString("marital_status").equals("Unmarried")){
                mo_name.setVisibility(View.VISIBLE);
                g_name.setVisibility(View.VISIBLE);
                tv_mo_name.setVisibility(View.VISIBLE);
                tv_gname.setVisibility(View.VISIBLE);
                if(detailObject.getString("mother_name")!=null && !detailObject.getString("mother_name").equals("null")&&!detailObject.getString("mother_name").isEmpty()&&!detailObject.getString("mother_name").equals("-")){
                    mo_name.setText(detailObject.getString("mother_name"));
                }else{
                    mo_name.setText("");
                }
                if(detailObject.getString("grandfather_name")!=null && !detailObject.getString("grandfather_name").equals("null")&&!detailObject.getString("grandfather_name").isEmpty()&&!detailObject.getString("grandfather_name").equals("-")){
                    g_name.setText(detailObject.getString("grandfather_name"));
                }else{
                    g_name.setText("");
                }
                Piyar.setVisibility(View.GONE);
                tv_piyar.setVisibility(View.GONE);
            }else {
                mo_name.setVisibility(View.GONE);
                tv_mo_name.setVisibility(View.GONE);
                Piyar.setVisibility(View.VISIBLE);
                tv_piyar.setVisibility(View.VISIBLE);
                tv_gname.setVisibility(View.GONE);
                g_name.setVisibility(View.GONE);
                // Unlike the other fields, piyar is copied without turning "null" or "-" into
                // blank.
                Piyar.setText(detailObject.getString("piyar"));
            }
            // These fields are filled whatever the gender branch chose.
            if(detailObject.getString("mosal")!=null && !detailObject.getString("mosal").equals("null")&& !detailObject.getString("mosal").isEmpty()&&!detailObject.getString("mosal").equals("-")) {
                Mosal.setText(detailObject.getString("mosal"));
            }else{
                Mosal.setText("");
            }
            if(detailObject.getString("sakh")!=null && !detailObject.getString("sakh").equals("null")&&!detailObject.getString("sakh").isEmpty()&&!detailObject.getString("sakh").equals("-")) {
                Sakh.setText(detailObject.getString("sakh"));
            }else {
                Sakh.setText("");
            }
            if(detailObject.getString("education")!=null && !detailObject.getString("education").equals("null")&&!detailObject.getString("education").isEmpty()&&!detailObject.getString("education").equals("-")){
                Education.setText(detailObject.getString("education"));
            }else {
                Education.setText("");
            }
            if(detailObject.getString("occupation")!=null && !detailObject.getString("occupation").equals("null")&&!detailObject.getString("occupation").isEmpty()&&!detailObject.getString("occupation").equals("-")) {
                Occupation.setText(detailObject.getString("occupation"));
            }else{
                Occupation.setText("");
            }
            if(detailObject.getString("email")!=null && !detailObject.getString("email").equals("null")&&!detailObject.getString("email").isEmpty()&&!detailObject.getString("email").equals("-")) {
                mEmail.setText(detailObject.getString("email"));
            }else{
                mEmail.setText("");
            }
            if(detailObject.getString("resident_address")!=null && !detailObject.getString("resident_address").equals("null")&&!detailObject.getString("resident_address").isEmpty()&&!detailObject.getString("resident_address").equals("-")) {
                Resident_Address.setText(detailObject.getString("resident_address"));
            }else{
                Resident_Address.setText("");
            }
            if(detailObject.getString("business_address")!=null && !detailObject.getString("business_address").equals("null")&&!detailObject.getString("business_address").isEmpty()&&!detailObject.getString("business_address").equals("-")) {
                Business_Address.setText(detailObject.getString("business_address"));
            }else{
                Business_Address.setText("");
            }
            if(detailObject.getString("mobile_no")!=null && !detailObject.getString("mobile_no").equals("null")&&!detailObject.getString("mobile_no").isEmpty()&&!detailObject.getString("mobile_no").equals("-")) {
                mMobile.setText(detailObject.getString("mobile_no"));
            }else {
                mMobile.setText("");
            }
        }catch (Exception e){

        }

    }
    /**
     * Checks run in a fixed order and stop at the first empty input, which gets focus and a toast.
     * The gender and status branch repeats setData's, so an input is required only when it was
     * shown. The stored status is used, not the spinner's current pick. Sakh, email, occupation,
     * business address, birthdate and blood group are not checked.
     */
    public boolean isValid() throws JSONException{
        if (UtilsValidation.validateEmptyEditText(f_name)) {
            requestFocus(f_name);
            Globals.showToast(EditProfileActivity.this, "Please enter your name");
            return false;
        }
        if (UtilsValidation.validateEmptyEditText(m_name)) {
            requestFocus(m_name);
            Globals.showToast(EditProfileActivity.this, "Please enter your father name");
            return false;
        }
        if (UtilsValidation.validateEmptyEditText(l_name)) {
            requestFocus(l_name);
            Globals.showToast(EditProfileActivity.this, "Please enter your last-name");
            return false;
        }
        // Throws JSONException if detailObject lacks "gender"; the apply handler catches it.
        if(detailObject.getString("gender").equals("m")){
            if (UtilsValidation.validateEmptyEditText(g_name)) {
                requestFocus(g_name);
                Globals.showToast(EditProfileActivity.this, "Please enter your grandfather name");
                return false;
            }
            if (UtilsValidation.validateEmptyEditText(mo_name)) {
                requestFocus(mo_name);
                Globals.showToast(EditProfileActivity.this, "Please enter your mother name");
                return false;
            }
        }else {
            if(detailObject.getString("marital_status").equals("Unmarried")){
                if (UtilsValidation.validateEmptyEditText(g_name)) {
                    requestFocus(g_name);
                    Globals.showToast(EditProfileActivity.this, "Please enter your grandfather name");
                    return false;
                }
                if (UtilsValidation.validateEmptyEditText(mo_name)) {
                    requestFocus(mo_name);
                    Globals.showToast(EditProfileActivity.this, "Please enter your mother name");
                    return false;
                }
            }else{
                if (UtilsValidation.validateEmptyEditText(Piyar)) {
                    requestFocus(Piyar);
                    Globals.showToast(EditProfileActivity.this, "Please enter your piyar");
                    return false;
                }
            }

        }
        if (UtilsValidation.validateEmptyEditText(Mosal)) {
            requestFocus(Mosal);
            Globals.showToast(EditProfileActivity.this, "Please enter your mosal");
            return false;
        }
        if (UtilsValidation.validateEmptyEditText(Resident_Address)) {
            requestFocus(Resident_Address);
            Globals.showToast(EditProfileActivity.this, "Please enter resident address");
            return false;
        }

        if (UtilsValidation.validateEmptyEditText(mMobile)) {
            requestFocus(mMobile);
            Globals.showToast(EditProfileActivity.this, "Please enter your mobile number");
            return false;
        }
        if (UtilsValidation.validateEmptyEditText(Education)) {
            requestFocus(Education);
            Globals.showToast(EditProfileActivity.this, "Please enter education");
            return false;
        }
        // Index 0 is the "Select" placeholder, so a status must be picked even though no blood
        // group has to be.
        if(status_spinner.getSelectedIndex()==0){
            Globals.showToast(EditProfileActivity.this, "Please select marital status");
            return false;
        }

        return true;
    }
    /**
     * The keyboard is forced visible only when the view actually takes focus, overriding the
     * hidden mode set in onCreate.
     */
    private void requestFocus(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }
    /**
     * The parameters map one to one onto the 18 body keys, which are the same keys setData reads,
     * apart from "gender" and "id".
     */
    public void getData(String url,String firstName,String lastName,String middleName,String grandFatherName,String motherName,String mobileNumber
            ,String email,String Birthdate,String mosal,String piyar,String sakh,String blood,String education,String occupation,String businessAddress,String residentAddress,String mature,String status) {


        // A failed put is printed and skipped, so the request still goes out with the keys added
        // up to that point.
        JSONObject jobj = new JSONObject();
        try {
            jobj.put("first_name",firstName);
            jobj.put("last_name",lastName);
            jobj.put("middle_name",middleName);
            jobj.put("grandfather_name",grandFatherName);
            jobj.put("mother_name",motherName);
            jobj.put("mobile_no",mobileNumber);
            jobj.put("email",email);
            jobj.put("birthdate",Birthdate);
            jobj.put("mosal",mosal);
            jobj.put("piyar",piyar);
            jobj.put("sakh",sakh);
            jobj.put("blood_group",blood);
            jobj.put("education",education);
            jobj.put("occupation",occupation);
            jobj.put("business_address",businessAddress);
            jobj.put("resident_address",residentAddress);
            jobj.put("mature",mature);
            jobj.put("marital_status",status);

        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.e("URL",url+jobj);
        // The last argument is a listener of the type nested in PostWithRequestParam; only its
        // success callback acts.
        PostWithJson postServiceCall = new PostWithJson(this, url, jobj,true, new PostWithRequestParam.OnPostWithReqParamServiceCallListener() {
            @Override
            public void onSucceedToPostCall(JSONObject result) {

                Log.e("RESPONSE", "" + result);
                try {
                    // Only "done" closes the screen. Any other value, or a reply without
                    // "success", leaves the form open with the user's edits.
                    if(result.getString("success").equals("done")){
                        finish();
                }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }

            }

            // A failed post does nothing here, so the form stays open as it was.
            @Override
            public void onFailedToPostCall(int statusCode, String message) {

            }
        });
        postServiceCall.execute();
    }


}

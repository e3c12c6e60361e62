/*
 * Loads the current user's CRFRegistration record into an edit form and writes the edited values
 * back. The user id comes from "nameKey" in "MyPrefs" and serves as the record ID for both the
 * read in DoLogin and the update in updateProfile. DoLogin, started from onCreate, posts its whole
 * query to runOnUiThread, so the read and the filling of the EditTexts happen on the UI thread.
 * Pressing save builds an updateProfile task, which copies each field's text as it is constructed
 * and runs the update in the background. On success that task toasts and opens MainActivity.
 */
package com.renvazo.user.runfaster;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

public class UpdateProfile extends AppCompatActivity {
    /**
     * Form fields. onCreate binds them, DoLogin writes the stored values into them, and
     * updateProfile reads them back.
     */
    public EditText refrence;
    public EditText firstname;
    public EditText firmname;
    public EditText mobile;
    public EditText address;
    public EditText addressone;
    public EditText City;
    public EditText State;
    public EditText Pincode;
    public EditText Gstnumber;
    public EditText password;
    public EditText passwords;

    DatabaseConnectionClass connectionClass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_profile);
        connectionClass = new DatabaseConnectionClass();
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        refrence = (EditText) findViewById(R.id.refrence);
        firstname = (EditText) findViewById(R.id.name);
        firmname = (EditText) findViewById(R.id.firm_name);
        mobile = (EditText) findViewById(R.id.Mobileno);
        address = (EditText) findViewById(R.id.address);
        addressone = (EditText) findViewById(R.id.device_address);
        City = (EditText) findViewById(R.id.city);
        State = (EditText) findViewById(R.id.state);
        Pincode = (EditText) findViewById(R.id.pincode);
        Gstnumber = (EditText) findViewById(R.id.gstnumber);
        // Every field is bound before DoLogin starts, because its result loop writes straight into
        // these references.
        password = (EditText) findViewById(R.id.Password);

        try {
            System.out.println("*********Enter*************");
            Connection con = connectionClass.CONN();        // Connect to database
            // This catch sees only errors from connecting and from starting the task, not from the
            // query inside it.
            new DoLogin().execute("");
        } catch (Exception ex2) {
            System.out.println("*****Exception initial****" + ex2);
        }


        final Button button = (Button) findViewById(R.id.save_button);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Each click builds a new updateProfile, so the field values are snapshotted at click time
        // and repeated clicks run independent updates.
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    System.out.println("*********Enter*************");
                    Connection con = connectionClass.CONN();        // Connect to database
                    new updateProfile().execute("");
                } catch (Exception ex2) {
                }
            }
        });


    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    public class DoLogin extends AsyncTask<String, String, String> {

        String z = "";
        Boolean isSuccess = false;

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected void onPostExecute(String r) {


            if (isSuccess) {

            }
        }

        @Override
        protected String doInBackground(String... params) {
            // The Runnable is posted to the main thread and doInBackground returns at once. z is
            // therefore returned before the query's catch can change it, and onPostExecute does
            // not wait for the fields to be filled.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    System.out.println("******ENTER IN RUN********");
                    SharedPreferences sharedpreferences1 = getApplicationContext().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
                    // With no stored id, the empty default is bound and the query looks for ID =
                    // ''.
                    String userid = sharedpreferences1.getString("nameKey", "");
                    Connection con = connectionClass.CONN();
                    System.out.println("******userid********" + userid);
                    try {
                        String query = " select * from CRFRegistration where ID = ?";
                        PreparedStatement stmt = con.prepareStatement(query);
                        stmt.setString(1, userid);
                        ResultSet rs = stmt.executeQuery();
                        // If several rows match, the fields show the last one. If none match, they
                        // keep their layout contents.
                        while (rs.next()) {
                            refrence.setText(rs.getString("CID"));
                            firstname.setText(rs.getString("Name"));
                            firmname.setText(rs.getString("FirmName"));
                            mobile.setText(rs.getString("MobileNo"));
                            address.setText(rs.getString("StreetLine1"));
                            addressone.setText(rs.getString("StreetLine2"));
                            City.setText(rs.getString("City"));
                            State.setText(rs.getString("State"));
                            Pincode.setText(rs.getString("PinCode"));
                            Gstnumber.setText(rs.getString("GStNumber"));
                            // The stored password is put into the form, so saving without editing
                            // writes the same value back.
                            password.setText(rs.getString("Password"));
                        }

                    } catch (Exception ex) {
                        isSuccess = false;
                        z = "Exceptions";
                        System.out.println("*****Exception Final****" + ex);
                    }


                }
            });


            return z;
        }
    }

    public class updateProfile extends AsyncTask<String, String, String> {

        String z = "";
        Boolean isSuccess = false;
        // Field values are captured when the task is created
        String refrenceValue = refrence.getText().toString();
        String firstnameValue = firstname.getText().toString();
        String firmnameValue = firmname.getText().toString();
        String mobileValue = mobile.getText().toString();
        String addressValue = address.getText().toString();
        String addressoneValue = addressone.getText().toString();
        String CityValue = City.getText().toString();
        String StateValue = State.getText().toString();
        String PincodeValue = Pincode.getText().toString();
        String GstnumberValue = Gstnumber.getText().toString();
        String passwordValue = password.getText().toString();

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected void onPostExecute(String r) {
            // Success shows a fixed message. Failure shows r, which is the generic "Exceptions"
            // text rather than the exception itself.
            Toast.makeText(UpdateProfile.this, isSuccess ? "Successfully Updated Profile" : r, Toast.LENGTH_SHORT).show();

            if (isSuccess) {
                Intent i = new Intent(UpdateProfile.this, MainActivity.class);
                startActivity(i);

            }
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                SharedPreferences sharedpreferences1 = getApplicationContext().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
                String userid = sharedpreferences1.getString("nameKey", "");

                Connection con = connectionClass.CONN();        // Connect to database

                // Parameters 1 to 11 follow the SET column order and parameter 12 is the WHERE ID,
                // so the setString calls below must keep this mapping.
                String query = " update CRFRegistration set CID =?,Name =?,FirmName = ?,MobileNo = ?,StreetLine1 = ?,StreetLine2 = ?,City = ?,State = ?,PinCode = ?,GStNumber = ?,Password = ? where ID = ?";

                PreparedStatement stmt = con.prepareStatement(query);
                stmt.setString(1, refrenceValue);
                stmt.setString(2, firstnameValue);
                stmt.setString(3, firmnameValue);
                stmt.setString(4, mobileValue);
                stmt.setString(5, addressValue);
                stmt.setString(6, addressoneValue);
                stmt.setString(7, CityValue);
                stmt.setString(8, StateValue);
                stmt.setString(9, PincodeValue);
                stmt.setString(10, GstnumberValue);
                stmt.setString(11, passwordValue);
                stmt.setString(12, userid);
                // The affected-row count is not checked, so an ID matching no row still sets
                // isSuccess and opens MainActivity.
                stmt.executeUpdate();
                isSuccess = true;
                con.close();
            } catch (Exception ex) {
                isSuccess = false;
                // Any failure in connecting, preparing or executing ends here, and onPostExecute
                // then shows this text.
                z = "Exceptions";
            }
            return z;
        }
    }
}

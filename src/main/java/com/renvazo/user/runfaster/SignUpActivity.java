/*
 * A dealer registration screen built on the update-profile layout. The save button requires a
 * non-blank mobile number and password, shows a modal progress dialog and runs DoSignUp. DoSignUp
 * reads the eleven field values when it is created, then inserts one CRFRegistration row in the
 * background through a parameterised statement on a connection from DatabaseConnectionClass. Back
 * on the main thread, it hides the dialog and shows the result. On success it opens LoginActivity
 * and closes this screen.
 */
package com.renvazo.user.runfaster;

import android.app.ProgressDialog;
import android.content.Intent;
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

/**
 * Registers a dealer in CRFRegistration using the same fields and columns as UpdateProfile.
 * Permission is left unset, so the account cannot log in until the back office approves it.
 */
public class SignUpActivity extends AppCompatActivity {
    /**
     * The field order matches the insert columns: refrence to CID, firstname to Name, firmname to
     * FirmName and mobile to MobileNo. address and addressone go to StreetLine1 and 2, then City,
     * State, PinCode, GStNumber and Password follow.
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

    /**
     * Each CONN call opens a new connection, or returns null on failure.
     */
    DatabaseConnectionClass connectionClass;
    public ProgressDialog progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This layout is shared with the profile screen, so every id looked up below must exist in
        // it.
        setContentView(R.layout.activity_update_profile);
        connectionClass = new DatabaseConnectionClass();
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        refrence = (EditText) findViewById(R.id.refrence);
        firstname = (EditText) findViewById(R.id.name);
        firmname = (EditText) findViewById(R.id.firm_name);
        mobile = (EditText) findViewById(R.id.Mobileno);
        address = (EditText) findViewById(R.id.address);
        // The second street line is read from the view whose id is device_address.
        addressone = (EditText) findViewById(R.id.device_address);
        City = (EditText) findViewById(R.id.city);
        State = (EditText) findViewById(R.id.state);
        Pincode = (EditText) findViewById(R.id.pincode);
        Gstnumber = (EditText) findViewById(R.id.gstnumber);
        password = (EditText) findViewById(R.id.Password);

        final Button button = (Button) findViewById(R.id.save_button);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Both checks always run, so both errors can show at once, and focus ends on the
                // password field.
                if (mobile.getText().toString().trim().length() == 0) {
                    mobile.setError("Mobile number is not entered");
                    mobile.requestFocus();
                }
                if (password.getText().toString().trim().length() == 0) {
                    password.setError("Password is not entered");
                    password.requestFocus();
                }

                // The trim applies only to this check. The values are stored as typed, so text
                // that is only whitespace is rejected, but padded text is saved with its padding.
                if (mobile.getText().toString().trim().length() > 0 && password.getText().toString().trim().length() > 0) {

                    // Show Dialog
                    progress = new ProgressDialog(SignUpActivity.this);
                    progress.setMessage("Please Wait");
                    progress.setIndeterminate(true);
                    // The dialog cannot be dismissed, so it blocks further taps until
                    // onPostExecute hides it.
                    progress.setCancelable(false);
                    progress.setCanceledOnTouchOutside(false);
                    progress.show();
                    // The "" argument is not read by doInBackground.
                    new DoSignUp().execute("");
                }
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    // Inserts the new dealer into the database
    public class DoSignUp extends AsyncTask<String, String, String> {

        String z = "";
        /**
         * This flag is written in the background and read in onPostExecute to choose whether to
         * move on to the login screen.
         */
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
            // This runs on the main thread after the insert and shows the message returned as z.
            progress.hide();
            Toast.makeText(SignUpActivity.this, r, Toast.LENGTH_LONG).show();

            if (isSuccess) {
                // Finishing after starting LoginActivity means Back does not return to the filled
                // form.
                Intent i = new Intent(SignUpActivity.this, LoginActivity.class);
                startActivity(i);
                finish();
            }
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // When the connection fails, CONN returns null, prepareStatement then throws
                // NullPointerException, and the catch below reports "Registration failed".
                Connection con = connectionClass.CONN();        // Connect to database

                String query = "insert into CRFRegistration(CID,Name,FirmName,MobileNo,StreetLine1,StreetLine2,City,State,PinCode,GStNumber,Password) Values (?,?,?,?,?,?,?,?,?,?,?)";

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
                // Any SQLException from the insert, such as a constraint violation, goes to the
                // catch block.
                stmt.executeUpdate();
                isSuccess = true;
                z = "Registered. You can log in once your account is approved.";
            } catch (Exception ex) {
                System.out.println("**********Exception******************" + ex);
                isSuccess = false;
                z = "Registration failed";
            }
            return z;
        }
    }
}

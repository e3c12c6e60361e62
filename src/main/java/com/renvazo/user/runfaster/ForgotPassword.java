/*
 * Sends a registered user's stored password to their mobile number. The button handler checks the
 * text field, starts DoLogin and shows the shared progress dialog. DoLogin reads the entered
 * number when it is constructed and looks it up in CRFRegistration on a background thread. If a
 * row exists, it queues a Retrofit call carrying the number and the stored Password. onPostExecute
 * then either returns to LoginActivity or shows the returned message, and hides the dialog in both
 * cases.
 */
package com.renvazo.user.runfaster;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.renvazo.user.runfaster.asynctask.ApiUtils;
import com.renvazo.user.runfaster.asynctask.DivyangAPI;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgotPassword extends AppCompatActivity {


    EditText mobileNo;
    DatabaseConnectionClass connectionClass;
    Button sendButton;
    private DivyangAPI divyangAPI;
    /**
     * Shown by the click handler and hidden in DoLogin.onPostExecute; it cannot be cancelled, so
     * the task finishing is the only path that takes it off screen.
     */
    public ProgressDialog progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        connectionClass = new DatabaseConnectionClass();
        divyangAPI = ApiUtils.getAPIService();

        progress=new ProgressDialog(this);
        progress.setMessage("Please Wait");
        progress.setIndeterminate(true);
        progress.setCancelable(false);
        progress.setCanceledOnTouchOutside(false);

        sendButton = (Button) findViewById(R.id.signup_button);
        mobileNo = (EditText) findViewById(R.id.email);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        addListenerOnButton();
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    public void addListenerOnButton() {

        sendButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // A whitespace-only entry counts as empty: "  " trims to length 0, so the field
                // error is set and no task starts.
                if (mobileNo.getText().toString().trim().length() == 0) {
                    mobileNo.setError("Email is not entered");
                    mobileNo.requestFocus();
                } else if (mobileNo.getText().toString().trim().length() > 0) {

                    // The task is built here, so its field initializer captures the field text at
                    // this moment, untrimmed, while still on the UI thread.
                    new DoLogin().execute("");

                    progress.show();

                } else {
                    Toast.makeText(getApplicationContext(), "Please fill above details", Toast.LENGTH_LONG).show();
                }

            }

        });
    }

    public class DoLogin extends AsyncTask<String, String, String> {
        /**
         * Message handed back to onPostExecute; it stays empty on the success path and is shown
         * only when isSuccess is false.
         */
        String z = "";
        Boolean isSuccess = false;

        /**
         * Read during construction on the UI thread, so doInBackground never has to touch the
         * view.
         */
        String mobileNumber = mobileNo.getText().toString();


        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onPostExecute(String r) {
            // isSuccess only records that a matching row was found and the send was queued; the
            // Retrofit callbacks only log and never change this branch.
            if (isSuccess) {
                Toast.makeText(ForgotPassword.this, "Password has been sent on your number", Toast.LENGTH_SHORT).show();


                Intent i = new Intent(ForgotPassword.this, LoginActivity.class);
                startActivity(i);
                finish();
            } else {
                // r is "Invalid Credentials" when no row matched, or the exception's toString when
                // the connection or query threw.
                Toast.makeText(ForgotPassword.this, r, Toast.LENGTH_SHORT).show();
            }

            progress.hide();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                Connection con = connectionClass.CONN();
                // The bound parameter is the untrimmed text, so an entry with surrounding spaces
                // does not match a number stored without them.
                String query = "select * from CRFRegistration where MobileNo = ?";
                PreparedStatement stmt = con.prepareStatement(query);
                stmt.setString(1, mobileNumber);
                ResultSet rs = stmt.executeQuery();

                // Only the first matching row is read if several share the same number.
                if (rs.next()) {
                    String password = rs.getString("Password");


                    HashMap<String, String> sendLoginData = new HashMap<>();
                    sendLoginData.put("mobileNumber", mobileNumber);
                    sendLoginData.put("otp", password);

                    // enqueue returns at once and its callbacks run later on the main thread, so
                    // isSuccess below is set without waiting for the API result.
                    divyangAPI.sendLoginDeatils(sendLoginData).enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {
                            if (response.isSuccessful()) {
                                Log.i("ContentValues", "post submitted to API." + response.body().toString());

                            }

                        }

                        @Override
                        public void onFailure(Call<String> call, Throwable t) {

                            Log.e("ContentValues", "Unable to submit post to API." + t.getMessage());

                        }
                    });
                    isSuccess = true;

                } else {
                    z = "Invalid Credentials";
                    isSuccess = false;
                }
                con.close();

            } catch (Exception ex) {
                // On this path isSuccess keeps its initial false, so onPostExecute shows the
                // exception text.
                System.out.println("*********ex************" + ex);
                z = ex.toString();

            }
            return z;
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

}

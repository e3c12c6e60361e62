/*
 * Lets the signed-in user set a new password. The save button first checks that the two password
 * fields match; only then does DoLogin update CRFRegistration in the background. The update
 * matches on the typed mobile number and the user id stored under "nameKey". Exactly one updated
 * row counts as success, which shows a toast and opens LoginActivity; otherwise the failure text
 * is shown.
 */
package com.renvazo.user.runfaster;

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

public class ChangePassword extends AppCompatActivity {
    EditText mobileNo,password,confirmpassword;
   DatabaseConnectionClass connectionClass;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        connectionClass = new DatabaseConnectionClass();
        setContentView(R.layout.activity_change_password);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        mobileNo = (EditText)findViewById(R.id.mobileno);
        password = (EditText)findViewById(R.id.password);
        confirmpassword = (EditText)findViewById(R.id.confirmpassword);
        Button saveButton = (Button)findViewById(R.id.save_button);

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A mismatch stops here with an inline error on the confirmation field, and no
                // database call is made.
                if (!password.getText().toString().equals(confirmpassword.getText().toString())) {
                    confirmpassword.setError("Password does not match");
                    confirmpassword.requestFocus();
                } else {
                    new DoLogin().execute("");
                }

            }
        });

    }

    /**
     * The field initialisers read the text fields when the task is constructed, on the UI thread
     * inside the click handler, so doInBackground never touches views.
     */
    public class DoLogin extends AsyncTask<String,String,String> {
        String z = "";
        Boolean isSuccess = false;
        String mobilenoValue = mobileNo.getText().toString();
        String confirmPasswordValue = confirmpassword.getText().toString();

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected void onPostExecute(String r) {
            // Success shows a fixed message; failure shows z as set in doInBackground.
            Toast.makeText(ChangePassword.this, isSuccess ? "Successfully Change Password" : r, Toast.LENGTH_SHORT).show();
            if (isSuccess)
            {
                 Intent callIntent = new Intent(ChangePassword.this,LoginActivity.class);
                 startActivity(callIntent);
            }
        }

        @Override
        protected String doInBackground(String... params) {
            try {   
                Connection con = connectionClass.CONN(); // Connect to database

                SharedPreferences spp = getApplicationContext().getSharedPreferences("MyPrefs", android.content.Context.MODE_PRIVATE);
                String sql = "update CRFRegistration set Password=? where MobileNo=? and ID=?";
                PreparedStatement statement = con.prepareStatement(sql);
                // The confirmation value is stored; it equals the password field because the click
                // handler compared them.
                statement.setString(1, confirmPasswordValue);
                statement.setString(2, mobilenoValue);
                statement.setString(3, spp.getString("nameKey", ""));
                // Zero rows means no account matched both the mobile number and the stored id.
                // More than one also counts as failure, although the update has already run.
                isSuccess = statement.executeUpdate() == 1;
                if (!isSuccess) z = "Invalid Credentials";
                con.close();
            } catch (Exception ex)
            {
                // On an exception the message is the exception's text rather than "Invalid
                // Credentials".
                isSuccess = false;
                System.out.println("********ERROR*******"+ex);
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

/*
 * Signs a user in by checking the entered mobile number and password against the CRFRegistration
 * table on a background task, then hands off to MainActivity. onCreate binds the views, opens the
 * "MyPrefs" preferences and wires three clicks: login, sign-up and forgot-password. A login click
 * validates both fields, shows a blocking progress dialog and starts DoLogin, which runs its query
 * through DatabaseConnectionClass. On a match, the row's ID and Name are written to "MyPrefs",
 * where MainActivity and the order screens read them back. Otherwise the result string is shown as
 * a toast and the dialog is hidden.
 */
package com.renvazo.user.runfaster;

import android.app.ProgressDialog;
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
import android.widget.TextView;
import android.widget.Toast;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

public class LoginActivity extends AppCompatActivity {
    EditText username,password;
    TextView changePassword;
    DatabaseConnectionClass connectionClass;
    public ProgressDialog progress;

    /**
     * These are the preference file and keys shared with other screens. userId holds the key for
     * the account ID and name holds the key for the display name, so code that reads "nameKey" or
     * "gederKey" directly must stay in step with these values.
     */
    public static final String MyPREFERENCES = "MyPrefs" ;
    public static final String userId = "nameKey";
    public static final String name = "gederKey";
    SharedPreferences sharedpreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        connectionClass = new DatabaseConnectionClass();
        username = (EditText) findViewById(R.id.user_name);
        password = (EditText) findViewById(R.id.password);
        changePassword = (TextView)findViewById(R.id.changepassword);
        // MODE_PRIVATE keeps the file readable only by this app; doInBackground writes the login
        // result through this instance.
        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        addListenerOnButton();

    }

    public void addListenerOnButton() {
        final Button button = (Button) findViewById(R.id.login_button);
        final Button signupButton = (Button) findViewById(R.id.signup_button);

        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The two checks run independently, so when both fields are blank both errors are
                // set and focus ends on the password field, which requested it last.
                if (username.getText().toString().trim().length() == 0) {
                    username.setError("Username is not entered");
                    username.requestFocus();
                }
                if (password.getText().toString().trim().length() == 0) {
                    password.setError("Password is not entered");
                    password.requestFocus();
                }

                // Trimmed lengths are tested, so input made only of spaces counts as empty and
                // leads to the toast below instead of a query.
                if (username.getText().toString().trim().length() > 0 && password.getText().toString().trim().length() > 0) {

                    // Show Dialog
                    progress = new ProgressDialog(LoginActivity.this);
                    progress.setMessage("Please Wait");
                    progress.setIndeterminate(true);
                    // The dialog can't be cancelled or dismissed by an outside touch, so the user
                    // cannot start a second login while one runs; onPostExecute hides it.
                    progress.setCancelable(false);
                    progress.setCanceledOnTouchOutside(false);
                    progress.show();
                    new DoLogin().execute("");

                    } else {
                    Toast.makeText(getApplicationContext(), "Please enter email and password", Toast.LENGTH_LONG).show();

                }
            }
        });

        signupButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginActivity.this, SignUpActivity.class);
                startActivity(intent);
            }
        });

        changePassword.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginActivity.this, ForgotPassword.class);
                startActivity(intent);
            }
        });

    }

    // Checks the entered credentials against the database
    public class DoLogin extends AsyncTask<String, String, String> {
        String z = "";
        Boolean isSuccess = false;
        /**
         * These initializers run when DoLogin is constructed on the UI thread inside the click
         * handler, so the task uses the text as it was at the click and does not see edits made
         * while the query runs; the username field supplies the mobile number.
         */
        String mobileValue = username.getText().toString();
        String passwordValue = password.getText().toString();

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onPostExecute(String r) {
            // r is the string returned by doInBackground: "Invalid Credentials", the exception
            // text, or empty when a row matched.
            Toast.makeText(LoginActivity.this, r, Toast.LENGTH_SHORT).show();
            if (!isSuccess) {
                progress.hide();
            }
        }

        @Override
        protected String doInBackground(String... params) {
            try {

                Connection con = connectionClass.CONN();        // Connect to database
                // Because of the Permission='Y' condition, a correct mobile number and password
                // for an account without that flag still ends in "Invalid Credentials"; both
                // inputs are bound as parameters rather than spliced into the text.
                String query1="select * from CRFRegistration where MobileNo = ? and Password=? and Permission='Y'";
                PreparedStatement stmt = con.prepareStatement(query1);
                stmt.setString(1, mobileValue);
                stmt.setString(2, passwordValue);
                ResultSet rs = stmt.executeQuery();

                // Only the first matching row is used. commit writes synchronously, so the ID and
                // name are stored before MainActivity starts and reads the name back.
                if (rs.next()) {
                    SharedPreferences.Editor editor = sharedpreferences.edit();
                    System.out.println("********ID*********"+ rs.getString("ID"));
                    editor.putString(userId, rs.getString("ID"));
                    editor.putString(name, rs.getString("Name"));
                    editor.commit();
                    Intent intent = new Intent(LoginActivity.this, MainActivity.class);

                    startActivity(intent);
                    // finish removes this screen, so pressing Back from MainActivity does not
                    // return to the login form.
                    finish();
                } else {
                    z = "Invalid Credentials";
                    isSuccess = false;
                }
                con.close();


            } catch (Exception ex) {
                // Any failure, from opening the connection to reading a column, lands here, and
                // its text becomes the toast.
                System.out.println("**********Exception******************"+ex);
                isSuccess = false;
                z = ex.toString();
            }
            return z;
        }
    }

}

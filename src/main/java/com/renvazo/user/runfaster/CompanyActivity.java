/*
 * Form for adding a company. Pressing save runs DoLogin, which inserts the entered name and GSTIN
 * into the Company table off the UI thread. Success shows a toast and opens
 * CompanyDetailsActivity; failure shows a generic "Exceptions" message.
 */
package com.renvazo.user.runfaster;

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

public class CompanyActivity extends AppCompatActivity {
    EditText companyname,Address,gst;
    DatabaseConnectionClass connectionClass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company);
         companyname = (EditText)findViewById(R.id.company_name);
         Address = (EditText)findViewById(R.id.address);
         gst = (EditText)findViewById(R.id.gst);
       Button saveButton = (Button)findViewById(R.id.saveButton);
       saveButton.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               new DoLogin().execute("");
           }
       });
       // connectionClass is assigned after the listener is set, but before any click can run the
       // task, because clicks arrive only after onCreate returns.
       connectionClass = new DatabaseConnectionClass();
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

    }
    /**
     * The field initialisers copy the form text when the task is created in the click handler, so
     * the background thread works on those copies.
     */
    public class DoLogin extends AsyncTask<String,String,String>{
        String z = "";
        Boolean isSuccess = false;
        String companyName = companyname.getText().toString();
        String address = Address.getText().toString();
        String GST = gst.getText().toString();

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected void onPostExecute(String r) {
            Toast.makeText(CompanyActivity.this, isSuccess ? "Successfully Save Data" : r, Toast.LENGTH_SHORT).show();
            if(isSuccess) {
                Intent callIntent = new Intent(CompanyActivity.this,CompanyDetailsActivity.class);
                startActivity(callIntent);
            }
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                Connection con = connectionClass.CONN(); // Connect to database
                String sql3 = "insert into Company(Name,GSTIN) Values (?,?)";
                PreparedStatement statement = con.prepareStatement(sql3);
                statement.setString(1, companyName);
                statement.setString(2, GST);
                // The update count is ignored; reaching the next line without an exception is what
                // counts as success.
                statement.executeUpdate();
                isSuccess = true;
                con.close();
            }catch (Exception e){
                System.out.println("**********Exception******************"+e);
                isSuccess = false;
                // The exception detail goes only to standard output; the user sees a fixed
                // message.
                z = "Exceptions";
            }
            return z;
        }
    }
}

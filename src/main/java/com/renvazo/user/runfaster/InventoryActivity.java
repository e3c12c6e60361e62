/*
 * Inserts one inventory record from four text fields and then opens InventoryDetailsActivity for
 * the value picked in the spinner. The button starts DoLogin, which snapshots the fields at
 * construction and runs a parameterized insert on a background thread. It reports the outcome in a
 * toast, and on success it forwards the spinner's selected string as the "idvalue" extra, which
 * the details screen parses as an integer.
 */
package com.renvazo.user.runfaster;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import java.sql.Connection;
import java.sql.PreparedStatement;

public class InventoryActivity extends AppCompatActivity {

    EditText itemname, partnumber, alias, quantity;

    DatabaseConnectionClass connectionClass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inventory);

        Button submitButton= (Button) findViewById(R.id.saveButton);
        itemname = (EditText) findViewById(R.id.itemName);
        partnumber = (EditText) findViewById(R.id.partnumber);
        alias=(EditText)findViewById(R.id.alias);
        quantity=findViewById(R.id.quantity);


        Spinner spinner=(Spinner)findViewById(R.id.spinner1);

        // The choices are the strings "1" to "3"; they must remain integer text, because
        // InventoryDetailsActivity calls Integer.parseInt on the forwarded value.
        String[] array_spinner=new String[3];
        array_spinner[0]="1";
        array_spinner[1]="2";
        array_spinner[2]="3";

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, array_spinner);
        spinner.setAdapter(adapter);

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new task is created on each click, so repeated taps insert the same field
                // values again.
                new DoLogin().execute("");
            }

        });

        // Assigned after the listener is registered, but the listener only reaches it from
        // doInBackground after a click, when onCreate has already finished.
        connectionClass = new DatabaseConnectionClass();

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
    }



    public class DoLogin extends AsyncTask<String, String, String> {
        String z = "";
        Boolean isSuccess = false;

        /**
         * All four values are captured when the task object is created on the UI thread, so
         * doInBackground works on that snapshot rather than on the views.
         */
        String ItemName = itemname.getText().toString();
        String PartNumber = partnumber.getText().toString();
        String Alias = alias.getText().toString();
        String Quantity = quantity.getText().toString();

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onPostExecute(String r) {
            // r is empty on success, so the fixed success text is shown then; on failure r is
            // "Exceptions".
            Toast.makeText(InventoryActivity.this, isSuccess ? "Successfully Save Data" : r, Toast.LENGTH_SHORT).show();

            if (isSuccess) {

                Intent i = new Intent(InventoryActivity.this, InventoryDetailsActivity.class);
                // The spinner is looked up again rather than kept in a field; its current
                // selection, such as "2", becomes the idvalue extra.
                i.putExtra("idvalue", ((Spinner) findViewById(R.id.spinner1)).getSelectedItem().toString());
                startActivity(i);
            }
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                Connection con = connectionClass.CONN();        // Connect to database
                // The third placeholder is the Price column and receives the Quantity field's
                // text; Alias binds to the fourth, and no other column is written.
                String query = "insert into Inventory(Itemname,Partnumber,Price,Alias)" + " Values " + "(?,?,?,?)";
                PreparedStatement stmt = con.prepareStatement(query);
                stmt.setString(1, ItemName);
                stmt.setString(2, PartNumber);
                stmt.setString(3, Quantity);
                stmt.setString(4, Alias);
                // The affected-row count is not checked; any return without an exception counts as
                // success.
                stmt.executeUpdate();

                isSuccess = true;
                con.close();

            } catch (Exception ex) {
                System.out.println("**********Exception******************" + ex);
                // Every exception, including a failed connection, yields the same message, and the
                // details screen is not opened.
                isSuccess = false;
                z = "Exceptions";
            }
            return z;
        }
    }
}

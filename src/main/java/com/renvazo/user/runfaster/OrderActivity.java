/*
 * Lets the user set a quantity for one item and add it to the cart. onCreate reads the "itemname",
 * "itemid" and "Price" extras into read-only fields. A TextWatcher on Quantity recomputes the net
 * order as quantity times price. The save button starts DoLogin, which inserts the quantity, net
 * amount, item name, user ID from "nameKey" and item id into the cart table. On success, it opens
 * CartDetailsActivity.
 */
package com.renvazo.user.runfaster;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.sql.Connection;
import java.sql.PreparedStatement;

public class OrderActivity extends AppCompatActivity {
    DatabaseConnectionClass connectionClass;
    EditText ItemName,Quantity,ItemOrder,NetOrder,Address,gst,companyname;
    public Integer quantityvalue,netordervalue,total;
    public TextView itemid;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        setSupportActionBar((Toolbar)findViewById(R.id.toolbar));
        String itemname = getIntent().getStringExtra("itemname");
        String itemidvalue = getIntent().getStringExtra("itemid");
        String PriceValue = getIntent().getStringExtra("Price");
        ItemName = (EditText) findViewById(R.id.itemname);
        Quantity = (EditText)findViewById(R.id.quantity);
        ItemOrder = (EditText)findViewById(R.id.itemorder);
        NetOrder = (EditText)findViewById(R.id.netorder);
        itemid = (TextView) findViewById(R.id.itemid);
        Button saveButton = (Button) findViewById(R.id.login_button);
        ItemName.setText(itemname);
        ItemOrder.setText(PriceValue);
        // NetOrder starts at the unit price, the amount for a quantity of one, until the user
        // types a quantity.
        NetOrder.setText(PriceValue);
        itemid.setText(itemidvalue);
        // A null key listener blocks keyboard input, so these fields show the values from the
        // extras but cannot be edited.
        ItemName.setKeyListener(null);
        ItemOrder.setKeyListener(null);
        NetOrder.setKeyListener(null);

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DoLogin().execute("");
            }
        });
        // This is assigned after the click listener is set, but still inside onCreate, before any
        // click can be delivered.
        connectionClass = new DatabaseConnectionClass();
        // Recalculate the net order whenever the quantity changes
        Quantity.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Only the Quantity text decides here; when it is cleared, nothing is recomputed
                // and NetOrder keeps the last total.
                if(!charSequence.equals("") && !Quantity.getText().toString().equals("")){
                    quantityvalue =Integer.parseInt(Quantity.getText().toString());

                    netordervalue = Integer.parseInt(PriceValue);
                    // Example: quantity 3 and price "40" give 120. Integer.parseInt throws
                    // NumberFormatException on text such as "2.5" or a missing price, and a
                    // product above Integer.MAX_VALUE wraps around.
                    total = quantityvalue*netordervalue;
                    NetOrder.setText(total.toString());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }
    public class DoLogin extends AsyncTask<String, String, String> {
        String z = "";
        Boolean isSuccess = false;
        /**
         * These are read on the UI thread when the task is constructed in the click handler, so
         * later edits do not affect this insert.
         */
        String itemname = ItemName.getText().toString();
        String quantity = Quantity.getText().toString();
        String netorder = NetOrder.getText().toString();
        String itemidValue = itemid.getText().toString();

        @Override
        protected void onPostExecute(String r) {
            Toast.makeText(OrderActivity.this, isSuccess ? "Successfully Save Data" : r, Toast.LENGTH_SHORT).show();
            System.out.println("********isSuccess******"+isSuccess);
            if (isSuccess) {
                Intent intent = new Intent(OrderActivity.this, CartDetailsActivity.class);
                startActivity(intent);

            }
        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected String doInBackground(String... params) {
            try {

                System.out.println("********one******"+quantity);
                System.out.println("********two******"+netorder);
                System.out.println("********three******"+itemname);
                // Apostrophes become spaces, so "Kid's Shoe" is stored as "Kid s Shoe".
                itemname = itemname.replace("'"," ");
                System.out.println("********threenew******"+itemname);
                Connection con = connectionClass.CONN();        // Connect to database
                SharedPreferences localStorage = getApplicationContext().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
                String uId = localStorage.getString("nameKey", "");
                String query = "insert into cart(Quantity,Amount,Itemname,Userid,itemid) Values (?,?,?,?,?)";
                PreparedStatement stmt = con.prepareStatement(query);
                stmt.setString(1, quantity);
                stmt.setString(2, netorder);
                stmt.setString(3, itemname);
                stmt.setString(4, uId);
                stmt.setString(5, itemidValue);

                stmt.executeUpdate();
                isSuccess = true;
                con.close();


            } catch (Exception ex) {
                System.out.println("**********Exception******************"+ex);
                isSuccess = false;
                // A fixed message replaces the exception text, and isSuccess stays false, so
                // onPostExecute does not navigate.
                z = "Exceptions";
            }
            return z;
        }
    }
}

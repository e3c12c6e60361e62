/*
 * Shows the first row of the offer table and lets the user order it. onCreate starts getuser,
 * whose doInBackground reads the row into the image_url, itemnamevalue, pricevalue and
 * offerpricevalue fields. Its onPostExecute copies them into the TextViews and starts
 * GetImageFromURL to download and show the picture. The order button runs saveData, which reads
 * the item name and price back from those TextViews. It then inserts a pending order of quantity
 * one into setorder for the user ID stored under "nameKey". The home button starts MainActivity.
 */
package com.renvazo.user.runfaster;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.InputStream;
import java.net.URL;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

public class OfferActivity extends AppCompatActivity {

    ImageView imageView;
    TextView Price,ItemName,Offer;
    /**
     * Written by getuser.doInBackground on its worker thread and read in its onPostExecute, which
     * AsyncTask runs on the UI thread after the background step ends.
     */
    String image_url,itemnamevalue,pricevalue,offerpricevalue;
    DatabaseConnectionClass connectionClass;
    /**
     * Also set by GetImageFromURL, which stores the decoded image here as well as returning it.
     */
    Bitmap bitmap;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offer);
        connectionClass = new DatabaseConnectionClass();
        setSupportActionBar((Toolbar)findViewById(R.id.toolbar));
        imageView = (ImageView)findViewById(R.id.image);
        ItemName = (TextView)findViewById(R.id.itemname);
        Offer = (TextView)findViewById(R.id.offer);
        Price = (TextView)findViewById(R.id.price);
        try {
            System.out.println("*********Enter*************");
            Connection connection = connectionClass.CONN();
            new getuser().execute("");
        }catch (Exception ex){
            System.out.println("**********Exception first*************"+ex);
        }
        Button homeButton = (Button)findViewById(R.id.signup_button);
        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts a new MainActivity without finishing this screen, which stays below it.
                Intent intent = new Intent(OfferActivity.this,MainActivity.class);
                startActivity(intent);
            }
        });
        Button orderButton = (Button)findViewById(R.id.login_button);
        orderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new task is built on every click because an AsyncTask instance can execute
                // only once, and each click inserts another order row.
                new saveData().execute("");

            }
        });
    }
    public class getuser extends AsyncTask<String, String, String> {
        String z = "";
        Boolean isSuccess = false;

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected void onPostExecute(String r) {

            System.out.println("*****image_url post execute****"+image_url);
            System.out.println("*****itemnamevalue post execute****"+itemnamevalue);
            System.out.println("*****pricevalue post execute****"+pricevalue);
            System.out.println("*****offer post execute****"+offerpricevalue);
            // If no offer row was found, these fields are still null, and setText(null) shows
            // empty text.
            ItemName.setText(itemnamevalue);
            Price.setText(pricevalue);
            Offer.setText(offerpricevalue);

            // Load the offer image into the ImageView
            imageView.setBackgroundResource(android.R.color.transparent);
            GetImageFromURL imageTask = new GetImageFromURL(imageView);
            imageTask.execute(image_url);

            if (isSuccess) {


            }
        }

        @Override
        protected String doInBackground(String... params) {

            try {
                Connection con = connectionClass.CONN();
                // Connect to database
                String query1="SELECT TOP 1 * from offer";
                Statement stmt = con.createStatement();
                ResultSet rs = stmt.executeQuery(query1);

                if (rs.next()) {
                    System.out.println("*****image_url if****");
                    // The stored path is split on "/", and segments 1 to 3 are appended to a fixed
                    // host, so "x/img/offers/shoe.png" yields a URL ending in
                    // "img/offers/shoe.png". A path with fewer than four segments throws
                    // ArrayIndexOutOfBoundsException, which is caught below.
                    String imgUrlArray[]=rs.getString("Imagepath").split("/");
                    image_url="http://www.shop.example/"+imgUrlArray[1]+"/"+imgUrlArray[2]+"/"+imgUrlArray[3];
                    System.out.println("*****image_url****"+image_url);
                    System.out.println("*****itemname****"+rs.getString("Itemname"));
                    System.out.println("*****Offerprice****"+rs.getString("Offerprice"));
                    itemnamevalue =rs.getString("Itemname");
                    // Offerprice goes into pricevalue, shown in Price, and Offerdate goes into
                    // offerpricevalue, shown in Offer.
                    pricevalue =rs.getString("Offerprice");
                    offerpricevalue =rs.getString("Offerdate");
                } else {
                    System.out.println("*****image_url else****");
                    z = "Invalid Credentials";
                    isSuccess = false;
                }
                con.close();


            } catch (Exception ex) {
                System.out.println("**********Exception******************"+ex);
                isSuccess = false;
                // A fixed string replaces the exception text, so only the console print shows the
                // cause.
                z = "Exceptions";
            }
            return z;
        }
    }
    public class GetImageFromURL extends AsyncTask<String,Void,Bitmap> {
        ImageView imgV;
        public GetImageFromURL(ImageView imgV) {
            this.imgV = imgV;
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            System.out.println("******Bitmap******"+params);
            // Only the first parameter is used. A null or malformed URL or a failed download ends
            // in the catch with bitmap null, and setImageBitmap(null) leaves the view empty.
            String url = params[0];
            bitmap = null;
            try {
                InputStream in = new URL(url).openStream();
                bitmap = BitmapFactory.decodeStream(in);
                in.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            imgV.setImageBitmap(bitmap);
        }
    }
    public class saveData extends AsyncTask<String, String, String> {
        String z = "";
        Boolean isSuccess = false;
        /**
         * These are captured when the task is created in the click handler, so the order uses
         * whatever getuser has shown by then. The Price view holds Offerprice, so that is the
         * amount stored.
         */
        String itemnamevaluenew = ItemName.getText().toString();
        String Pricevaluenew = Price.getText().toString();
        @Override
        protected void onPreExecute() {
            System.out.println("**********prexecute*********");
        }

        @Override
        protected void onPostExecute(String r) {
            if (isSuccess) {
            Intent intent = new Intent(OfferActivity.this, SuccessfullyPlacedOrder.class);
            startActivity(intent);
            } else {
                Toast.makeText(OfferActivity.this, r, Toast.LENGTH_SHORT).show();
            }

        }

        @Override
        protected String doInBackground(String... params) {
            try {

                Connection con = connectionClass.CONN();        // Connect to database
                SharedPreferences localStorage = getApplicationContext().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
                // "nameKey" is the value of LoginActivity.userId, the key under which the account
                // ID is saved at login.
                String uId = localStorage.getString("nameKey", "");
                // Quantity is fixed at '1' and status at 'Pending'; only the amount, item name and
                // user ID are bound.
                String query = "insert into setorder(Quantity,Amount,Itemname,Userid,status) Values ('1',?,?,?,'Pending')";
                PreparedStatement stmt = con.prepareStatement(query);
                stmt.setString(1, Pricevaluenew);
                stmt.setString(2, itemnamevaluenew);
                stmt.setString(3, uId);

                stmt.executeUpdate();
                isSuccess = true;
                con.close();

            } catch (Exception ex) {
                System.out.println("********ERROR*******"+ex);
                z = ex.toString();
                isSuccess = false;
            }
            return z;
        }
    }
}

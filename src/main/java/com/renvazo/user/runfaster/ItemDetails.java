/*
 * Shows one item's fields from intent extras, loads its image from a URL in the background, and
 * passes name, price and item id to OrderActivity when the order button is pressed. The text views
 * are filled directly in onCreate. GetImageFromURL downloads and decodes the image on a worker
 * thread and sets it on the ImageView in onPostExecute. Extras are read by exact key, so senders
 * must use the same mixed-case keys, such as "itemname", "PartNumber" and "Imagepath".
 */
package com.renvazo.user.runfaster;

import android.content.Intent;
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

import java.io.InputStream;
import java.net.URL;

public class ItemDetails extends AppCompatActivity {

    /**
     * Written by the download task; the same value is returned and is what onPostExecute displays.
     */
    Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item_details);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        String itmenameValue;
        // Declared final so the click listener may capture them, though the listener reads the
        // TextViews instead.
        final String priceValue, itemidValue;

         itmenameValue = getIntent().getStringExtra("itemname");
        String partNumberValue = getIntent().getStringExtra("PartNumber");
         priceValue = getIntent().getStringExtra("Price");
        String descripValue = getIntent().getStringExtra("Description");
        String imagepath = getIntent().getStringExtra("Imagepath");
        String netPrice = getIntent().getStringExtra("netprice");
        itemidValue = getIntent().getStringExtra("ItemID");


        System.out.println("*******ImagepathValue********"+imagepath);


        TextView itemname = (TextView) findViewById(R.id.itemname);
        TextView itemid = (TextView) findViewById(R.id.itemid);
        TextView partnumber = (TextView) findViewById(R.id.partnumber);
        TextView price = (TextView) findViewById(R.id.price);
        TextView descrip = (TextView) findViewById(R.id.descrip);
        TextView net_price = (TextView) findViewById(R.id.netprice);

        ImageView image = (ImageView) findViewById(R.id.image);



        Button orderButton = (Button) findViewById(R.id.login_button);

        itemname.setText(itmenameValue);
        partnumber.setText(partNumberValue);
        price.setText(priceValue);
        descrip.setText(descripValue);
        net_price.setText(netPrice);
        itemid.setText(itemidValue);

        // Imagepath is an empty string when the list screens had no image path; the URL
        // constructor then throws, and the view gets a null bitmap.
        new ItemDetails.GetImageFromURL(image).execute(imagepath);

        orderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(ItemDetails.this, OrderActivity.class);
                // getText returns a CharSequence, so these extras go in as CharSequence rather
                // than String, and the item id key here is "itemid", not the "ItemID" read above.
                i.putExtra("itemname", itemname.getText());
                i.putExtra("Price", price.getText());
                i.putExtra("itemid", itemid.getText());
                startActivity(i);

            }
        });
    }


    public class GetImageFromURL extends AsyncTask<String, Void, Bitmap> {

        ImageView imgV;

        public GetImageFromURL(ImageView imgV) {
            this.imgV = imgV;
        }

        @Override
        protected Bitmap doInBackground(String... url) {

            System.out.println("******Bitmap******" +url );
            // Only the first argument is used; execute is called with one URL.
            String stringUrl = url[0];
            bitmap = null;
            InputStream inputStream;
            try {
                inputStream = new URL(stringUrl).openStream();
                // decodeStream returns null for data it cannot decode, and a network error lands
                // in the catch; either way null reaches onPostExecute.
                bitmap = BitmapFactory.decodeStream(inputStream);
                inputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            // Runs on the main thread; a null bitmap leaves the view with no image.
            imgV.setImageBitmap(bitmap);
        }
    }
}

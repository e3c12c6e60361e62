/*
 * Lists inventory search results: each LogWeightModel is bound to a row from
 * content_inventory_search_data, its seven text fields are filled, and its image is fetched by a
 * background GetImageFromURL task. Binding tags the ImageView with the image path, and the task
 * sets its bitmap only if that tag still equals the URL it fetched. Tapping a row starts
 * ItemDetails with the row's displayed texts as extras.
 */
package com.renvazo.user.runfaster.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvazo.user.runfaster.ClickListener;
import com.renvazo.user.runfaster.DatabaseConnectionClass;
import com.renvazo.user.runfaster.InventorySearchData;
import com.renvazo.user.runfaster.ItemDetails;
import com.renvazo.user.runfaster.R;
import com.renvazo.user.runfaster.model.LogWeightModel;

import java.io.InputStream;
import java.net.URL;
import java.util.List;

public class InventorySearchDataAdapter extends RecyclerView.Adapter<InventorySearchDataAdapter.MyViewHolder> {

    /**
     * Raw list; onBindViewHolder casts each element to LogWeightModel, so an element of any other
     * type throws ClassCastException when its row is bound.
     */
    private List logModelList;
    private ClickListener clicklistener = null;
    InventorySearchData activity;
    DatabaseConnectionClass connectionClass = new DatabaseConnectionClass();
    Bitmap bitmap;

    /**
     * Keeps the caller's list by reference, so later changes to it show only after the adapter is
     * notified of them.
     */
    public InventorySearchDataAdapter(List logModelList, InventorySearchData activity) {
        this.logModelList = logModelList;
        this.activity = activity;
    }

    public void setClickListener(ClickListener clickListener) {
        this.clicklistener = clickListener;
    }

    @Override
    public InventorySearchDataAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.content_inventory_search_data, parent, false);
        return new InventorySearchDataAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(InventorySearchDataAdapter.MyViewHolder holder, int position) {
        LogWeightModel logModel = (LogWeightModel) logModelList.get(position);
        holder.itemname.setText(logModel.getItemname());
        holder.partnumber.setText(logModel.getPartnumber());
        holder.description.setText(logModel.getDescrip());
        holder.price.setText(logModel.getPrice());
        holder.netprice.setText(logModel.getNetprice());
        // The path and item id go into text views so the click handler in MyViewHolder can read
        // them back for the intent.
        holder.imagepath.setText(logModel.getImagepath());
        holder.ItemID.setText(logModel.getItemid());
        // The tag is set before the download starts; the task compares its own URL against it when
        // it finishes.
        holder.image.setTag(logModel.getImagepath());
        // Each bind, scrolling rebinds included, starts a new download; an older task on the same
        // view is not cancelled, and the tag check drops its result.
        new GetImageFromURL(holder.image).execute(logModel.getImagepath());
    }

    @Override
    public int getItemCount() {
        return logModelList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private Context context;
        public TextView itemname, partnumber, description, price, netprice, imagepath, ItemID;
        private ImageView image;
        private LinearLayout combineLayout;
        private ProgressDialog progress;

        public MyViewHolder(View view) {
            super(view);
            context = view.getContext();

            itemname = (TextView) view.findViewById(R.id.itemName);
            partnumber = (TextView) view.findViewById(R.id.partnumber);
            combineLayout = (LinearLayout) view.findViewById(R.id.mainlayout);
            description = (TextView) view.findViewById(R.id.desrip);
            price = (TextView) view.findViewById(R.id.price);
            image = (ImageView) view.findViewById(R.id.image);
            netprice = (TextView) view.findViewById(R.id.netprice);
            imagepath = (TextView) view.findViewById(R.id.imagepathsendnow);
            ItemID = (TextView) view.findViewById(R.id.itemid);

            // Values are read from the text views at click time, so the extras match the item
            // currently bound to this holder.
            combineLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Extra keys are case-sensitive and mixed in case (for example "Price" but
                    // "netprice"); the receiving screen must use the same spellings.
                    Intent intent = new Intent(v.getContext(), ItemDetails.class);
                    intent.putExtra("itemname", itemname.getText());
                    intent.putExtra("Price", price.getText());
                    intent.putExtra("PartNumber", partnumber.getText());
                    intent.putExtra("Description", description.getText());
                    intent.putExtra("Imagepath", imagepath.getText());
                    intent.putExtra("netprice", netprice.getText());
                    intent.putExtra("ItemID", ItemID.getText());
                    v.getContext().startActivity(intent);
                }
            });
        }
    }

    public class GetImageFromURL extends AsyncTask<String, Void, Bitmap> {
        ImageView imgV;
        String imageURL;

        public GetImageFromURL(ImageView imgV) {
            this.imgV = imgV;
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            // Kept on the task so onPostExecute can compare it with the view's tag.
            imageURL= params[0];
            // Reset so any failure below returns null rather than an earlier image; the result is
            // stored in the adapter's bitmap field.
            bitmap= null;
            try {
                InputStream input=new URL(imageURL).openStream();
                bitmap= BitmapFactory.decodeStream(input);
                input.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return bitmap;
        }
        @Override
        protected void onPostExecute(Bitmap b) {
            super.onPostExecute(b);
            // a recycled row shows only the image of the item it now holds
            if (imageURL.equals(imgV.getTag())) imgV.setImageBitmap(b);
        }
    }

}

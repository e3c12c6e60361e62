/*
 * A RecyclerView adapter that binds each LogModel to a content_combine_fragmentnew row showing its
 * ID, company name and GST number. Each bind also starts a GetImageFromURL task that downloads the
 * image and sets it on the row. Tapping a row opens InventoryDetailsActivity with the company ID
 * in the "idvalue" extra. The adapter reads the caller's list directly, and its activity reference
 * can be null, as CompanyDetailsAdapter passes it.
 */
package com.renvazo.user.runfaster.adapter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvazo.user.runfaster.ClickListener;
import com.renvazo.user.runfaster.CompanySearchActivity;
import com.renvazo.user.runfaster.InventoryDetailsActivity;
import com.renvazo.user.runfaster.R;
import com.renvazo.user.runfaster.model.LogModel;

import java.io.InputStream;
import java.net.URL;
import java.util.List;

public class CompanySearchAdapter extends RecyclerView.Adapter<CompanySearchAdapter.MyViewHolder> {

    private List<LogModel> logModelList;
    private ClickListener clicklistener = null;
    CompanySearchActivity activity;

    public CompanySearchAdapter(List<LogModel> logModelList, CompanySearchActivity activity) {
        this.logModelList = logModelList;
        this.activity = activity;
    }

    public void setClickListener(ClickListener clickListener) {
        this.clicklistener = clickListener;
    }

    @Override
    public CompanySearchAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.content_combine_fragmentnew, parent, false);
        return new CompanySearchAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(CompanySearchAdapter.MyViewHolder holder, int position) {
        final LogModel logModel = logModelList.get(position);
        holder.ID.setText(logModel.getID());
        holder.companyname.setText(logModel.getCompanyname());
        holder.gstno.setText(logModel.getGstNo());
        // A new download starts on every bind, including rebinds when a row scrolls back into
        // view.
        new GetImageFromURL(holder.image).execute(logModel.getImagepath());
        // The listener is replaced on each bind, and it captures the LogModel for this position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), InventoryDetailsActivity.class);
                // The receiving screen must read the ID under the same "idvalue" key.
                intent.putExtra("idvalue", logModel.getID());
                v.getContext().startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return logModelList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView ID, companyname, gstno;
        private ImageView image;

        public MyViewHolder(View view) {
            super(view);
            ID = (TextView) view.findViewById(R.id.id);
            companyname = (TextView) view.findViewById(R.id.companyname);
            gstno = (TextView) view.findViewById(R.id.gstno);
            image = (ImageView) view.findViewById(R.id.image);
        }
    }

    /**
     * An empty or unreachable URL gives a null bitmap, and setting null clears the ImageView.
     */
    public class GetImageFromURL extends AsyncTask<String, Void, Bitmap> {
        ImageView imgV;

        public GetImageFromURL(ImageView imgV) {
            this.imgV = imgV;
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            // Only the first argument is used.
            String imageURL = params[0];
            Bitmap bitmap = null;
            try {
                InputStream input = new URL(imageURL).openStream();
                // decodeStream returns null when the data is not a decodable image.
                bitmap = BitmapFactory.decodeStream(input);
                input.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap b) {
            super.onPostExecute(b);
            // This runs on the main thread, where the ImageView may be changed.
            imgV.setImageBitmap(b);
        }
    }
}


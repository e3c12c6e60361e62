package com.renvazo.user.runfaster.adapter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renvazo.user.runfaster.ItemDetails;
import com.renvazo.user.runfaster.OnLoadMoreListener;
import com.renvazo.user.runfaster.R;
import com.renvazo.user.runfaster.model.LogWeightModel;

import java.io.InputStream;
import java.net.URL;
import java.util.List;

/**
 * Inventory item list that asks for more rows when it is scrolled to its end. A null item is
 * shown as a loading row. Tapping an item opens its details.
 */
public class InventoryDetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;

    private List<LogWeightModel> logModelList;
    private OnLoadMoreListener onLoadMoreListener;
    private boolean isLoading;
    private int visibleThreshold = 1;
    private int lastVisibleItem, totalItemCount;

    public InventoryDetailsAdapter(List<LogWeightModel> logModelList, RecyclerView recyclerView) {
        this.logModelList = logModelList;

        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    totalItemCount = linearLayoutManager.getItemCount();
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                    if (!isLoading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                        if (onLoadMoreListener != null) {
                            isLoading = true;
                            onLoadMoreListener.onLoadMore();
                        }
                    }
                }
            });
        }
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    public void setLoaded() {
        isLoading = false;
    }

    @Override
    public int getItemViewType(int position) {
        return logModelList.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_LOADING) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_loading, parent, false);
            return new LoadingViewHolder(view);
        }
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.content_inventory_search_data, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof LoadingViewHolder) {
            ((LoadingViewHolder) viewHolder).progressBar.setIndeterminate(true);
            return;
        }
        MyViewHolder holder = (MyViewHolder) viewHolder;
        final LogWeightModel logModel = logModelList.get(position);
        holder.itemname.setText(logModel.getItemname());
        holder.partnumber.setText(logModel.getPartnumber());
        holder.description.setText(logModel.getDescrip());
        holder.price.setText(logModel.getPrice());
        holder.netprice.setText(logModel.getNetprice());
        holder.imagepath.setText(logModel.getImagepath());
        holder.ItemID.setText(logModel.getItemid());
        new GetImageFromURL(holder.image).execute(logModel.getImagepath());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), ItemDetails.class);
                intent.putExtra("itemname", logModel.getItemname());
                intent.putExtra("Price", logModel.getPrice());
                intent.putExtra("PartNumber", logModel.getPartnumber());
                intent.putExtra("Description", logModel.getDescrip());
                intent.putExtra("Imagepath", logModel.getImagepath());
                intent.putExtra("netprice", logModel.getNetprice());
                intent.putExtra("ItemID", logModel.getItemid());
                v.getContext().startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return logModelList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView itemname, partnumber, description, price, netprice, imagepath, ItemID;
        private ImageView image;

        public MyViewHolder(View view) {
            super(view);
            itemname = (TextView) view.findViewById(R.id.itemName);
            partnumber = (TextView) view.findViewById(R.id.partnumber);
            description = (TextView) view.findViewById(R.id.desrip);
            price = (TextView) view.findViewById(R.id.price);
            image = (ImageView) view.findViewById(R.id.image);
            netprice = (TextView) view.findViewById(R.id.netprice);
            imagepath = (TextView) view.findViewById(R.id.imagepathsendnow);
            ItemID = (TextView) view.findViewById(R.id.itemid);
        }
    }

    public class LoadingViewHolder extends RecyclerView.ViewHolder {

        public ProgressBar progressBar;

        public LoadingViewHolder(View view) {
            super(view);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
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
            String imageURL = params[0];
            Bitmap bitmap = null;
            try {
                InputStream input = new URL(imageURL).openStream();
                bitmap = BitmapFactory.decodeStream(input);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap b) {
            super.onPostExecute(b);
            imgV.setImageBitmap(b);
        }
    }
}

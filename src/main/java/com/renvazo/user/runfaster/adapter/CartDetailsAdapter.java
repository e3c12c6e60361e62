/*
 * A RecyclerView adapter that shows one content_cart_details row per LogModelNew, with an item
 * name, quantity and price. It reads the caller's list directly, so the list's size sets the row
 * count and changes to the list appear only after a notify call.
 */
package com.renvazo.user.runfaster.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvazo.user.runfaster.CartDetailsActivity;
import com.renvazo.user.runfaster.ClickListener;
import com.renvazo.user.runfaster.R;
import com.renvazo.user.runfaster.model.LogModelNew;

import java.util.List;

public class CartDetailsAdapter extends RecyclerView.Adapter<CartDetailsAdapter.MyViewHolder> {

    private List<LogModelNew> logModelList;
    private ClickListener clicklistener = null;
    CartDetailsActivity activity;

    public CartDetailsAdapter(List<LogModelNew> logModelList, CartDetailsActivity activity) {
        this.logModelList = logModelList;
        this.activity = activity;
    }

    public void setClickListener(ClickListener clickListener) {
        this.clicklistener = clickListener;
    }

    @Override
    public CartDetailsAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.content_cart_details, parent, false);
        return new CartDetailsAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(CartDetailsAdapter.MyViewHolder holder, int position) {
        // CartDetailsActivity builds LogModelNew(Amount, Itemname, Quantity), so the ID holds the
        // amount, the company name the item name and the GST number the quantity.
        LogModelNew logModel = logModelList.get(position);
        holder.itemname.setText(logModel.getCompanyname());
        holder.quantity.setText(logModel.getGstNo());
        holder.price.setText(logModel.getID());
    }

    @Override
    public int getItemCount() {
        // This is the size of the caller's list at the moment it is asked.
        return logModelList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView itemname, quantity, price;

        public MyViewHolder(View view) {
            super(view);
            // These ids must exist in content_cart_details.
            itemname = (TextView) view.findViewById(R.id.itemname);
            quantity = (TextView) view.findViewById(R.id.quantity);
            price = (TextView) view.findViewById(R.id.price);
        }
    }

}

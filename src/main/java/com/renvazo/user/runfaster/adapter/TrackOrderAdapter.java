/*
 * Binds a list of TrackOrder entries into rows inflated from content_track_order, setting each
 * row's item, status and ID text views; the row count is the list size. The holder looks up a main
 * layout but attaches no click handler to it.
 */
package com.renvazo.user.runfaster.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvazo.user.runfaster.ClickListener;
import com.renvazo.user.runfaster.DatabaseConnectionClass;
import com.renvazo.user.runfaster.R;
import com.renvazo.user.runfaster.TrackOrderActivity;
import com.renvazo.user.runfaster.model.TrackOrder;

import java.util.List;

public class TrackOrderAdapter extends RecyclerView.Adapter<TrackOrderAdapter.MyViewHolder> {

    private List logModelList;
    private ClickListener clicklistener = null;
    TrackOrderActivity activity;
    DatabaseConnectionClass connectionClass = new DatabaseConnectionClass();
    Bitmap bitmap;

    /**
     * The list is kept by reference; changes show only after the adapter is notified.
     */
    public TrackOrderAdapter(List logModelList, TrackOrderActivity activity) {
        this.logModelList = logModelList;
        this.activity = activity;
    }

    public void setClickListener(ClickListener clickListener) {
        this.clicklistener = clickListener;
    }

    @Override
    public TrackOrderAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false lets the row's XML layout params apply while
        // RecyclerView does the attaching.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.content_track_order, parent, false);
        return new TrackOrderAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(TrackOrderAdapter.MyViewHolder holder, int position) {
        // Raw list; each element must be a TrackOrder or the cast throws ClassCastException when
        // that row is bound.
        TrackOrder logModel = (TrackOrder) logModelList.get(position);
        holder.orderItem.setText(logModel.getOrderItem());
        holder.status.setText(logModel.getOrderStatus());
        holder.ID.setText(logModel.getID());
    }

    @Override
    public int getItemCount() {
        return logModelList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private Context context;
        public TextView orderItem, status,ID;
        private LinearLayout combineLayout;
        private ProgressDialog progress;

        public MyViewHolder(View view) {
            super(view);
            context = view.getContext();

            orderItem = (TextView) view.findViewById(R.id.orderItem);
            status = (TextView) view.findViewById(R.id.status);
            combineLayout = (LinearLayout) view.findViewById(R.id.mainlayout);
            // The ID text view is found under R.id.id and receives getID's value on each bind.
            ID=(TextView)view.findViewById(R.id.id);



        }
    }

}

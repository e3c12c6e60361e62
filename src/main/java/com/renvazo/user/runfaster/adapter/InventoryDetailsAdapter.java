package com.renvazo.user.runfaster.adapter;

import android.support.v7.widget.RecyclerView;

import com.renvazo.user.runfaster.model.LogWeightModel;

import java.util.List;

/**
 * Inventory item list that asks for more rows when it is scrolled to its end. Its rows are those
 * of the inventory search: tapping an item opens its details.
 */
public class InventoryDetailsAdapter extends LoadMoreAdapter {

    public InventoryDetailsAdapter(List<LogWeightModel> logModelList, RecyclerView recyclerView) {
        super(logModelList, recyclerView, new InventorySearchDataAdapter(logModelList, null));
    }
}

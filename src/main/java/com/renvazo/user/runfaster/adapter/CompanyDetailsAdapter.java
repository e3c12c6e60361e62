package com.renvazo.user.runfaster.adapter;

import android.support.v7.widget.RecyclerView;

import com.renvazo.user.runfaster.model.LogModel;

import java.util.List;

/**
 * Company list that asks for more rows when it is scrolled to its end. Its rows are those of the
 * company search: tapping a company opens its inventory.
 */
public class CompanyDetailsAdapter extends LoadMoreAdapter {

    public CompanyDetailsAdapter(List<LogModel> logModelList, RecyclerView recyclerView) {
        super(logModelList, recyclerView, new CompanySearchAdapter(logModelList, null));
    }
}

/*
 * Shows an endlessly scrolling list of Inventory items for the category passed in the "idvalueNew"
 * extra. onCreate runs loadData synchronously to fetch the first ten rows, then attaches
 * InventoryDetailsAdapter and chooses the list or the empty view from that first result. When the
 * adapter asks for more, a null placeholder is appended. Two seconds later, on the main Handler,
 * the placeholder is removed, the next ten rows are queried and appended, and setLoaded re-arms
 * the adapter. Each page skips as many category IDs as the list currently holds, using a nested
 * TOP subquery.
 */
package com.renvazo.user.runfaster;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.renvazo.user.runfaster.adapter.InventoryDetailsAdapter;
import com.renvazo.user.runfaster.model.LogWeightModel;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

public class ViewMoreActivity extends AppCompatActivity {
    protected Handler handler;
    DatabaseConnectionClass connectionClass;
    public ProgressDialog progress;
    public String iddata;
    private Toolbar toolbar;
    private RecyclerView mRecyclerView;
    private TextView tvEmptyView;
    private List<LogWeightModel> itemList;
    private InventoryDetailsAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smart_search_inventory);
        connectionClass = new DatabaseConnectionClass();
        // Concatenating with "" turns a missing extra into the text "null", which then becomes the
        // category in every query.
        iddata = ""+getIntent().getStringExtra("idvalueNew");
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        tvEmptyView = (TextView) findViewById(R.id.empty_view);
        mRecyclerView = (RecyclerView) findViewById(R.id.my_recycler_view);
        itemList = new ArrayList<>();
        handler = new Handler();
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // loadData runs before the adapter exists and fills itemList directly, so the adapter
        // starts with the first page and the empty check below sees its result.
        loadData();
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new InventoryDetailsAdapter(itemList, mRecyclerView);
        mRecyclerView.setAdapter(mAdapter);
        // This choice is made once, and later pages do not switch the two views again.
        if (itemList.isEmpty()) {
            mRecyclerView.setVisibility(View.GONE);
            tvEmptyView.setVisibility(View.VISIBLE);
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
            tvEmptyView.setVisibility(View.GONE);
        }
        mAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The null entry is the placeholder row. It is the first thing removed in the
                // delayed Runnable, so it never counts toward the skip index.
                itemList.add(null);
                mAdapter.notifyItemInserted(itemList.size() - 1);
                //Load more data for reyclerview
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //Remove loading item
                        itemList.remove(itemList.size() - 1);
                        // After the remove, size() equals the removed position. For example, 10
                        // items plus the placeholder at position 10 leave size 10, and position 10
                        // is notified.
                        mAdapter.notifyItemRemoved(itemList.size());
                        //    Load data


                        int index = itemList.size();
                        try {
                            Connection con = connectionClass.CONN();        // Connect to database
                            // The skip count is written into the query text from index, while the
                            // category is bound twice, once for the outer filter and once for the
                            // subquery.
                            String query = "SELECT TOP 10 * FROM Inventory where catename=? and ID not in (select top " + index + " ID FROM Inventory where catename=?)";
                            PreparedStatement stmt = con.prepareStatement(query);
                            stmt.setString(1, iddata);
                            stmt.setString(2, iddata);
                            ResultSet rs = stmt.executeQuery();
                            while (rs.next()) {
                                String image_url = rs.getString("imagepath");
                                if (image_url != null) {
                                    // The stored path is split on "/" and parts 1 to 3 are rebuilt
                                    // under a fixed host, so "a/b/c/d" becomes host plus b/c/d. A
                                    // path with fewer than four parts throws and ends this page in
                                    // the catch.
                                    String[] image_code = image_url.split("/");
                                    image_url = "http://www.partsshop.example/" +
                                            image_code[1] + "/" +
                                            image_code[2] + "/" +
                                            image_code[3];
                                    System.out.println("*****image_url****" + image_url);


                                } else {
                                    // A null path becomes an empty URL and the row is still added.
                                    image_url = "";
                                }

                                itemList.add(new LogWeightModel(rs.getString("Itemname"),
                                        rs.getString("Price"),
                                        rs.getString("Partnumber"),
                                        rs.getString("Descrip"), image_url, rs.getString("NetPrice"), rs.getString("ID")));
                            }
                            con.close();
                            // Only the newly appended range is notified. For example, going from
                            // 10 to 20 items notifies positions 10 to 19.
                            mAdapter.notifyItemRangeInserted(index, itemList.size() - index);
                        } catch (Exception ex) {

                            System.out.println("********ERROR*******" + ex);
                        }
                        // setLoaded runs whether or not the query failed, so the adapter can ask
                        // for another page.
                        mAdapter.setLoaded();
                    }
                }, 2000);
            }
        });

    }

    private void loadData() {
        try {
            Connection con = connectionClass.CONN();        // Connect to database
            // This is the paging query with a skip of 0, which returns the first ten rows of the
            // category.
            String query = "SELECT TOP 10 * FROM Inventory where catename=? and ID not in (select top 0 ID FROM Inventory where catename=?)";
            PreparedStatement stmt = con.prepareStatement(query);
            stmt.setString(1, iddata);
            stmt.setString(2, iddata);
            ResultSet rs = stmt.executeQuery();
            while (rs.next()) {
                String image_url = rs.getString("imagepath");
                if (image_url != null) {
                    String[] image_code = image_url.split("/");
                    image_url = "http://www.partsshop.example/" +
                            image_code[1] + "/" +
                            image_code[2] + "/" +
                            image_code[3];
                    System.out.println("*****image_url****" + image_url);


                } else {
                    image_url = "";
                }
                itemList.add(new LogWeightModel(rs.getString("Itemname"),
                        rs.getString("Price"),
                        rs.getString("Partnumber"),
                        rs.getString("Descrip"),
                        image_url, rs.getString("NetPrice"), rs.getString("ID")));
            }
            con.close();
        } catch (Exception ex) {
            // Errors are only printed. itemList stays empty or partly filled, and onCreate shows
            // that as the empty view or a short first page.
            System.out.println("********ERROR*******" + ex);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}

/*
 * Shows one company's inventory three rows at a time in a RecyclerView with load-more paging, and
 * hands search queries to InventorySearchData. onCreate parses the company id from the "idvalue"
 * extra and fills the first page through loadData before the adapter exists. It then chooses
 * between the list and the empty view using that first page only. When the adapter asks for more,
 * a null placeholder row is shown; two seconds later, on the main thread, the placeholder is
 * removed and the next page is fetched with an offset equal to the rows already loaded.
 */
package com.renvazo.user.runfaster;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.SearchView;
import android.widget.TextView;

import com.renvazo.user.runfaster.adapter.InventoryDetailsAdapter;
import com.renvazo.user.runfaster.model.LogWeightModel;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

public class InventoryDetailsActivity extends AppCompatActivity {

    private RecyclerView mRecyclerView;
    private InventoryDetailsAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;
    /**
     * Shared by both loaders and the adapter; a null entry is the loading row and exists only
     * between onLoadMore and the delayed runnable.
     */
    private List<LogWeightModel> itemList;
    private TextView tvEmptyView;
    protected Handler handler;
    private Toolbar toolbar;

    /**
     * Parsed from the intent extra; a missing or non-numeric extra makes parseInt throw inside
     * onCreate.
     */
    public Integer iddata;

    SearchView searchView;

    public String searchResult;

    DatabaseConnectionClass connectionClass;

    public ProgressDialog progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        connectionClass = new DatabaseConnectionClass();

        iddata= Integer.parseInt(getIntent().getStringExtra("idvalue"));

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        tvEmptyView = (TextView) findViewById(R.id.empty_view);
        mRecyclerView = (RecyclerView) findViewById(R.id.my_recycler_view);
        searchView = (SearchView) findViewById(R.id.searchView);

        searchView.setQueryHint("Search View");


        itemList = new ArrayList<>();

        handler = new Handler();

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Runs before the adapter is created, so rows added here need no change notification;
        // onCreate waits until this query returns.
        loadData();

        mRecyclerView.setHasFixedSize(true);
        // use a linear layout manager
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);

        mAdapter = new InventoryDetailsAdapter(itemList, mRecyclerView);
        mRecyclerView.setAdapter(mAdapter);

        // Checked once; later pages do not toggle these views, so a list that starts empty stays
        // hidden.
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

                // The null row tells the adapter to show a loading item; it is appended last so
                // the removal below can take the final index.
                itemList.add(null); // loading
                mAdapter.notifyItemInserted(itemList.size() - 1);
                // The handler was created on the main thread, so this runnable, including its
                // database query, runs there after 2000 ms.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        //remove loading item
                        itemList.remove(itemList.size() - 1);
                        // After removal, size() equals the placeholder's old position: with 3 rows
                        // plus the placeholder at index 3, size drops to 3.
                        mAdapter.notifyItemRemoved(itemList.size());

                        // Load data
                        int index = itemList.size();

                        try {

                            Connection con = connectionClass.CONN();        // Connect to database

                            // Skips the company's first index IDs and takes the next three; with 3
                            // rows loaded, the subselect picks the top 3 IDs and the outer query
                            // returns up to three more. Neither TOP has an ORDER BY, so both
                            // selections rely on the database returning rows in the same order.
                            String query = "SELECT TOP 3 * from Inventory where companyId = '" + iddata + "' and ID not in (select top " + index + " ID from Inventory where companyId = '" + iddata + "')";

                            Statement stmt = con.createStatement();
                            ResultSet rs = stmt.executeQuery(query);
                            while (rs.next()) {

                                String image = rs.getString("imagepath");
                                String image_url = "";
                                if (image != null) {
                                    // The path is split on '/' and segments 1 to 3 follow the
                                    // fixed host, so "a/b/c/d.jpg" gives ".../b/c/d.jpg". A path
                                    // with fewer than four segments throws into the catch below,
                                    // which ends this page early.
                                    String split[] = image.split("/");
                                    image_url = "http://www.parts-catalog.example/" + split[1] + "/" + split[2] + "/" + split[3];
                                    System.out.println("*****image_url****" + image_url);
                                }

                                // Arguments go to the model constructor by position: name, Price,
                                // Partnumber, Descrip, image URL, NetPrice, ID.
                                itemList.add(new LogWeightModel(rs.getString("Itemname"), rs.getString("Price"), rs.getString("Partnumber"), rs.getString("Descrip"), image_url, rs.getString("NetPrice"), rs.getString("ID")));

                            }
                            con.close();

                            // Notifies only the appended range: with index 3 and a new size of 6,
                            // three items are inserted from position 3, and an empty page inserts
                            // none.
                            mAdapter.notifyItemRangeInserted(index, itemList.size() - index);

                        } catch (Exception ex) {
                            System.out.println("********ERROR*******" + ex);


                        }
                        // Called after errors too, so the adapter can request another page; once
                        // no rows remain, each request adds nothing.
                        mAdapter.setLoaded();


                    }
                }, 2000);
            }
        });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String value) {

                // Stored in a field, though the intent below is built from value directly.
                searchResult = value;

                Intent searchIntent = new Intent(InventoryDetailsActivity.this, InventorySearchData.class);
                System.out.println("******Inventory Details Activity********" + iddata);
                // Passed as a string; InventorySearchData binds it as a string parameter for
                // companyId.
                searchIntent.putExtra("dataValue", iddata.toString());
                searchIntent.putExtra("queryValue", value);
                startActivity(searchIntent);
                // Returning false leaves the SearchView's default submit handling in place.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
    }


    private void loadData() {

        try {

            Connection con = connectionClass.CONN();        // Connect to database

            // Same query as the paged one with an offset of zero, so the subselect excludes
            // nothing and the first three rows come back.
            String query = "SELECT TOP 3 * FROM Inventory where companyId = '" + iddata + "' and ID not in (select top 0 ID FROM Inventory where companyId = '" + iddata + "')";

            Statement stmt = con.createStatement();
            ResultSet rs = stmt.executeQuery(query);
            while (rs.next()) {

                String image = rs.getString("imagepath");
                String image_url = "";
                if (image != null) {
                    String split[] = image.split("/");
                    image_url = "http://www.parts-catalog.example/" + split[1] + "/" + split[2] + "/" + split[3];
                    System.out.println("*****image_url****" + image_url);
                }
                itemList.add(new LogWeightModel(rs.getString("Itemname"), rs.getString("Price"), rs.getString("Partnumber"), rs.getString("Descrip"), image_url, rs.getString("NetPrice"), rs.getString("ID")));

            }
            con.close();

        } catch (Exception ex) {
            // On failure itemList stays empty, and onCreate then shows the empty view.
            System.out.println("********ERROR*******" + ex);

        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}

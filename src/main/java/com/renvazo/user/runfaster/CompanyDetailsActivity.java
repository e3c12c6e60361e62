/*
 * Lists companies in pages of three, with load-more and a search box. onCreate fills companyList
 * synchronously through loadData before the adapter exists. The adapter's load-more callback then
 * adds a null placeholder row, waits two seconds on the main handler, removes it, and queries the
 * next three companies by skipping as many IDs as are already listed. Submitting a search opens
 * CompanySearchActivity with the query text. Each company's image path is rebuilt into a URL from
 * its second to fourth slash-separated parts.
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

import com.renvazo.user.runfaster.adapter.CompanyDetailsAdapter;
import com.renvazo.user.runfaster.model.LogModel;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

public class CompanyDetailsActivity extends AppCompatActivity {

    private RecyclerView mRecyclerView;
    private CompanyDetailsAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;
    private List<LogModel> companyList;
    private Toolbar toolbar;
    private TextView tvEmptyView;
    protected Handler handler;
    SearchView searchView;
    DatabaseConnectionClass connectionClass;
    public String searchResult;
    public Integer iddata;
    public ProgressDialog progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.daily_recyclerview);
        connectionClass = new DatabaseConnectionClass();
        progress= new ProgressDialog(this);
        progress.setMessage("Please Wait");
        progress.setIndeterminate(true);
        progress.setCancelable(false);
        progress.setCanceledOnTouchOutside(false);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        mRecyclerView = (RecyclerView) findViewById(R.id.my_recycler_view);
        tvEmptyView = (TextView) findViewById(R.id.empty_view);
        searchView = (SearchView) findViewById(R.id.searchView);
        searchView.setQueryHint("Search View");
        companyList = new ArrayList<>();
        handler = new Handler();

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // Runs the first query on the calling thread, and must finish before the adapter and the
        // empty-view check below read companyList.
        loadData();
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new CompanyDetailsAdapter(companyList, mRecyclerView);
        mRecyclerView.setAdapter(mAdapter);
        // The empty view is chosen once here; later pages do not change which view is visible.
        if (companyList.isEmpty()) {
            mRecyclerView.setVisibility(View.GONE);
            tvEmptyView.setVisibility(View.VISIBLE);
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
            tvEmptyView.setVisibility(View.GONE);
        }

        mAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                /*
                Adding a null valued object so that it can be replaced with loading view
                 */
                companyList.add(null);
                // The placeholder sits at the last index, so that index is the one reported as
                // inserted.
                mAdapter.notifyItemInserted(companyList.size() - 1);
                // The Runnable is posted to the handler created in onCreate, so the list edits and
                // the database query below run on that thread after 2000 ms.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        /*
                        Removing loading item
                         */
                        companyList.remove(companyList.size() - 1);
                        // After removal, size() equals the index the placeholder had. For example,
                        // with 3 rows plus the placeholder at index 3, removing it leaves size 3,
                        // and position 3 is reported removed.
                        mAdapter.notifyItemRemoved(companyList.size());

                        /*
                         Generating more data
                         */
                        int index = companyList.size();
                        try {
                            Connection connect = connectionClass.CONN();// Connect to database
                            // index is how many companies are already shown. With 3 listed, the
                            // query excludes the 3 IDs the subquery returns and takes up to 3
                            // more.
                            String query = "SELECT TOP 3 * from Company where ID not in (select top "+index+" ID from Company)";
                            Statement stmt = connect.createStatement();
                            ResultSet rs_inventory = stmt.executeQuery(query);
                            while (rs_inventory.next()) {
                                String image_data = rs_inventory.getString("imagepath");
                                String image_url = "";
                                if(image_data != null){
                                    // For a path like "a/b/c/d" the URL uses b, c and d. A path
                                    // with fewer than four parts throws here, and the catch below
                                    // logs it.
                                    String data[] = image_data.split("/");
                                    image_url = "http://images.example/" +data[1]+"/"+data[2]+"/"+data[3];
                                    System.out.println("*****image_url****"+image_url);
                                }else{
                                    image_url = "";
                                }
                                companyList.add( new LogModel(rs_inventory.getString("ID"),rs_inventory.getString("Name"),rs_inventory.getString("GSTIN"),image_url));
                            }
                            connect.close();
                            // Reports only the rows this page added: it starts at index and counts
                            // new size minus index, which is 0 when the query returned nothing.
                            mAdapter.notifyItemRangeInserted(index, companyList.size() - index);
                        } catch (Exception ex) {
                            System.out.println("********ERROR*******" + ex);
                        }
                        // Reached on both success and failure of the query.
                        mAdapter.setLoaded();
                    }
                }, 2000);

            }
        });
       searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                Intent callActivity = new Intent(CompanyDetailsActivity.this, CompanySearchActivity.class);
                System.out.println("******Inventory Details Activity********"+s);
                callActivity.putExtra("queryValue",s);
                startActivity(callActivity);
                // Returning false leaves the SearchView's default submit handling in place after
                // the new screen starts.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {

                return false;
            }
        });
    }
    private void loadData() {
        try {
            Connection connect = connectionClass.CONN();// Connect to database
            Statement stmt = connect.createStatement();
            // Same query as a page load with index 0: the subquery skips nothing, and the first
            // three rows are taken.
            ResultSet rs_inventory = stmt.executeQuery("SELECT TOP 3 * FROM Company where ID not in (select top 0 ID FROM Company)");
            while (rs_inventory.next()) {
                String image_data = rs_inventory.getString("imagepath");
                String image_url = "";
                // A null imagepath gives an empty URL instead of an error.
                if(image_data != null){
                    String data[] = image_data.split("/");
                    image_url = "http://images.example/" +data[1]+"/"+data[2]+"/"+data[3];
                    System.out.println("*****image_url****"+image_url);
                }else{
                    image_url = "";
                }
                companyList.add(new LogModel(rs_inventory.getString("ID"),rs_inventory.getString("Name"),rs_inventory.getString("GSTIN"),image_url));
            }
            connect.close();
        } catch (Exception ex) {
            System.out.println("********ERROR*******" + ex);
        }
    }
    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

}

/*
 * Shows companies whose name contains the search text passed in the "queryValue" intent extra.
 * onCreate builds the list and adapter, then DoLogin queries Company with a LIKE pattern in the
 * background. On the UI thread it appends the matches to logModelList, the list the adapter holds,
 * and refreshes it. Errors are shown as a toast with the exception text.
 */
package com.renvazo.user.runfaster;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Toast;
import android.widget.LinearLayout;

import com.renvazo.user.runfaster.adapter.CompanySearchAdapter;
import com.renvazo.user.runfaster.model.LogModel;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

public class CompanySearchActivity extends AppCompatActivity implements ClickListener {
    List<LogModel> logModelList = new ArrayList<>();
    public String activity;
    public String queryValueNow;
    DatabaseConnectionClass connectionClass;
    public static int ID;
    public ProgressDialog progress;
    private RecyclerView recyclerView;
    private LinearLayout main;
    private CompanySearchAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inventory_search_data);
        // Set by CompanyDetailsActivity when a search is submitted; read here once and used later
        // by the background task.
        queryValueNow = getIntent().getStringExtra("queryValue");
        connectionClass = new DatabaseConnectionClass();

        progress= new ProgressDialog(this);
        progress.setMessage("Please Wait");
        progress.setIndeterminate(true);
        progress.setCancelable(false);
        progress.setCanceledOnTouchOutside(false);

        recyclerView = (RecyclerView) findViewById(R.id.my_recycler_view);

        // The adapter shares logModelList, so appending to it and calling notifyDataSetChanged
        // shows the results.
        adapter = new CompanySearchAdapter(logModelList,this);
        adapter.setClickListener(this);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        try {
            new CompanySearchActivity.DoLogin().execute("");
        }catch (Exception e){
            e.printStackTrace();
        }
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    public void itemClicked(View view, int position) {

    }
    public class DoLogin extends AsyncTask<String,String,String>{
        /**
         * Results collect here off the UI thread and reach the shared list only in onPostExecute.
         */
        List<LogModel> rows = new ArrayList<>();
        String z = "";
        Boolean isSuccess = false;
        @Override
        protected void onPreExecute() {

        }

        @Override
        protected void onPostExecute(String r) {
            // Rows are added even when isSuccess is false, so any matches read before a failure
            // still show.
            logModelList.addAll(rows);
            adapter.notifyDataSetChanged();
            if (!isSuccess) Toast.makeText(CompanySearchActivity.this, r, Toast.LENGTH_SHORT).show();
        }

        @Override
        protected String doInBackground(String... strings) {

            try {
                Connection con = connectionClass.CONN();

                System.out.println("*******queryValueNow*******"+queryValueNow);
               String sql = "SELECT * from Company where Name LIKE ?";
                PreparedStatement st1 = con.prepareStatement(sql);
                // Wrapping the text in % makes this a contains match, e.g. "tech" matches "Hitech
                // Ltd". A missing extra becomes the text "null" through string concatenation.
                st1.setString(1, "%"+queryValueNow+"%");
                ResultSet rs1 = st1.executeQuery();
                while(rs1.next()) {
                    // Search rows carry an empty image URL, unlike the paged list, which builds
                    // one from imagepath.
                    rows.add(new LogModel(rs1.getString("ID"),rs1.getString("Name"),rs1.getString("GSTIN"),""));
                }
                isSuccess = true;
                con.close();
            } catch (Exception ex)
            {
                isSuccess = false;
                System.out.println("********ERROR*******"+ex);
                z = ex.toString();
            }
            return z;
        }
    }
}

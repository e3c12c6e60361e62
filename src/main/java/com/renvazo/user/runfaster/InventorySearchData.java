/*
 * Lists one company's inventory rows whose item name or part number contains a search text. Both
 * values arrive as intent extras and are read in onCreate before DoLogin starts. The task collects
 * rows in its own list off the main thread and merges them into the adapter's list only in
 * onPostExecute, so the adapter's backing list changes only on the main thread. Item clicks are
 * routed to this activity, whose handler does nothing.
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

import com.renvazo.user.runfaster.adapter.InventorySearchDataAdapter;
import com.renvazo.user.runfaster.model.LogWeightModel;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

public class InventorySearchData extends AppCompatActivity implements ClickListener {

    private RecyclerView recyclerView;
    private InventorySearchDataAdapter adapter;

    public ProgressDialog progress;

    /**
     * This instance is handed to the adapter, so it must be appended to in place, not replaced,
     * for notifyDataSetChanged to show the new rows.
     */
    List<LogWeightModel> logModelList = new ArrayList<>();

    DatabaseConnectionClass connectionClass;

    public String queryResult, ValueNow, queryValueNow;
    private LinearLayout main;
    public static int ID;

    public String activity;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inventory_search_data);

        ValueNow = getIntent().getStringExtra("dataValue");
        queryValueNow = getIntent().getStringExtra("queryValue");

        System.out.println("********iddataValueNowFisrt*********" + ValueNow);

        connectionClass = new DatabaseConnectionClass();

        progress = new ProgressDialog(this);
        progress.setMessage("Please Wait");
        progress.setIndeterminate(true);
        progress.setCancelable(false);
        progress.setCanceledOnTouchOutside(false);


        recyclerView = (RecyclerView) findViewById(R.id.my_recycler_view);


        adapter = new InventorySearchDataAdapter(logModelList, this);
        adapter.setClickListener(this);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);


        // execute only queues the task; exceptions thrown inside doInBackground are handled there,
        // not by this catch.
        try {


            new InventorySearchData.DoLogin().execute("");
        } catch (Exception ex) {

            ex.printStackTrace();
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }


    public class DoLogin extends AsyncTask<String, String, String> {
        /**
         * Filled on the worker thread and copied into logModelList only in onPostExecute, which
         * runs on the main thread.
         */
        List<LogWeightModel> rows = new ArrayList<>();
        String z = "";
        Boolean isSuccess = false;


        @Override
        protected void onPreExecute() {

        }

        @Override
        protected void onPostExecute(String r) {

            // Rows read before a failure are still appended, so an error partway through can show
            // a partial list together with the error toast.
            logModelList.addAll(rows);
            adapter.notifyDataSetChanged();
            if (!isSuccess) Toast.makeText(InventorySearchData.this, r, Toast.LENGTH_SHORT).show();


        }

        @Override
        protected String doInBackground(String... params) {
            try {


                Connection con = connectionClass.CONN();        // Connect to database
                System.out.println("*******iddataValueNow*******" + ValueNow);

                System.out.println("*******queryValueNow*******" + queryValueNow);

                // Matches rows of the given company where either column contains the text, sorted
                // by item name; both LIKE parameters get the same pattern.
                String query = "SELECT * from Inventory where companyId = ? and (Itemname LIKE ? OR Partnumber LIKE ?) ORDER BY Itemname";

                PreparedStatement stmt = con.prepareStatement(query);
                stmt.setString(1, ValueNow);
                // Wrapping in % on both sides makes "bolt" match "Hex Bolt 10mm"; a % or _ typed
                // by the user acts as a wildcard, and a null query becomes the pattern "%null%".
                stmt.setString(2, "%" + queryValueNow + "%");
                stmt.setString(3, "%" + queryValueNow + "%");
                ResultSet rs = stmt.executeQuery();


                while (rs.next()) {

                    String image_url = "";
                    String image = rs.getString("imagepath");
                    if (image != null) {
                        String split[] = image.split("/");
                        // Same four-segment rule as the details screen: a shorter path throws into
                        // the catch below, which ends the loop.
                        image_url = "http://www.parts-catalog.example/" + split[1] + "/" + split[2] + "/" + split[3];
                        System.out.println("*****image_url****" + image_url);
                    }



                    LogWeightModel model = new LogWeightModel(rs.getString("Itemname"), rs.getString("Price"), rs.getString("Partnumber"), rs.getString("Descrip"), image_url, rs.getString("NetPrice"), rs.getString("ID"));

                    rows.add(model);

                }
                // Reached only when every row was read without an exception; z then stays empty.
                isSuccess = true;
                con.close();

            } catch (Exception ex) {
                System.out.println("********ERROR*******" + ex);
                isSuccess = false;
                z = ex.toString();
            }
            return z;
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
}

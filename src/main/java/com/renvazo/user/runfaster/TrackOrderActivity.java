/*
 * Lists the logged-in user's orders from the setorder table in a RecyclerView. onCreate wires the
 * adapter to logModelList and then starts the DoLogin AsyncTask. That task reads the user id from
 * "MyPrefs", queries off the UI thread and gathers the rows into its own list. On the UI thread,
 * onPostExecute appends those rows to the shared list and notifies the adapter, or toasts the
 * exception text on failure. Item clicks reach itemClicked and are ignored.
 */
package com.renvazo.user.runfaster;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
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
import android.widget.SearchView;

import com.renvazo.user.runfaster.adapter.TrackOrderAdapter;
import com.renvazo.user.runfaster.model.TrackOrder;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

public class TrackOrderActivity extends AppCompatActivity implements ClickListener {
    public static int ID;
    public String activity;
    /**
     * The adapter displays this list. Only onPostExecute adds to it, so it stays empty until the
     * query task finishes.
     */
    List<TrackOrder> logModelList = new ArrayList<>();
    DatabaseConnectionClass connectionClass;
    SearchView searchView;
    public String queryResult;
    private TrackOrderAdapter adapter;
    private RecyclerView recyclerView;
    public ProgressDialog progress;
    private LinearLayout main;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_track_order);
        connectionClass = new DatabaseConnectionClass();
        recyclerView = (RecyclerView) findViewById(R.id.my_recycler_view);
        adapter = new TrackOrderAdapter(logModelList, this);
        adapter.setClickListener(this);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        try {
            // The task starts after the adapter is attached so the results have a view to land in.
            // This catch only sees errors in starting the task; query errors are reported through
            // onPostExecute.
            new DoLogin().execute("");
        } catch (Exception e) {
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


    public class DoLogin extends AsyncTask<String, String, String> {
        /**
         * Rows collect here on the background thread and are handed over in onPostExecute, so the
         * adapter's list is only touched on the UI thread.
         */
        List<TrackOrder> rows = new ArrayList<>();
        Boolean isSuccess = false;
        String z = "";

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onPostExecute(String r) {
            // Rows are appended to whatever the list already holds rather than replacing it.
            logModelList.addAll(rows);
            adapter.notifyDataSetChanged();
            // On success r is the still-empty z, so the toast appears only when it carries the
            // exception text.
            if (!isSuccess) Toast.makeText(TrackOrderActivity.this, r, Toast.LENGTH_SHORT).show();

        }

        @Override
        protected String doInBackground(String... params) {
            try {
                Connection con = connectionClass.CONN();        // Connect to database

                System.out.println("*******Else*******" + queryResult);

                SharedPreferences sharedpreferences1 = getApplicationContext().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);

                // An absent id is bound as the empty string, which matches only rows whose Userid
                // is empty.
                String userid = sharedpreferences1.getString("nameKey", "");
                String query = "select * from setorder where Userid =?";
                PreparedStatement stmt = con.prepareStatement(query);
                stmt.setString(1, userid);
                ResultSet rs = stmt.executeQuery();
                while (rs.next()) {
                    rows.add(new TrackOrder(rs.getString("ID"),
                            rs.getString("Itemname"),
                            rs.getString("status") ));
                }
                isSuccess = true;
                con.close();

            } catch (Exception ex) {

                System.out.println("********ERROR*******" + ex);
                isSuccess = false;
                z = ex.toString();
            }


            // Returns "" on success or ex.toString() on failure, and onPostExecute receives it as
            // r.
            return z;
        }
    }

}

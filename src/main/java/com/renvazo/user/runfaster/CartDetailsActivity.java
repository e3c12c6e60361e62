/*
 * Shows the signed-in user's cart and turns it into orders. On create, DoLogin reads the cart rows
 * in the background for the user id stored under "nameKey" in the "MyPrefs" preferences. On the UI
 * thread it then appends them to logModelList, the list the adapter was built with, and refreshes
 * the adapter. Pressing place order shows the progress dialog and runs saveData, which copies each
 * cart row into setorder as 'Pending' and clears the cart. Its result either opens the success
 * screen or shows the error text.
 */
package com.renvazo.user.runfaster;

import android.app.ProgressDialog;
import android.content.Intent;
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
import android.widget.Button;
import android.widget.LinearLayout;

import com.renvazo.user.runfaster.adapter.CartDetailsAdapter;
import com.renvazo.user.runfaster.model.LogModelNew;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

/**
 * ClickListener is implemented so the adapter can report row taps; the handler here has an empty
 * body.
 */
public class CartDetailsActivity extends AppCompatActivity implements ClickListener {
    /**
     * Backing list shared with CartDetailsAdapter; only DoLogin.onPostExecute adds to it, and it
     * does so on the UI thread.
     */
    List<LogModelNew> logModelList = new ArrayList<>();
    public String activity;
    public String queryResult;
    DatabaseConnectionClass connectionClass;
    public static int ID;
    public ProgressDialog progress;
    private RecyclerView recyclerView;
    private LinearLayout main;
    private CartDetailsAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart_details);
        connectionClass = new DatabaseConnectionClass();

        // Built once and reused: it is shown when an order is placed and hidden in
        // saveData.onPostExecute. It cannot be dismissed by back or by touching outside, so only
        // that hide call closes it.
        progress= new ProgressDialog(this);
        progress.setMessage("Please Wait");
        progress.setIndeterminate(true);
        progress.setCancelable(false);
        progress.setCanceledOnTouchOutside(false);

        recyclerView = (RecyclerView) findViewById(R.id.my_recycler_view);
        Button backButton = (Button)findViewById(R.id.backbutton);
        Button placeOrder = (Button)findViewById(R.id.placeorder);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back starts CompanyDetailsActivity as a new screen rather than finishing this
                // one.
                Intent callActivity = new Intent(CartDetailsActivity.this,CompanyDetailsActivity.class);
                startActivity(callActivity);
            }
        });
        placeOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is shown before the task starts, so the user cannot press again while
                // the inserts and deletes run.
                progress.show();
                new saveData().execute("");
            }
        });
        // The adapter gets this same list instance, so later addAll calls plus
        // notifyDataSetChanged are enough to show new rows.
        adapter = new CartDetailsAdapter(logModelList,this);
        adapter.setClickListener(this);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        try {
            // The load starts after the adapter is attached, so rows arriving in onPostExecute
            // have a view to land in.
            new DoLogin().execute("");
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

    /**
     * Background cart query. rows collects results off the UI thread and is handed to logModelList
     * only in onPostExecute.
     */
    public class DoLogin extends AsyncTask<String,String,String>{
        List<LogModelNew> rows = new ArrayList<>();
        String z = "";
        Boolean isSuccess = false;

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected void onPostExecute(String r) {
              // Rows are appended even on failure, when rows may hold those read before the
              // exception.
              logModelList.addAll(rows);
              adapter.notifyDataSetChanged();
              // The toast shows only on failure, when r is the exception text.
              if (!isSuccess) Toast.makeText(CartDetailsActivity.this, r, Toast.LENGTH_SHORT).show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                Connection con = connectionClass.CONN(); // Connect to database


                // The user id is whatever was saved under "nameKey". If it is absent, the empty
                // string is bound, and the query matches only rows whose Userid is empty.
                SharedPreferences spp = getApplicationContext().getSharedPreferences("MyPrefs", android.content.Context.MODE_PRIVATE);
                String userId = spp.getString("nameKey", "");

                String sql = "select * from cart where Userid=?";
                PreparedStatement st1 = con.prepareStatement(sql);
                st1.setString(1, userId);
                ResultSet rs1 = st1.executeQuery();
                while(rs1.next()) {
                    // Each row becomes a LogModelNew built from Amount, Itemname and Quantity, all
                    // read as strings.
                    rows.add(new LogModelNew(rs1.getString("Amount"),
                            rs1.getString("Itemname"),rs1.getString("Quantity")));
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
    /**
     * Converts the cart into pending orders; isSuccess stays false unless at least one cart row
     * was processed.
     */
    public class saveData extends AsyncTask<String,String,String>{
        String z = "";
        Boolean isSuccess = false;

        @Override
        protected void onPreExecute() {
            System.out.println("**********prexecute*********");
        }

        @Override
        protected void onPostExecute(String s) {
            progress.hide();
            if (isSuccess) {
           Intent callIntent = new Intent(CartDetailsActivity.this,SuccessfullyPlacedOrder.class);
           startActivity(callIntent);
            } else {
                Toast.makeText(CartDetailsActivity.this, s, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                Connection con = connectionClass.CONN(); // Connect to database

                System.out.println("**********background*********");
                SharedPreferences spp = getApplicationContext().getSharedPreferences("MyPrefs", android.content.Context.MODE_PRIVATE);
                String userId = spp.getString("nameKey", "");

                String sql = "select * from cart where Userid=?";
                PreparedStatement st1 = con.prepareStatement(sql);
                st1.setString(1, userId);
                ResultSet rs1 = st1.executeQuery();
                // For an empty cart the loop body never runs, so isSuccess stays false and z stays
                // empty, and onPostExecute shows a toast with no text.
                while(rs1.next()) {
                    String quantity = rs1.getString("Quantity");
                    String itemanme = rs1.getString("Itemname");
                    String itemid = rs1.getString("itemid");
                    String amount = rs1.getString("Amount");
                    String customername = rs1.getString("CustomerName");
                    System.out.println("**********CustomerName*********"+customername);
                    System.out.println("**********Amount*********"+amount);

                    // Status is fixed to 'Pending' in the SQL; the other five columns are bound
                    // from the cart row and the preference user id.
                    String sql3 = "insert into setorder(Quantity,Amount,Itemname,Userid,status,itemid) Values (?,?,?,?,'Pending',?)";
                    PreparedStatement insertStatement = con.prepareStatement(sql3);
                    insertStatement.setString(1, quantity);
                    insertStatement.setString(2, amount);
                    insertStatement.setString(3, itemanme);
                    insertStatement.setString(4, userId);
                    insertStatement.setString(5, itemid);
                    insertStatement.executeUpdate();

                    // Runs in every iteration and deletes every cart row for the user, not only
                    // the current one.
                    String sqldeleterequest = "delete from cart where Userid = ?";
                    PreparedStatement deleteStatement = con.prepareStatement(sqldeleterequest);
                    deleteStatement.setString(1, userId);
                    deleteStatement.executeUpdate();

                    isSuccess = true;
                }
                con.close();
            }
             catch (Exception ex)
            {

                // Any failure, including one partway through the loop after some inserts, reports
                // false with the exception text as the message.
                isSuccess = false;
                System.out.println("********ERROR*******"+ex);
                z = ex.toString();
            }
            return z;
        }
    }
}

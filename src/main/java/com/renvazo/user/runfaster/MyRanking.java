/*
 * Shows the signed-in user's rank by total order amount. onCreate enables the Up button and starts
 * DoLogin. DoLogin reads the display name from "gederKey" in "MyPrefs" and sums setorder amounts
 * per CutomerName in descending order. It counts rows until the name matches and writes that
 * position into the rankingvalue TextView.
 */
package com.renvazo.user.runfaster;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;
import android.widget.Toast;

import java.sql.Connection;
import java.sql.ResultSet;

public class MyRanking extends AppCompatActivity {
    DatabaseConnectionClass connectionClass;
    TextView ranking;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_ranking);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        connectionClass = new DatabaseConnectionClass();
        ranking = (TextView) findViewById(R.id.rankingvalue);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        try {
            System.out.println("*********Enter*************");
            new DoLogin().execute("");
        } catch (Exception ex) {

        }


    }
    @Override
    public boolean onSupportNavigateUp(){
        // Up finishes this activity, returning to the previous screen.
        finish();
        return true;
    }

    public class DoLogin extends AsyncTask<String, String, String> {
        String z = "";
        Boolean isSuccess = false;

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected void onPostExecute(String r) {
            Toast.makeText(MyRanking.this, isSuccess ? "Successfully Change Password" : r, Toast.LENGTH_SHORT).show();

        }

        @Override
        protected String doInBackground(String... params) {

            // The query block is posted with runOnUiThread, so ranking.setText runs on the thread
            // that owns the view.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
                    String name = sharedPreferences.getString("gederKey", "");

                    Connection con = connectionClass.CONN();        // Connect to database
                    int i=0;
                    try {
                        ResultSet rs = con.createStatement().executeQuery("select SUM(n.amount) AS total,n.CutomerName from setorder n group by n.CutomerName order by total DESC");

                        // The rank is the position of the current user in the ordered totals
                        while (rs.next()) {
                            // i is 1-based. With totals A 500, B 300 and C 200, a user named B
                            // matches on the second row and sees "2". If the name never appears,
                            // the TextView keeps its layout text, and rows with equal totals take
                            // positions in whatever order the database returns them.
                            i++;
                            // Matching compares the display name with CutomerName, so every row
                            // with that name matches and the last one's position is what stays
                            // shown.
                            if(name.equals(rs.getString("CutomerName")))
                            {
                                System.out.println("IN FI"+i);
                                ranking.setText(""+i);
                            }


                        }
                        isSuccess = true;
                        con.close();

                    } catch (Exception ex) {
                        System.out.println("********ERROR*******"+ex);
                        z = ex.toString();
                        isSuccess = false;
                    }
                }

            });
            return z;
        }
    }
}

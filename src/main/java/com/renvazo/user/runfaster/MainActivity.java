/*
 * Hosts the drawer-based home screen: a toolbar with a drawer toggle, a navigation menu and a
 * fragment container. onCreate fills the drawer header with the display name LoginActivity stored
 * under "gederKey" in "MyPrefs". It also loads a CombineFragment given the "act", "act_id",
 * "activity_icon" and "act_mode" extras of the launching Intent. onNavigationItemSelected either
 * swaps the container's fragment or starts another activity for the chosen item, and the logout
 * item also clears "MyPrefs". The footer layout opens the terms screen.
 */
package com.renvazo.user.runfaster;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvazo.user.runfaster.fragment.CombineFragment;
import com.renvazo.user.runfaster.fragment.LaunchFragment;
import com.renvazo.user.runfaster.views.AdminButtonActivity;

public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {
    private String mDeviceName;
    private String mDeviceAddress;
    private boolean DeviceName;
    public SplashActivity splashActivity;
    private Intent intent;
    private String act;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The toggle links the toolbar's navigation button to the drawer; syncState sets its icon
        // to match whether the drawer is open.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();


        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        intent = getIntent();
        // Kept in a field because onNavigationItemSelected reuses it when it rebuilds the home
        // fragment.
        act = intent.getStringExtra("act");
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        // The empty-string default leaves the header blank when no name has been stored or the
        // preferences were cleared.
        String name = sharedPreferences.getString("gederKey", "");

        View headerView = navigationView.getHeaderView(0);
        TextView username = (TextView) headerView.findViewById(R.id.username);
        username.setText(name);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        CombineFragment myFragment = new CombineFragment();
        Bundle args = new Bundle();

        // An extra missing from the Intent is stored as a null value, so the fragment receives all
        // four keys either way.
        args.putString("act", intent.getStringExtra("act"));
        args.putString("act_id", intent.getStringExtra("act_id"));
        args.putString("activity_icon", intent.getStringExtra("activity_icon"));
        args.putString("act_mode", intent.getStringExtra("act_mode"));

        myFragment.setArguments(args);
        ft.replace(R.id.container, myFragment);
        ft.commit();
        LinearLayout linearLayout = (LinearLayout)findViewById(R.id.footerlayout);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, TermsAndCondition.class);
                startActivity(intent);

            }
        });
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // A transaction and a fresh home fragment are prepared for every item, though only the
        // home and offers items put a fragment into it; for the other items the final commit
        // commits an empty transaction.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        CombineFragment myFragment = new CombineFragment();
        Bundle args = new Bundle();

        // Only "act" is passed here, while onCreate also passes act_id, activity_icon and
        // act_mode, so the home fragment reopened from the drawer receives fewer arguments.
        args.putString("act", act);
        myFragment.setArguments(args);

        int id = item.getItemId();
        // Each id is tested with its own if; an item has a single id, so at most one branch runs.
        if (id == R.id.nav_start) {
            Intent intent1 = new Intent(MainActivity.this,CompanyDetailsActivity.class);
            startActivity(intent1);
        }
        if (id == R.id.nav_home) {
            ft.replace(R.id.container, myFragment);
        }
        if (id == R.id.offers) {
            ft.replace(R.id.container, new LaunchFragment());
        }
        if (id == R.id.top_offer) {
            Intent intent=new Intent(MainActivity.this,OfferActivity.class);
            startActivity(intent);
        }
        if (id == R.id.track_orders) {
            Intent intent=new Intent(MainActivity.this,TrackOrderActivity.class);
            startActivity(intent);
        }
        if (id == R.id.my_ranking) {
            Intent intent=new Intent(MainActivity.this,MyRanking.class);
            startActivity(intent);
        }
        if (id == R.id.admin) {
            Intent intent=new Intent(MainActivity.this,AdminButtonActivity.class);
            startActivity(intent);
        }
        if (id == R.id.spreadsheet) {
            Intent intent=new Intent(MainActivity.this,ExcelActivity.class);
            startActivity(intent);
        }

         if (id == R.id.my_profile) {
                Intent intent=new Intent(MainActivity.this,UpdateProfile.class);
                startActivity(intent);
            }
        if (id == R.id.change_password) {
            Intent intent=new Intent(MainActivity.this,ChangePassword.class);
            startActivity(intent);
        }
        if (id == R.id.logout) {
            // clear removes every key in "MyPrefs", including the ID and name LoginActivity
            // stored, before the login screen is started.
            SharedPreferences preferences = this.getApplicationContext().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
            preferences.edit().clear().commit();
            Intent intent=new Intent(MainActivity.this,LoginActivity.class);
            startActivity(intent);
        }
        // Commits whatever replace was queued above, once per selection.
        ft.commit();

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Returning true marks the item as selected in the menu after the drawer closes.
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }
}

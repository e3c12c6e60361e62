/*
 * Admin menu screen that inflates activity_admin_button and installs its toolbar as the action
 * bar. It wires two buttons, and each starts an explicit Intent to another screen, one for
 * companies and one for inventory.
 */
package com.renvazo.user.runfaster.views;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import com.renvazo.user.runfaster.CompanyActivity;
import com.renvazo.user.runfaster.InventoryActivity;
import com.renvazo.user.runfaster.R;

public class AdminButtonActivity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin_button);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // AppCompat throws here if the theme already gives the window an action bar.
        setSupportActionBar(toolbar);
        // findViewById only works after setContentView, and each id must exist in this layout, or
        // the result is null and setOnClickListener throws.
        Button addcompany = (Button) findViewById(R.id.addcompany);
        addcompany.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // No extras are attached, so the company screen gets only the launch itself.
                final Intent intent = new Intent(AdminButtonActivity.this, CompanyActivity.class);
                startActivity(intent);

            }
        });
        Button addinventory = (Button) findViewById(R.id.addInventory);
        addinventory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same pattern as the company button, with no data passed.
                final Intent intent = new Intent(AdminButtonActivity.this, InventoryActivity.class);
                startActivity(intent);

            }
        });
    }
}

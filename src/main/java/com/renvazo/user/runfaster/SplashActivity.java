/*
 * Shows the splash layout and leaves it only when the skip button is pressed while the checkbox is
 * ticked. The destination depends on the user id stored under "nameKey" in the "MyPrefs" shared
 * preferences: a non-empty id opens MainActivity, and an empty or absent one opens LoginActivity.
 */
package com.renvazo.user.runfaster;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

public class SplashActivity extends Activity {
    private static int splashinterval = 3000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        final CheckBox checkbox = (CheckBox) findViewById(R.id.checkbox_meat);
        final Button skiptologinpage = (Button) findViewById(R.id.skiptomainapp);

        skiptologinpage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks with the box unticked do nothing, so the checkbox gates every way out of
                // this screen.
                if (checkbox.isChecked()) {
                    SharedPreferences sharedpreferences1 = SplashActivity.this.getApplicationContext().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
                    String userid = sharedpreferences1.getString("nameKey", "");
                    System.out.println("*************userid Splash****************" + userid);
                    // getString's empty-string default makes a missing key behave the same as a
                    // stored empty id, and both lead to login.
                    if (!userid.isEmpty()) {

                        Intent i = new Intent(SplashActivity.this, MainActivity.class);
                        startActivity(i);

                    } else {
                        Intent i = new Intent(SplashActivity.this, LoginActivity.class);
                        startActivity(i);
                    }
                }
            }
        });

    }
}

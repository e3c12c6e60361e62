/*
 * Checks that the launcher intent resolves to SplashActivity. Continuing with the box ticked opens
 * LoginActivity or MainActivity depending on whether nameKey is saved, and with the box unticked
 * it opens nothing.
 */
package com.renvazo.user.runfaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * Sets the checkbox before the continue click; the returned intent is null when no screen was
     * started.
     */
    private Intent continueFrom(boolean checked) {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ((CheckBox) splash.findViewById(R.id.checkbox_meat)).setChecked(checked);
        splash.findViewById(R.id.skiptomainapp).performClick();
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void launcherResolvesToSplashAndItShows() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0);
        assertEquals(SplashActivity.class.getName(), found.get(0).activityInfo.name);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(splash.findViewById(R.id.skiptomainapp).isShown());
    }

    @Test
    public void checkedWithoutSavedUserOpensLogin() {
        assertEquals(LoginActivity.class.getName(), continueFrom(true).getComponent().getClassName());
    }

    @Test
    public void checkedWithSavedUserOpensMain() {
        // Any saved nameKey counts as logged in; this test only checks that one exists.
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", 0).edit().putString("nameKey", "7").commit();
        assertEquals(MainActivity.class.getName(), continueFrom(true).getComponent().getClassName());
    }

    @Test
    public void uncheckedStays() {
        assertNull(continueFrom(false));
    }
}

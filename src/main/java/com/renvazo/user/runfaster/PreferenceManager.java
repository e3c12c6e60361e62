/*
 * Wraps the "intro_slider-welcome" preferences file to keep one flag: whether the app is being
 * launched for the first time. isFirstTimeLaunch reports true until setFirstTimeLaunch(false) has
 * been stored.
 */
package com.renvazo.user.runfaster;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceManager {

    // Shared preferences file name
    private static final String PREF_NAME = "intro_slider-welcome";

    private static final String IS_FIRST_TIME_LAUNCH = "IsFirstTimeLaunch";
    /**
     * 0 is the value of Context.MODE_PRIVATE.
     */
    int PRIVATE_MODE = 0;

    SharedPreferences pref;

    SharedPreferences.Editor editor;

    Context _context;

    public PreferenceManager(Context context) {
        this._context = context;
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        // One editor is created here and reused by every setFirstTimeLaunch call.
        editor = pref.edit();
    }

    public void setFirstTimeLaunch(boolean isFirstTime) {
        editor.putBoolean(IS_FIRST_TIME_LAUNCH, isFirstTime);
        // commit writes synchronously, so the next isFirstTimeLaunch call sees the new value.
        editor.commit();
    }

    public boolean isFirstTimeLaunch() {
        return pref.getBoolean(IS_FIRST_TIME_LAUNCH, true);
    }
}

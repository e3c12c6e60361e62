/*
 * Drives LoginActivity under Robolectric against the in-memory database that TestDb rebuilds
 * before each test, typing into both fields and clicking through logIn. The tests check that an
 * approved mobile and password pair opens MainActivity and stores the user in MyPrefs. Unapproved
 * pairs, wrong pairs and empty fields open nothing. A failed connection is reported apart from a
 * refusal, and the sign-up and change-password links open their screens.
 */
package com.renvazo.user.runfaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private LoginActivity login;

    @Before
    public void setUp() {
        // Resetting before the activity is built points db.url back at the test database, so the
        // broken URL set by one test never carries into the next.
        TestDb.reset();
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private void logIn(String mobile, String password) {
        ((EditText) login.findViewById(R.id.user_name)).setText(mobile);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.login_button).performClick();
        // Runs the main looper so the login task's result is delivered before any assertion reads
        // it.
        TestDb.idle();
    }

    @Test
    public void approvedPairOpensMainAndSavesUser() {
        String id = TestDb.dealer("Asha", "9000000001", "secret");
        logIn("9000000001", "secret");
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        SharedPreferences prefs = login.getSharedPreferences("MyPrefs", 0);
        // nameKey gets the dealer's row ID, not the typed mobile number, while gederKey gets the
        // name.
        assertEquals(id, prefs.getString("nameKey", ""));
        assertEquals("Asha", prefs.getString("gederKey", ""));
    }

    @Test
    public void unapprovedOrWrongPairIsRefused() {
        TestDb.dealer("Asha", "9000000001", "secret");
        // Leaves Permission out, unlike TestDb.dealer which sets it to 'Y', so this dealer has not
        // been approved.
        TestDb.exec("INSERT INTO CRFRegistration(Name, MobileNo, Password) VALUES ('New', '9000000002', 'pw')");
        logIn("9000000002", "pw");
        assertEquals("Invalid Credentials", ShadowToast.getTextOfLatestToast());
        logIn("9000000001", "wrong");
        assertEquals("Invalid Credentials", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void unreachableDatabaseHidesTheDialogAndSaysWhy() {
        // A URL that names no database, so the login query cannot connect.
        System.setProperty("db.url", "jdbc:none");
        logIn("9000000001", "secret");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The failure must be reported by some other message than the one for a refused pair.
        assertNotEquals("Invalid Credentials", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyFieldsGiveErrors() {
        logIn("", "");
        assertEquals("Username is not entered", ((EditText) login.findViewById(R.id.user_name)).getError().toString());
        assertEquals("Password is not entered", ((EditText) login.findViewById(R.id.password)).getError().toString());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void signUpAndChangePasswordLinksOpenTheirScreens() {
        login.findViewById(R.id.signup_button).performClick();
        assertEquals(SignUpActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        login.findViewById(R.id.changepassword).performClick();
        assertEquals(ForgotPassword.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }
}

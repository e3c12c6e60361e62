/*
 * Follows a dealer from LoginActivity through SignUpActivity, then back to login, which is refused
 * until the row is approved. It also checks that sign-up writes nothing when mobile or password is
 * empty. The static helpers are also used by UpdateProfileTest.
 */
package com.renvazo.user.runfaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SignUpActivityTest {
    @Before
    public void setUp() {
        TestDb.reset();
    }

    static EditText field(Activity a, int id) {
        return (EditText) a.findViewById(id);
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Clicks go through the looper so that async saves and their results finish before the
        // caller checks.
        TestDb.idle();
    }

    static String next(Activity a) {
        // Returns the class name of the next screen started by the activity, consuming that
        // intent.
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void signedUpDealerLogsInOnlyOnceApproved() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.signup_button);
        // Started from the intent that the sign-up link produced, not from a new one.
        SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        field(signUp, R.id.name).setText("Ravi");
        field(signUp, R.id.city).setText("Pune");
        field(signUp, R.id.Mobileno).setText("9000000005");
        field(signUp, R.id.Password).setText("pw5");
        click(signUp, R.id.save_button);
        assertEquals(LoginActivity.class.getName(), next(signUp));
        // Sign-up stores the dealer with Permission 'N', which is what keeps the first login
        // refused.
        assertEquals(List.of("Ravi/Pune/9000000005/pw5/N"),
                TestDb.column("SELECT CONCAT(Name,'/',City,'/',MobileNo,'/',Password,'/',Permission) FROM CRFRegistration"));

        field(login, R.id.user_name).setText("9000000005");
        field(login, R.id.password).setText("pw5");
        click(login, R.id.login_button);
        assertEquals("Invalid Credentials", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
        TestDb.exec("UPDATE CRFRegistration SET Permission = 'Y'");
        // The same mobile and password are still typed, so only the approval has changed.
        click(login, R.id.login_button);
        assertEquals(MainActivity.class.getName(), next(login));
    }

    @Test
    public void missingMobileOrPasswordIsRefused() {
        SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        field(signUp, R.id.Mobileno).setText("9000000005");
        click(signUp, R.id.save_button);
        assertEquals("Password is not entered", field(signUp, R.id.Password).getError().toString());
        field(signUp, R.id.Mobileno).setText("");
        field(signUp, R.id.Password).setText("pw5");
        click(signUp, R.id.save_button);
        assertEquals("Mobile number is not entered", field(signUp, R.id.Mobileno).getError().toString());
        // Neither refused attempt wrote a row.
        assertEquals(List.of("0"), TestDb.column("SELECT COUNT(*) FROM CRFRegistration"));
        assertNull(shadowOf(signUp).getNextStartedActivity());
    }
}

/*
 * Tests the change-password screen for the dealer whose id is stored under nameKey in MyPrefs.
 * save stores that id, starts a fresh screen, fills mobile, password and confirmation and presses
 * save, using SignUpActivityTest's field and click helpers. The tests then check which passwords
 * TestDb holds and whether LoginActivity was started.
 */
package com.renvazo.user.runfaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest {
    @Before
    public void setUp() {
        TestDb.reset();
    }

    /** The logged-in dealer's screen with the three fields filled and save pressed. */
    private ChangePassword save(String userId, String mobile, String password, String confirm) {
        // commit writes synchronously, so the screen built next reads this id when it is created.
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", 0).edit().putString("nameKey", userId).commit();
        // A new screen on each call, so repeated saves in one test never share field state.
        ChangePassword c = Robolectric.buildActivity(ChangePassword.class).setup().get();
        SignUpActivityTest.field(c, R.id.mobileno).setText(mobile);
        SignUpActivityTest.field(c, R.id.password).setText(password);
        SignUpActivityTest.field(c, R.id.confirmpassword).setText(confirm);
        SignUpActivityTest.click(c, R.id.save_button);
        return c;
    }

    @Test
    public void newPasswordIsSetForThatNumberOnlyAndLoginOpens() {
        // TestDb.dealer returns the new dealer's id, used as the logged-in user.
        String id = TestDb.dealer("Asha", "9000000001", "old");
        TestDb.dealer("Bina", "9000000002", "pw2");
        ChangePassword c = save(id, "9000000001", "new", "new");
        assertEquals(LoginActivity.class.getName(), SignUpActivityTest.next(c));
        // Rows are ordered by ID: only the first dealer's password changed, the second kept "pw2".
        assertEquals(List.of("new", "pw2"), TestDb.column("SELECT Password FROM CRFRegistration ORDER BY ID"));
    }

    @Test
    public void anotherDealersNumberAMismatchOrAFailureChangesNothingAndSaysSo() {
        String id = TestDb.dealer("Asha", "9000000001", "old");
        TestDb.dealer("Bina", "9000000002", "pw2");
        // Asha's id paired with Bina's number is rejected with a toast, and nothing opens.
        ChangePassword c = save(id, "9000000002", "new", "new");
        assertEquals("Invalid Credentials", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(c).getNextStartedActivity());
        c = save(id, "9000000001", "new", "other");
        // A mismatch is reported on the confirmation field itself rather than by toast.
        assertEquals("Password does not match", SignUpActivityTest.field(c, R.id.confirmpassword).getError().toString());
        // With jdbc:none the save fails; the final query covers all three attempts and still finds
        // the original passwords.
        System.setProperty("db.url", "jdbc:none");
        c = save(id, "9000000001", "new", "new");
        assertNull(shadowOf(c).getNextStartedActivity());
        assertEquals(List.of("old", "pw2"), TestDb.column("SELECT Password FROM CRFRegistration ORDER BY ID"));
    }
}

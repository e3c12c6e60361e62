/*
 * Loads the saved user's row into UpdateProfile's public fields, saves the edits back to that row
 * only, and reports a database failure with a toast.
 */
package com.renvazo.user.runfaster;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UpdateProfileTest {
    @Before
    public void setUp() {
        TestDb.reset();
    }

    @Test
    public void ownProfileIsLoadedAndSaved() {
        // A second dealer inserted first makes sure the screen picks its row by nameKey rather
        // than by order.
        TestDb.dealer("Bina", "9000000002", "pw2");
        String id = TestDb.dealer("Asha", "9000000001", "secret");
        TestDb.exec("UPDATE CRFRegistration SET CID = 'C7', City = 'Pune' WHERE ID = ?", id);
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", 0).edit().putString("nameKey", id).commit();
        UpdateProfile p = Robolectric.buildActivity(UpdateProfile.class).setup().get();
        assertEquals("C7/Asha/9000000001/Pune/secret", p.refrence.getText() + "/" + p.firstname.getText() + "/"
                + p.mobile.getText() + "/" + p.City.getText() + "/" + p.password.getText());
        p.City.setText("Goa");
        p.password.setText("new");
        // Reuses SignUpActivityTest's click and next helpers, which idle the looper after
        // clicking.
        SignUpActivityTest.click(p, R.id.save_button);
        assertEquals(MainActivity.class.getName(), SignUpActivityTest.next(p));
        // Bina's row is unchanged; CONCAT renders her missing CID and City as empty text.
        assertEquals(List.of("/Bina/9000000002//pw2", "C7/Asha/9000000001/Goa/new"), TestDb.column(
                "SELECT CONCAT(CID,'/',Name,'/',MobileNo,'/',City,'/',Password) FROM CRFRegistration ORDER BY ID"));
        System.setProperty("db.url", "jdbc:none");
        SignUpActivityTest.click(p, R.id.save_button);
        // The screen stays, and the failure shows as this toast.
        assertEquals("Exceptions", ShadowToast.getTextOfLatestToast());
    }
}

package com.renvazo.user.runfaster;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest {
    @Before
    public void setUp() {
        TestDb.reset();
    }

    @Test
    public void newPasswordIsSetForThatNumberOnlyAndLoginOpens() {
        TestDb.dealer("Asha", "9000000001", "old");
        TestDb.dealer("Bina", "9000000002", "pw2");
        ChangePassword c = Robolectric.buildActivity(ChangePassword.class).setup().get();
        SignUpActivityTest.field(c, R.id.mobileno).setText("9000000001");
        SignUpActivityTest.field(c, R.id.password).setText("new");
        SignUpActivityTest.field(c, R.id.confirmpassword).setText("new");
        SignUpActivityTest.click(c, R.id.save_button);
        assertEquals(LoginActivity.class.getName(), SignUpActivityTest.next(c));
        assertEquals(List.of("new", "pw2"), TestDb.column("SELECT Password FROM CRFRegistration ORDER BY ID"));
    }
}

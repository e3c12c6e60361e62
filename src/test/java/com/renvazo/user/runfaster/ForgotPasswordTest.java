/*
 * Tests the forgot-password screen with an HTTP SMS service on a fixed local port that appends
 * each message to an outbox file. setUp resets the database and starts the service for a fresh
 * outbox. tearDown stops it so the next test can bind the same port. submit types a number,
 * presses the button and waits for the database work.
 */
package com.renvazo.user.runfaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import stubs.SmsService;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest {
    /** RetrofitClient keeps its first base URL per sandbox: every test class uses this port. */
    static final int PORT = 18461;
    /**
     * A new folder per test, so the outbox file starts out absent.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    Path outbox;
    HttpServer sms;

    /** Starts the SMS stand-in and points api.url at it. */
    static HttpServer startSms(Path outbox) throws Exception {
        // api.url is set before the server starts; requests go under /ServiceApp/ on this port.
        System.setProperty("api.url", "http://127.0.0.1:" + PORT + "/ServiceApp/");
        return SmsService.start(PORT, outbox);
    }

    @Before
    public void setUp() throws Exception {
        TestDb.reset();
        outbox = tmp.getRoot().toPath().resolve("outbox.txt");
        sms = startSms(outbox);
    }

    @After
    public void tearDown() {
        // A delay of 0 closes the listener at once, freeing the port.
        sms.stop(0);
    }

    private ForgotPassword submit(String mobile) {
        ForgotPassword screen = Robolectric.buildActivity(ForgotPassword.class).setup().get();
        ((EditText) screen.findViewById(R.id.email)).setText(mobile);
        screen.findViewById(R.id.signup_button).performClick();
        TestDb.idle();
        return screen;
    }

    @Test
    public void passwordIsTextedToTheNumberAndLoginOpens() throws Exception {
        TestDb.dealer("Asha", "9000000001", "secret");
        ForgotPassword screen = submit("9000000001");
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // The SMS goes out asynchronously, so this polls every 50 ms for at most 200 rounds (10 s)
        // until the outbox has content.
        for (int i = 0; i < 200 && (!Files.exists(outbox) || Files.size(outbox) == 0); i++) Thread.sleep(50);
        // One line per message: the number, a tab, then the text containing the stored password.
        assertEquals(List.of("9000000001\tYour password is secret"), Files.readAllLines(outbox));
    }

    @Test
    public void unknownNumberOrFailureSendsNothingAndStays() throws Exception {
        ForgotPassword screen = submit("9000000009");
        assertEquals("Invalid Credentials", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
        // The second attempt runs with a failing database connection.
        System.setProperty("db.url", "jdbc:none");
        screen = submit("9000000009");
        assertNull(shadowOf(screen).getNextStartedActivity());
        // No outbox file means neither attempt sent a message.
        assertFalse(Files.exists(outbox));
    }

    @Test
    public void emptyNumberGivesError() {
        ForgotPassword screen = submit("");
        // An empty number is stopped by a field error before any lookup.
        assertEquals("Email is not entered", ((EditText) screen.findViewById(R.id.email)).getError().toString());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}

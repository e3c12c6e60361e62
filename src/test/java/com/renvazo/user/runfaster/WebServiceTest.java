/*
 * Tests the app's Retrofit calls against a local HTTP server that ForgotPasswordTest.startSms
 * starts before each test and that records messages in a temporary outbox file. setUp adds a route
 * serving four fixed bytes to that server, and tearDown stops it. One test checks the SMS call's
 * reply and the line written to the outbox. The other checks that a download by absolute URL
 * returns exactly those bytes.
 */
package com.renvazo.user.runfaster;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.renvazo.user.runfaster.asynctask.ApiUtils;
import com.renvazo.user.runfaster.asynctask.RetrofitClient;
import com.renvazo.user.runfaster.asynctask.RetrofitDownload;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class WebServiceTest {
    /**
     * The last value, 250, is outside the signed byte range and is stored as a negative byte, so
     * the comparison also catches a download that mangles high bytes.
     */
    static final byte[] FILE = {1, 2, 3, (byte) 250};
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    Path outbox;
    HttpServer server;

    @Before
    public void setUp() throws Exception {
        outbox = tmp.getRoot().toPath().resolve("outbox.txt");
        server = ForgotPasswordTest.startSms(outbox);
        server.createContext("/files/a.bin", ex -> {
            // A fixed Content-Length of 4 lets the client read the body to its end.
            ex.sendResponseHeaders(200, FILE.length);
            ex.getResponseBody().write(FILE);
            ex.close();
        });
    }

    @After
    public void tearDown() {
        // Delay 0 stops the server at once, so each test runs against its own freshly started
        // server.
        server.stop(0);
    }

    @Test
    public void getSmsSendsTheOtp() throws Exception {
        String answer = ApiUtils.getAPIService().getSMS(Map.of("mobileNumber", "9000000001", "otp", "4321")).execute().body();
        assertEquals("Sent to 9000000001: Your OTP is 4321", answer);
        // Exactly one tab-separated line is expected, so a repeated send would fail here.
        assertEquals(List.of("9000000001\tYour OTP is 4321"), Files.readAllLines(outbox));
    }

    @Test
    public void downloadBringsTheBytes() throws Exception {
        // The client is built on the base URL, but the test expects the absolute URL passed below
        // to reach the local server.
        RetrofitDownload download = RetrofitClient.getClient(ApiUtils.BASE_URL).create(RetrofitDownload.class);
        String url = "http://127.0.0.1:" + ForgotPasswordTest.PORT + "/files/a.bin";
        // execute() runs the call synchronously, and bytes() reads the whole body.
        assertArrayEquals(FILE, download.downloadFileWithDynamicUrlSync(url).execute().body().bytes());
    }
}

/*
 * Stand-in for the SMS web service that the app's asynctask.DivyangAPI calls (the real service is
 * not reachable here). A small HTTP service on 127.0.0.1: POST .../resources/sendLoginDeatils and
 * .../resources/sendOtp under any base path, values as query parameters (mobileNumber, otp). Each
 * message it would send is appended to the outbox file as "number<TAB>text", and the plain-text
 * answer says what it did.
 *
 * Run: java stubs/SmsService.java [port] [outbox]   (defaults 8099, sms-outbox.txt)
 */
package stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.HashMap;
import java.util.Map;

public class SmsService {

    public static HttpServer start(int port, Path outbox) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> values = query(exchange.getRequestURI().getRawQuery());
            String number = values.get("mobileNumber");
            String text = null;
            if (path.endsWith("/resources/sendLoginDeatils")) {
                text = "Your password is " + values.get("otp");
            } else if (path.endsWith("/resources/sendOtp")) {
                text = "Your OTP is " + values.get("otp");
            }
            int status;
            String answer;
            if (!"POST".equals(exchange.getRequestMethod()) || text == null) {
                status = 404;
                answer = "No such service: " + exchange.getRequestMethod() + " " + path;
            } else if (number == null || number.isEmpty()) {
                status = 400;
                answer = "No mobileNumber given";
            } else {
                synchronized (SmsService.class) {
                    Files.write(outbox, (number + "\t" + text + "\n").getBytes(StandardCharsets.UTF_8),
                            StandardOpenOption.CREATE, StandardOpenOption.APPEND);
                }
                status = 200;
                answer = "Sent to " + number + ": " + text;
            }
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> values = new HashMap<>();
        if (raw == null) {
            return values;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            values.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return values;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8099;
        Path outbox = Paths.get(args.length > 1 ? args[1] : "sms-outbox.txt");
        start(port, outbox);
        System.out.println("SMS stand-in on http://127.0.0.1:" + port + "/ writing to " + outbox.toAbsolutePath());
    }
}

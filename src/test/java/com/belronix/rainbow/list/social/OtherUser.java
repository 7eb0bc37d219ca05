package com.belronix.rainbow.list.social;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.GZIPInputStream;

import org.json.JSONObject;

/** The user on the other side of a job: requests made to the stand-in as the client makes them, with its own cookie. */
final class OtherUser {

    private static final AtomicInteger COUNT = new AtomicInteger();

    final String email;
    final String password = "secret1";
    private String cookie = "";

    /** A fresh user, registered and logged in with a session of its own. */
    OtherUser(String name) throws Exception {
        backend.StandInServer.start();
        email = name + COUNT.incrementAndGet() + "." + System.nanoTime() + "@mail.example";
        post("user_register_api.php", "email", email, "password", password);
        cookie = loginCookie(email, password);
    }

    /** A fresh address nobody registered. */
    static String unknownAddress() {
        return "nobody" + COUNT.incrementAndGet() + "." + System.nanoTime() + "@mail.example";
    }

    /** The session cookie a login with these credentials sets, or "" when refused. */
    static String loginCookie(String email, String password) throws Exception {
        HttpURLConnection c = send("", "user_login_api.php", "email", email, "password", password);
        String setCookie = c.getHeaderField("Set-Cookie");
        read(c);
        return setCookie == null ? "" : setCookie.split(";")[0];
    }

    /** A form POST to the endpoint with this user's cookie; the unzipped JSON reply. */
    JSONObject post(String endpoint, String... params) throws Exception {
        return read(send(cookie, endpoint, params));
    }

    private static HttpURLConnection send(String cookie, String endpoint, String... params) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < params.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(URLEncoder.encode(params[i], "UTF-8"))
                    .append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection)
                new URL("https://www.listservice.example/rainbow/list/api/" + endpoint).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        c.setRequestProperty("Accept-Encoding", "gzip");
        c.setRequestProperty("Cookie", cookie);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        return c;
    }

    private static JSONObject read(HttpURLConnection c) throws Exception {
        try (InputStream in = new GZIPInputStream(c.getInputStream())) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            in.transferTo(bytes);
            return new JSONObject(bytes.toString("UTF-8"));
        }
    }
}

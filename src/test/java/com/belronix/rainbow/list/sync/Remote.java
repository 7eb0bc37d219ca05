package com.belronix.rainbow.list.sync;

import android.content.Context;

import com.belronix.rainbow.list.Preferences;
import com.belronix.rainbow.list.social.CookieMonster;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.GZIPInputStream;

import backend.StandInServer;

import org.json.JSONArray;
import org.json.JSONObject;

/** The other side of a job: a user of the stand-in backend on a device of its own, speaking as the client does. */
public final class Remote {
    private static final AtomicInteger COUNT = new AtomicInteger();

    /**
     * The counter keeps two users made within the same nanoTime tick apart.
     */
    public final String email = "u" + System.nanoTime() + "-" + COUNT.incrementAndGet() + "@test.example";
    public final String password = "secret1";
    public final String deviceId = UUID.randomUUID().toString();
    String setCookie;

    /** A new registered user (fresh e-mail), logged in from its own device. */
    public Remote() throws Exception {
        StandInServer.start();
        post("user_register_api.php", "email", email, "password", password);
        // The Set-Cookie of this login is kept by post, so every later call carries the session.
        post("user_login_api.php", "email", email, "password", password);
    }

    /** A fresh address nobody registered. */
    public static String unknownAddress() {
        return "nobody" + System.nanoTime() + "-" + COUNT.incrementAndGet() + "@test.example";
    }

    /** The session cookie a login with these credentials sets (no cookie sent), or "" when refused. */
    public static String loginCookie(String email, String password) throws Exception {
        HttpURLConnection c = send("", "user_login_api.php", "email", email, "password", password);
        String setCookie = c.getHeaderField("Set-Cookie");
        read(c);
        // Keeps only "name=value", dropping attributes such as Max-Age and Path.
        return setCookie == null ? "" : setCookie.split(";")[0];
    }

    /** Logs the app in as this user, as LoginDialogFragment leaves it: the login cookie and the e-mail. */
    public Remote logInApp(Context context) {
        CookieMonster.store(context, Collections.singletonList(setCookie));
        Preferences.putEmail(context, email);
        return this;
    }

    /** A form-encoded POST with this user's cookies (login and device_id); the gunzipped JSON reply. */
    public JSONObject post(String endpoint, String... form) throws Exception {
        // Before a login only the device_id cookie is sent; afterwards it is
        // "session;device_id=...".
        String session = setCookie == null ? "" : setCookie.split(";")[0] + ";";
        HttpURLConnection c = send(session + "device_id=" + deviceId, endpoint, form);
        // Replaced only when a reply sets a cookie, so later calls without one keep the login
        // session.
        if (c.getHeaderField("Set-Cookie") != null) {
            setCookie = c.getHeaderField("Set-Cookie");
        }
        return read(c);
    }

    private static HttpURLConnection send(String cookie, String endpoint, String... form) throws Exception {
        StringBuilder body = new StringBuilder();
        // form holds name/value pairs. An odd count throws ArrayIndexOutOfBoundsException on the
        // last name.
        for (int i = 0; i < form.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(URLEncoder.encode(form[i], "UTF-8")).append('=')
                    .append(URLEncoder.encode(form[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL("https://www.listsync.example/rainbow/list/api/" + endpoint)
                .openConnection();
        c.setDoOutput(true);
        c.setRequestMethod("POST");
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        c.setRequestProperty("Accept-Encoding", "gzip");
        c.setRequestProperty("Cookie", cookie);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        return c;
    }

    private static JSONObject read(HttpURLConnection c) throws Exception {
        ByteArrayOutputStream reply = new ByteArrayOutputStream();
        // Every reply is read as gzip. A body that is not gzipped throws ZipException.
        try (InputStream in = new GZIPInputStream(c.getInputStream())) {
            in.transferTo(reply);
        }
        return new JSONObject(reply.toString("UTF-8"));
    }

    /** D6 as the client sends it: one list with its changed items (see item) and deleted item ids. */
    public JSONObject upload(String listUid, String listName, JSONArray updates, String... deletedIds) throws Exception {
        JSONArray deletes = new JSONArray();
        for (String id : deletedIds) {
            // op_type 1 marks an item delete; the list entry below uses 0 for an update.
            deletes.put(new JSONObject().put("item_id", id).put("op_type", 1));
        }
        JSONObject list = new JSONObject().put("list_uid", listUid).put("list_name", listName).put("op_type", 0)
                .put("sync_stat", 0).put("items_update", updates).put("items_delete", deletes);
        return post("list_sync_upload_api.php", "lists", new JSONObject().put("lists", new JSONArray().put(list)).toString());
    }

    /** An item of an upload, with every column the client sends. */
    public static JSONObject item(String id, String name, String status) throws Exception {
        return new JSONObject().put("item_id", id).put("item_name", name).put("item_stat", status).put("quantity", "1")
                .put("notes", "").put("datetime_created", "2026-12-01T10:00:00+00:00").put("datetime_completed", "")
                .put("price", 0).put("changes", "CHANGES_ALL").put("unresolved", "0").put("op_type", 0);
    }

    /**
     * D4, acknowledged by D5 as the client does: the items sent to this device, as "list_uid/name/item_stat"
     * lines, "list_uid/deleted item_id" for a deleted one.
     */
    public String download() throws Exception {
        // sync_stat "1" asks for this device's synced lists as well as shared ones.
        JSONArray items = post("list_sync_download_api.php", "sync_stat", "1").getJSONArray("MSG");
        StringBuilder text = new StringBuilder();
        JSONArray acks = new JSONArray();
        for (int i = 0; i < items.length(); i++) {
            JSONObject o = items.getJSONObject(i);
            // For example "list1/Apple/item_status_normal" for a live item, "list1/deleted milk1"
            // for a deleted one.
            text.append(o.getString("list_uid")).append('/').append(o.getInt("deleted_flag") == 1
                    ? "deleted " + o.getString("item_id") : o.optString("item_name") + "/" + o.optString("item_stat"))
                    .append('\n');
            acks.put(new JSONObject().put("item_id", o.getString("item_id")).put("list_uid", o.getString("list_uid"))
                    .put("status", "SYNCED"));
        }
        // Acknowledges every item received, so a later download returns only newer changes. No
        // call is made when nothing arrived; list_response always goes empty.
        if (acks.length() > 0) {
            post("list_sync_download_response_api.php", "response", new JSONObject().put("response", acks).toString(),
                    "list_response", "{\"list_response\":[]}");
        }
        return text.toString();
    }

    /** C1: the messages waiting for this user, as "msg_type sender msg" lines. */
    public String messages() throws Exception {
        // An empty filter_ids means no message is known yet, so all waiting ones come back.
        JSONArray data = post("msg_sync_api.php", "filter_ids", "").getJSONArray("data");
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < data.length(); i++) {
            JSONObject m = data.getJSONObject(i);
            text.append(m.getString("msg_type")).append(' ').append(m.getString("sender")).append(' ')
                    .append(m.getString("msg")).append('\n');
        }
        return text.toString();
    }
}

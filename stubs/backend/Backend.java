// Stand-in for the Rainbow List backend: the API itself. Accounts, logins, password resets, devices
// and their command queues, shared lists with their members and items, messages and barcodes, all kept
// in memory. One instance serves every host name; StandInServer parses the HTTP and calls handle().
// Written from the client's calls.
package backend;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class Backend {

    static final String SESSION_COOKIE = "rl_session";
    static final String DEVICE_COOKIE = "device_id";
    /** System property prefix under which the latest reset sequence of an e-mail is kept (see StandInServer). */
    static final String RESET_PROPERTY_PREFIX = "backend.standin.reset.";

    private static final String LOGIN_REQUIRED = "(016) Login required";
    private static final Duration RESET_LIFETIME = Duration.ofMinutes(30);
    private static final int RESET_MAX_ATTEMPTS = 5;
    private static final int MIN_PASSWORD_LENGTH = 5;

    // Member states of a list.
    private static final String INVITED = "invited";
    private static final String MEMBER = "member";
    private static final String DECLINED = "declined";
    private static final String REMOVED = "removed";

    // Message states.
    private static final String PENDING = "pending";
    private static final String ACCEPTED = "accepted";
    private static final String REJECTED = "rejected";
    private static final String DELETED = "deleted";

    // Command types (CommandManager).
    private static final String OUT_INIT_DEVICE_ID = "CMD_TYPE_OUTBOUND_INIT_DEVICE_ID";
    private static final String OUT_ENABLE_SYNC = "CMD_TYPE_OUTBOUND_ENABLE_SYNC";
    private static final String OUT_REQUEST_FOR_UPLOAD_SIGNAL = "CMD_TYPE_OUTBOUND_REQUEST_FOR_UPLOAD_SIGNAL";
    private static final String OUT_DISABLE_SYNC_DEVICE = "CMD_TYPE_OUTBOUND_DISABLE_SYNC_DEVICE";
    private static final String IN_REMOVE_FROM_SHARING = "CMD_TYPE_INBOUND_REMOVE_FROM_SHARING";
    private static final String IN_REQUEST_FOR_UPLOAD = "CMD_TYPE_INBOUND_REQUEST_FOR_UPLOAD";

    // list_sync_upload_api.php op types (UploadManager).
    private static final int OP_UPDATE = 0;
    private static final int OP_DELETE_ITEM = 1;
    private static final int OP_DELETE_LIST = 2;

    /** A delivery mark meaning "send this device the list's whole live content, its own changes included". */
    private static final long FULL_RESEND = -1;

    /** One request, as the transport parsed it. */
    static final class Call {
        final String endpoint;              // path below /rainbow/list/api/, e.g. "user_login_api.php"
        final Map<String, String> form;     // decoded form fields
        final Map<String, String> cookies;  // from the Cookie header

        Call(String endpoint, Map<String, String> form, Map<String, String> cookies) {
            this.endpoint = endpoint;
            this.form = form;
            this.cookies = cookies;
        }

        String param(String name) {
            String v = form.get(name);
            return v == null ? "" : v;
        }
    }

    /** One reply: the JSON body and, for a login, the session cookie to set. */
    static final class Reply {
        final JSONObject body;
        final String setCookie;

        Reply(JSONObject body, String setCookie) {
            this.body = body;
            this.setCookie = setCookie;
        }
    }

    private static final class User {
        final String email;   // as registered
        byte[] salt;
        byte[] hash;

        User(String email) {
            this.email = email;
        }
    }

    private static final class ResetSeq {
        final String seq;
        final Instant expires;
        int failedAttempts;

        ResetSeq(String seq, Instant expires) {
            this.seq = seq;
            this.expires = expires;
        }
    }

    private static final class Device {
        String owner;          // user key
        boolean syncOff;       // DISABLE_SYNC_DEVICE received
    }

    private static final class Item {
        final String id;
        JSONObject fields = new JSONObject();   // as uploaded, without item_id / op_type
        boolean deleted;
        long seq;
        String originDevice;
        String modifiedBy;

        Item(String id) {
            this.id = id;
        }
    }

    private static final class SharedList {
        final String uid;
        String name;
        String owner;                                            // user key
        boolean deviceSynced;
        final Map<String, String> members = new LinkedHashMap<>();   // user key -> state
        final Map<String, Item> items = new LinkedHashMap<>();
        long maxSeq;

        SharedList(String uid, String name, String owner) {
            this.uid = uid;
            this.name = name;
            this.owner = owner;
            members.put(owner, MEMBER);
        }

        boolean isMember(String userKey) {
            return MEMBER.equals(members.get(userKey));
        }

        List<String> memberKeys() {
            List<String> result = new ArrayList<>();
            for (Map.Entry<String, String> e : members.entrySet()) {
                if (MEMBER.equals(e.getValue())) {
                    result.add(e.getKey());
                }
            }
            return result;
        }
    }

    private static final class Message {
        final String id;
        final String to;        // user key
        final String sender;
        final String type;
        final String msg;
        final String listUid;
        String status = PENDING;

        Message(String id, String to, String sender, String type, String msg, String listUid) {
            this.id = id;
            this.to = to;
            this.sender = sender;
            this.type = type;
            this.msg = msg;
            this.listUid = listUid;
        }
    }

    private static final class Command {
        final int id;
        final String device;
        final String cmd;
        final String details;

        Command(int id, String device, String cmd, String details) {
            this.id = id;
            this.device = device;
            this.cmd = cmd;
            this.details = details;
        }
    }

    private static final class Barcode {
        final int id;
        final String format;
        final String code;
        final String product;
        final Map<String, Integer> votes = new HashMap<>();   // voter -> +1 / -1

        Barcode(int id, String format, String code, String product) {
            this.id = id;
            this.format = format;
            this.code = code;
            this.product = product;
        }

        int score() {
            int s = 0;
            for (int v : votes.values()) {
                s += v;
            }
            return s;
        }
    }

    /** Who is calling: the logged-in user (key) and the device key. */
    private static final class Caller {
        final String user;
        final String device;

        Caller(String user, String device) {
            this.user = user;
            this.device = device;
        }
    }

    private final SecureRandom random = new SecureRandom();
    private final String runId = randomToken(6);

    private final Map<String, User> users = new HashMap<>();
    private final Map<String, String> sessions = new HashMap<>();            // cookie value -> user key
    private final Map<String, ResetSeq> resets = new HashMap<>();            // user key -> sequence
    private final Map<String, Device> devices = new HashMap<>();             // device key -> device
    private final Map<String, SharedList> lists = new HashMap<>();           // list uid -> list
    private final Map<String, Message> messages = new LinkedHashMap<>();     // msg id -> message
    private final Map<Integer, Command> commands = new LinkedHashMap<>();    // command id -> command
    // Per device and list: the change sequence number the device has acknowledged (list_sync_download_response_api.php), and the one offered by list_sync_download_api.php.
    private final Map<String, Map<String, Long>> delivered = new HashMap<>();
    private final Map<String, Map<String, Long>> offered = new HashMap<>();
    private final Map<String, Set<String>> listDeletes = new HashMap<>();    // device key -> list uids to delete
    private final Map<Integer, Barcode> barcodes = new LinkedHashMap<>();
    private long changeSeq;
    private int nextMessageNo = 1;
    private int nextCommandId = 1;
    private int nextBarcodeId = 1;

    synchronized Reply handle(Call call) throws JSONException {
        switch (call.endpoint) {
            case "user_register_api.php": return reply(register(call));
            case "user_login_api.php": return login(call);
            case "user_login_status_api.php": return reply(loginStatus(call));
            case "password_request_seq_api.php": return reply(requestResetSeq(call));
            case "password_reset_api.php": return reply(resetPassword(call));
            case "user_lookup_api.php": return reply(lookupUser(call));
            case "list_share_api.php": return reply(shareList(call));
            case "list_get_users_api.php": return reply(listUsers(call));
            case "list_remove_user_api.php": return reply(removeUser(call));
            case "msg_sync_api.php": return reply(syncMessages(call));
            case "list_accept_api.php": return reply(acceptShares(call));
            case "list_reject_api.php": return reply(rejectShares(call));
            case "msg_delete_api.php": return reply(deleteMessages(call));
            case "cmd_send_api.php": return reply(receiveCommands(call));
            case "cmd_retrieve_api.php": return reply(retrieveCommands(call));
            case "cmd_response_inbound_api.php": return reply(acknowledgeCommands(call));
            case "list_sync_download_api.php": return reply(download(call));
            case "list_sync_download_response_api.php": return reply(acknowledgeDownload(call));
            case "list_sync_upload_api.php": return reply(upload(call));
            case "barcode_lookup_api.php": return reply(lookupBarcode(call));
            case "barcode_add_api.php": return reply(addBarcode(call));
            case "barcode_vote_api.php": return reply(voteBarcode(call));
            case "promo/promo_code_consume_api.php": return reply(envelope("FAILED", "Promo code not accepted."));
            default: return reply(envelope("ERROR", "Unknown request."));
        }
    }

    // ---------------------------------------------------------------- accounts and user look-up

    private JSONObject register(Call call) throws JSONException {
        String email = call.param("email").trim();
        String password = call.param("password");
        if (!validEmail(email)) {
            return envelope("FAILED", "Please enter a valid e-mail address.");
        }
        if (password.length() < MIN_PASSWORD_LENGTH) {
            return envelope("FAILED", "The password must have at least " + MIN_PASSWORD_LENGTH + " characters.");
        }
        String key = key(email);
        if (users.containsKey(key)) {
            return envelope("FAILED", email + " is already registered.");
        }
        User user = new User(email);
        setPassword(user, password);
        users.put(key, user);
        return envelope("SUCCESS", "Your email has now been registered.");
    }

    private Reply login(Call call) throws JSONException {
        String key = key(call.param("email"));
        User user = users.get(key);
        if (user == null || !passwordMatches(user, call.param("password"))) {
            return reply(envelope("FAILED", "Incorrect e-mail or password."));
        }
        String token = randomToken(32);
        sessions.put(token, key);
        String deviceId = call.cookies.get(DEVICE_COOKIE);
        if (deviceId != null && !deviceId.isEmpty()) {
            linkDevice(deviceId, key);
        }
        // Long-lived and never rotated: the client stores cookies from this call only.
        String cookie = SESSION_COOKIE + "=" + token + "; Max-Age=315360000; Path=/";
        return new Reply(envelope("SUCCESS", "Logged in as " + user.email + "."), cookie);
    }

    private JSONObject loginStatus(Call call) throws JSONException {
        JSONObject o = new JSONObject();
        o.put("TYPE", "SUCCESS");
        o.put("MSG", userOf(call) != null);
        return o;
    }

    private JSONObject requestResetSeq(Call call) throws JSONException {
        String email = call.param("email").trim();
        String key = key(email);
        User user = users.get(key);
        if (user == null) {
            return envelope("FAILED", "No account is registered with " + email + ".");
        }
        String seq = randomCode(8);
        resets.put(key, new ResetSeq(seq, Instant.now().plus(RESET_LIFETIME)));
        // Delivered out of band: the operator's log, and a JVM-wide property for tests in any class loader.
        System.setProperty(RESET_PROPERTY_PREFIX + key, seq);
        System.out.println("[StandInServer] password reset sequence for " + user.email + ": " + seq);
        return envelope("SUCCESS", "Reset sequence sent to " + user.email);
    }

    private JSONObject resetPassword(Call call) throws JSONException {
        String key = key(call.param("email"));
        String seq = call.param("reset_seq").trim();
        String newPassword = call.param("new_pwd");
        User user = users.get(key);
        ResetSeq reset = resets.get(key);
        if (user == null || reset == null || Instant.now().isAfter(reset.expires)) {
            resets.remove(key);
            return envelope("FAILED", "The reset sequence is invalid or has expired.");
        }
        if (!MessageDigest.isEqual(reset.seq.getBytes(StandardCharsets.UTF_8), seq.getBytes(StandardCharsets.UTF_8))) {
            if (++reset.failedAttempts >= RESET_MAX_ATTEMPTS) {
                resets.remove(key);
            }
            return envelope("FAILED", "The reset sequence is invalid or has expired.");
        }
        if (newPassword.length() < MIN_PASSWORD_LENGTH) {
            return envelope("FAILED", "The password must have at least " + MIN_PASSWORD_LENGTH + " characters.");
        }
        setPassword(user, newPassword);
        resets.remove(key);
        sessions.values().removeIf(key::equals);   // end the user's logins
        return envelope("SUCCESS", "You may now proceed to login with the new password.");
    }

    private JSONObject lookupUser(Call call) throws JSONException {
        if (caller(call) == null) {
            return loginRequired();
        }
        String email = call.param("lookup_email").trim();
        if (users.containsKey(key(email))) {
            return envelope("SUCCESS", email + " is a registered user.");
        }
        return envelope("FAILED", email + " is not a registered user.");
    }

    // ---------------------------------------------------------------- sharing and list members

    private JSONObject shareList(Call call) throws JSONException {
        Caller c = caller(call);
        if (c == null) {
            return loginRequired();
        }
        String uid = call.param("list_uid");
        String shareeKey = key(call.param("sharee"));
        User sharee = users.get(shareeKey);
        if (uid.isEmpty()) {
            return envelope("FAILED", "No list given.");
        }
        if (sharee == null) {
            return envelope("FAILED", call.param("sharee").trim() + " is not a registered user.");
        }
        if (shareeKey.equals(c.user)) {
            return envelope("FAILED", "You cannot share a list with yourself.");
        }
        SharedList list = lists.get(uid);
        if (list == null) {
            list = new SharedList(uid, call.param("list_name"), c.user);
            lists.put(uid, list);
        } else if (!list.isMember(c.user)) {
            return envelope("FAILED", "You do not share this list.");
        } else if (call.form.containsKey("list_name")) {
            list.name = call.param("list_name");
        }
        String state = list.members.get(shareeKey);
        if (MEMBER.equals(state)) {
            return envelope("FAILED", sharee.email + " already shares this list.");
        }
        if (INVITED.equals(state) && pendingShareMessage(shareeKey, uid) != null) {
            return envelope("SUCCESS", "Invitation sent to " + sharee.email + ".");
        }
        list.members.put(shareeKey, INVITED);
        addMessage(shareeKey, email(c.user), "SHARED", list.name, uid);
        return envelope("SUCCESS", "Invitation sent to " + sharee.email + ".");
    }

    private JSONObject listUsers(Call call) throws JSONException {
        Caller c = caller(call);
        if (c == null) {
            return loginRequired();
        }
        SharedList list = lists.get(call.param("list_uid"));
        if (list == null || !list.isMember(c.user)) {
            return envelope("FAILED", "You do not share this list.");
        }
        StringBuilder sb = new StringBuilder();
        for (String member : list.memberKeys()) {
            if (!member.equals(c.user)) {
                sb.append(email(member)).append(';');
            }
        }
        return envelope("SUCCESS", sb.toString());
    }

    private JSONObject removeUser(Call call) throws JSONException {
        Caller c = caller(call);
        if (c == null) {
            return loginRequired();
        }
        String uid = call.param("list_uid");
        SharedList list = lists.get(uid);
        if (list == null || !list.isMember(c.user)) {
            return envelope("FAILED", "You do not share this list.");
        }
        String removedKey = key(call.param("remove_user"));
        if (removedKey.equals(c.user)) {
            return envelope("FAILED", "You cannot remove yourself; delete the list instead.");
        }
        if (!list.isMember(removedKey)) {
            return envelope("FAILED", call.param("remove_user").trim() + " does not share this list.");
        }
        list.members.put(removedKey, REMOVED);
        if (removedKey.equals(list.owner)) {
            list.owner = c.user;
        }
        String remover = email(c.user);
        String removed = email(removedKey);
        addMessage(removedKey, remover, "U_R_REMOVED_BY_OTHER_USER", list.name, uid);
        for (String member : list.memberKeys()) {
            if (!member.equals(c.user)) {
                addMessage(member, removed, "REMOVED_BY_OTHER_USER", remover, uid);
            }
        }
        for (String device : devicesOf(removedKey)) {
            queueCommand(device, IN_REMOVE_FROM_SHARING, uid);
            forgetDelivery(device, uid);
        }
        return envelope("SUCCESS", removed + " no longer shares this list.");
    }

    // ---------------------------------------------------------------- messages and share replies

    private JSONObject syncMessages(Call call) throws JSONException {
        Caller c = caller(call);
        if (c == null) {
            return loginRequired();
        }
        Set<String> known = splitIds(call.param("filter_ids"));
        JSONArray data = new JSONArray();
        for (Message m : messages.values()) {
            if (m.to.equals(c.user) && PENDING.equals(m.status) && !known.contains(m.id)) {
                JSONObject o = new JSONObject();
                o.put("msg_id", m.id);
                o.put("sender", m.sender);
                o.put("msg_type", m.type);
                o.put("msg", m.msg);
                o.put("list_uid", m.listUid);
                o.put("status", m.status);
                data.put(o);
            }
        }
        JSONObject o = envelope("SUCCESS", "OK");
        o.put("data", data);
        return o;
    }

    private JSONObject acceptShares(Call call) throws JSONException {
        Caller c = caller(call);
        if (c == null) {
            return loginRequired();
        }
        for (String id : splitIds(call.param("accept_ids"))) {
            Message m = messages.get(id);
            if (m == null || !m.to.equals(c.user) || !"SHARED".equals(m.type) || !PENDING.equals(m.status)) {
                continue;
            }
            m.status = ACCEPTED;
            SharedList list = lists.get(m.listUid);
            if (list == null || !INVITED.equals(list.members.get(c.user))) {
                continue;   // list deleted or invitation withdrawn meanwhile
            }
            list.members.put(c.user, MEMBER);
            addMessage(key(m.sender), email(c.user), "DECIDED_ACCEPTED", list.name, list.uid);
            for (String device : devicesOf(c.user)) {
                deliveredMarks(device).put(list.uid, FULL_RESEND);
                offeredMarks(device).remove(list.uid);
            }
        }
        return envelope("SUCCESS", "OK");
    }

    private JSONObject rejectShares(Call call) throws JSONException {
        Caller c = caller(call);
        if (c == null) {
            return loginRequired();
        }
        for (String id : splitIds(call.param("reject_ids"))) {
            Message m = messages.get(id);
            if (m == null || !m.to.equals(c.user) || !"SHARED".equals(m.type) || !PENDING.equals(m.status)) {
                continue;
            }
            m.status = REJECTED;
            SharedList list = lists.get(m.listUid);
            if (list != null && INVITED.equals(list.members.get(c.user))) {
                list.members.put(c.user, DECLINED);
                addMessage(key(m.sender), email(c.user), "DECIDED_REJECTED", list.name, list.uid);
            }
        }
        return envelope("SUCCESS", "OK");
    }

    private JSONObject deleteMessages(Call call) throws JSONException {
        Caller c = caller(call);
        if (c == null) {
            return loginRequired();
        }
        for (String id : splitIds(call.param("delete_ids"))) {
            Message m = messages.get(id);
            if (m != null && m.to.equals(c.user)) {
                m.status = DELETED;
            }
        }
        return envelope("SUCCESS", "OK");
    }

    // ---------------------------------------------------------------- device commands

    private JSONObject receiveCommands(Call call) throws JSONException {
        Caller c = caller(call);
        JSONObject reply = c == null ? loginRequired() : envelope("SUCCESS", "OK");
        JSONArray responses = new JSONArray();
        reply.put("responses", responses);
        if (c == null) {
            return reply;
        }
        JSONArray cmds;
        try {
            cmds = new JSONArray(call.param("cmds"));
        } catch (JSONException e) {
            return reply;
        }
        for (int i = 0; i < cmds.length(); i++) {
            JSONObject cmd = cmds.optJSONObject(i);
            if (cmd == null) {
                continue;
            }
            int localId;
            try {
                localId = cmd.getInt("id");
            } catch (JSONException e) {
                continue;
            }
            boolean handled = handleOutboundCommand(c, cmd.optString("cmd", ""),
                    cmd.isNull("details") ? "" : cmd.optString("details", ""));
            JSONObject r = new JSONObject();
            r.put("local_cmd_id", localId);
            r.put("status", handled ? "SUCCESS" : "ERROR");
            responses.put(r);
        }
        return reply;
    }

    private boolean handleOutboundCommand(Caller c, String cmd, String details) {
        switch (cmd) {
            case OUT_INIT_DEVICE_ID: {
                linkDevice(details.isEmpty() ? c.device : details.trim(), c.user);
                return true;
            }
            case OUT_ENABLE_SYNC: {
                devices.get(c.device).syncOff = false;
                String[] parts = details.split(";", 2);
                String uid = parts[0];
                if (!uid.isEmpty()) {
                    SharedList list = lists.get(uid);
                    if (list == null) {
                        list = new SharedList(uid, parts.length > 1 ? parts[1] : "", c.user);
                        lists.put(uid, list);
                    }
                    if (list.isMember(c.user)) {
                        list.deviceSynced = true;
                    }
                }
                return true;
            }
            case OUT_REQUEST_FOR_UPLOAD_SIGNAL: {
                String[] parts = details.split(";");
                String requester = parts.length > 1 && !parts[0].isEmpty() ? parts[0] : c.device;
                String uid = parts.length > 1 ? parts[1] : parts[0];
                if (uid.isEmpty()) {
                    return true;
                }
                SharedList list = lists.get(uid);
                List<String> people = list != null && list.isMember(c.user) ? list.memberKeys() : List.of(c.user);
                for (String person : people) {
                    for (String device : devicesOf(person)) {
                        if (!device.equals(requester) && !device.equals(c.device)) {
                            queueCommand(device, IN_REQUEST_FOR_UPLOAD, uid);
                        }
                    }
                }
                return true;
            }
            case OUT_DISABLE_SYNC_DEVICE: {
                devices.get(c.device).syncOff = true;
                return true;
            }
            default:
                return false;
        }
    }

    private JSONObject retrieveCommands(Call call) throws JSONException {
        Caller c = caller(call);
        if (c == null) {
            return loginRequired();
        }
        Set<String> known = splitIds(call.param("filter_ids"));
        JSONArray cmds = new JSONArray();
        for (Command cmd : commands.values()) {
            if (cmd.device.equals(c.device) && !known.contains(Integer.toString(cmd.id))) {
                JSONObject o = new JSONObject();
                o.put("id", cmd.id);
                o.put("cmd", cmd.cmd);
                o.put("details", cmd.details);
                cmds.put(o);
            }
        }
        JSONObject o = envelope("SUCCESS", "OK");
        o.put("cmds", cmds);
        return o;
    }

    private JSONObject acknowledgeCommands(Call call) throws JSONException {
        Caller c = caller(call);
        String device = call.param("device_id");
        if (device.isEmpty()) {
            device = c != null ? c.device : call.cookies.getOrDefault(DEVICE_COOKIE, "");
        }
        JSONObject reply = envelope("SUCCESS", "OK");
        JSONArray echoed = new JSONArray();
        reply.put("responses", echoed);
        JSONArray responses;
        try {
            responses = new JSONArray(call.param("responses"));
        } catch (JSONException e) {
            return reply;
        }
        for (int i = 0; i < responses.length(); i++) {
            JSONObject r = responses.optJSONObject(i);
            if (r == null) {
                continue;
            }
            int id;
            try {
                id = r.getInt("cmd_id");
            } catch (JSONException e) {
                continue;
            }
            Command cmd = commands.get(id);
            boolean mine = cmd != null && (cmd.device.equals(device)
                    || (c != null && c.user.equals(ownerOf(cmd.device))));
            if (mine) {
                commands.remove(id);
            }
            if (mine || cmd == null) {
                JSONObject o = new JSONObject();
                o.put("cmd_id", id);
                echoed.put(o);
            }
        }
        return reply;
    }

    // ---------------------------------------------------------------- list items (sync download, download response, upload)

    private JSONObject download(Call call) throws JSONException {
        Caller c = caller(call);
        if (c == null) {
            return loginRequired();
        }
        boolean wantSynced = "1".equals(call.param("sync_stat").trim()) && !devices.get(c.device).syncOff;
        Map<String, Long> marks = deliveredMarks(c.device);
        Map<String, Long> offers = offeredMarks(c.device);
        JSONArray items = new JSONArray();
        JSONArray listEntries = new JSONArray();
        for (SharedList list : lists.values()) {
            if (!list.isMember(c.user)) {
                continue;
            }
            boolean shared = list.memberKeys().size() > 1;
            if (!shared && !(list.deviceSynced && wantSynced)) {
                continue;
            }
            Long markObj = marks.get(list.uid);
            long mark = markObj == null ? 0 : markObj;
            boolean full = mark == FULL_RESEND;
            int before = items.length();
            for (Item item : list.items.values()) {
                boolean skip = full ? item.deleted : (item.seq <= mark || c.device.equals(item.originDevice));
                if (skip) {
                    continue;
                }
                if (item.deleted && mark <= 0) {
                    continue;   // the device never had this list's items: no tombstones needed
                }
                items.put(itemJson(list.uid, item));
            }
            if (items.length() > before) {
                offers.put(list.uid, list.maxSeq);
                JSONObject entry = new JSONObject();
                entry.put("uid", list.uid);
                entry.put("name", list.name == null ? "" : list.name);
                entry.put("op_type", "normal");
                listEntries.put(entry);
            } else {
                marks.put(list.uid, list.maxSeq);   // nothing to send: up to date
                offers.remove(list.uid);
            }
        }
        Set<String> deletes = listDeletes.remove(c.device);   // delivered once sent (no list_sync_download_response_api.php without items)
        if (deletes != null) {
            for (String uid : deletes) {
                JSONObject entry = new JSONObject();
                entry.put("uid", uid);
                entry.put("name", "");
                entry.put("op_type", "delete");
                listEntries.put(entry);
            }
        }
        JSONObject o = new JSONObject();
        o.put("TYPE", "SUCCESS");
        o.put("MSG", items);
        o.put("LISTS", listEntries);
        return o;
    }

    private JSONObject itemJson(String uid, Item item) throws JSONException {
        JSONObject o = new JSONObject();
        o.put("list_uid", uid);
        o.put("item_id", item.id);
        o.put("deleted_flag", item.deleted ? 1 : 0);
        if (item.deleted) {
            return o;
        }
        JSONObject f = item.fields;
        o.put("item_name", text(f, "item_name"));
        for (String k : new String[] {"item_stat", "notes", "datetime_created", "datetime_completed"}) {
            if (f.has(k) && !f.isNull(k)) {
                o.put(k, f.optString(k, ""));
            }
        }
        Integer quantity = quantity(f.opt("quantity"));
        if (quantity != null) {
            o.put("quantity", quantity.toString());
        }
        Double price = number(f.opt("price"));
        if (price != null) {
            o.put("price", price.doubleValue());
        }
        return o;
    }

    private JSONObject acknowledgeDownload(Call call) throws JSONException {
        Caller c = caller(call);
        if (c == null) {
            return loginRequired();
        }
        Set<String> uids = new LinkedHashSet<>();
        try {
            JSONArray acks = new JSONObject(call.param("response")).getJSONArray("response");
            for (int i = 0; i < acks.length(); i++) {
                JSONObject a = acks.optJSONObject(i);
                if (a != null && a.has("list_uid")) {
                    uids.add(a.getString("list_uid"));
                }
            }
        } catch (JSONException e) {
            return envelope("ERROR", "Unreadable acknowledgement.");
        }
        Map<String, Long> offers = offeredMarks(c.device);
        Map<String, Long> marks = deliveredMarks(c.device);
        for (String uid : uids) {
            Long offer = offers.remove(uid);
            if (offer != null) {
                marks.put(uid, offer);
            }
        }
        return envelope("SUCCESS", "OK");
    }

    private JSONObject upload(Call call) throws JSONException {
        Caller c = caller(call);
        if (c == null) {
            return loginRequired();
        }
        JSONArray uploaded;
        try {
            uploaded = new JSONObject(call.param("lists")).getJSONArray("lists");
        } catch (JSONException e) {
            return envelope("ERROR", "Unreadable upload.");
        }
        JSONArray response = new JSONArray();
        for (int i = 0; i < uploaded.length(); i++) {
            JSONObject entry = uploaded.optJSONObject(i);
            if (entry == null || entry.optString("list_uid", "").isEmpty() || entry.isNull("list_uid")) {
                continue;
            }
            String uid = entry.getString("list_uid");
            int op = entry.optInt("op_type", OP_UPDATE);
            JSONObject r = new JSONObject();
            r.put("uid", uid);
            r.put("op_type", op);
            if (op == OP_DELETE_LIST) {
                deleteListFor(c, uid);
                r.put("list_status", "DELETED");
            } else if (op == OP_UPDATE) {
                SharedList list = lists.get(uid);
                if (list == null) {
                    String name = entry.isNull("list_name") ? "" : entry.optString("list_name", "");
                    list = new SharedList(uid, name, c.user);
                    lists.put(uid, list);
                }
                if (!list.isMember(c.user)) {
                    r.put("list_status", "NOT_SHARED");
                } else {
                    if (entry.optInt("sync_stat", 0) == 1) {
                        list.deviceSynced = true;
                    }
                    r.put("list_status", "OK");
                    r.put("item_responses", storeItems(c, list, entry));
                }
            } else {
                continue;   // unknown list op: leave it out rather than answer something the client rejects
            }
            response.put(r);
        }
        JSONObject o = envelope("SUCCESS", "OK");
        o.put("response", response);
        return o;
    }

    private JSONArray storeItems(Caller c, SharedList list, JSONObject entry) throws JSONException {
        JSONArray responses = new JSONArray();
        JSONArray updates = entry.optJSONArray("items_update");
        for (int i = 0; updates != null && i < updates.length(); i++) {
            JSONObject u = updates.optJSONObject(i);
            String id = u == null || u.isNull("item_id") ? "" : u.optString("item_id", "");
            if (id.isEmpty()) {
                continue;
            }
            JSONObject fields = new JSONObject();
            for (Iterator<String> keys = u.keys(); keys.hasNext(); ) {
                String k = keys.next();
                if (!k.equals("item_id") && !k.equals("op_type") && !u.isNull(k)) {
                    fields.put(k, u.get(k));
                }
            }
            Item item = list.items.computeIfAbsent(id, Item::new);
            item.fields = fields;   // the client sends the whole item: last writer wins
            item.deleted = false;
            touch(list, item, c);
            responses.put(itemResponse(id, "SUCCESS", OP_UPDATE));
        }
        JSONArray deletes = entry.optJSONArray("items_delete");
        for (int i = 0; deletes != null && i < deletes.length(); i++) {
            JSONObject d = deletes.optJSONObject(i);
            String id = d == null || d.isNull("item_id") ? "" : d.optString("item_id", "");
            if (id.isEmpty()) {
                continue;
            }
            Item item = list.items.computeIfAbsent(id, Item::new);
            item.deleted = true;
            item.fields = new JSONObject();
            touch(list, item, c);
            responses.put(itemResponse(id, "DELETED", OP_DELETE_ITEM));
        }
        return responses;
    }

    private void touch(SharedList list, Item item, Caller c) {
        item.seq = ++changeSeq;
        item.originDevice = c.device;
        item.modifiedBy = c.user;
        list.maxSeq = item.seq;
    }

    private static JSONObject itemResponse(String id, String status, int op) throws JSONException {
        JSONObject o = new JSONObject();
        o.put("id", id);
        o.put("status", status);
        o.put("op_type", op);
        return o;
    }

    /** list_sync_upload_api.php op_type 2: the caller drops the list; the last member's drop deletes it. Idempotent. */
    private void deleteListFor(Caller c, String uid) {
        SharedList list = lists.get(uid);
        if (list == null || !list.isMember(c.user)) {
            return;
        }
        List<String> others = list.memberKeys();
        others.remove(c.user);
        if (others.isEmpty()) {
            lists.remove(uid);
            for (String device : devicesOf(c.user)) {
                Map<String, Long> marks = delivered.get(device);
                if (!device.equals(c.device) && marks != null && marks.containsKey(uid)) {
                    listDeletes.computeIfAbsent(device, d -> new LinkedHashSet<>()).add(uid);
                }
            }
            for (String device : new ArrayList<>(delivered.keySet())) {
                forgetDelivery(device, uid);
            }
            for (Message m : messages.values()) {
                if (uid.equals(m.listUid) && "SHARED".equals(m.type) && PENDING.equals(m.status)) {
                    m.status = DELETED;   // outstanding invitations to a list that is gone
                }
            }
            return;
        }
        list.members.put(c.user, REMOVED);
        if (c.user.equals(list.owner)) {
            list.owner = others.get(0);
        }
        String leaver = email(c.user);
        for (String member : others) {
            addMessage(member, leaver, "UNSHARED", leaver, uid);
        }
        for (String device : devicesOf(c.user)) {
            forgetDelivery(device, uid);
        }
    }

    // ---------------------------------------------------------------- barcodes (look-up, add, vote)

    private JSONObject lookupBarcode(Call call) throws JSONException {
        String format = call.param("format");
        String code = call.param("code");
        Barcode best = null;
        for (Barcode b : barcodes.values()) {
            if (b.format.equals(format) && b.code.equals(code) && (best == null || b.score() > best.score())) {
                best = b;
            }
        }
        if (best == null) {
            return envelope("FAILED", "Unknown barcode.");
        }
        return envelope("SUCCESS", best.id + ";" + best.product);
    }

    private JSONObject addBarcode(Call call) throws JSONException {
        String format = call.param("format");
        String code = call.param("code");
        String product = call.param("product").replace(';', ',').trim();   // ';' separates id and name in barcode_lookup_api.php
        if (code.isEmpty() || product.isEmpty()) {
            return envelope("FAILED", "A barcode and a product name are needed.");
        }
        for (Barcode b : barcodes.values()) {
            if (b.format.equals(format) && b.code.equals(code) && b.product.equalsIgnoreCase(product)) {
                return envelope("SUCCESS", "Product already known.");
            }
        }
        int id = nextBarcodeId++;
        barcodes.put(id, new Barcode(id, format, code, product));
        return envelope("SUCCESS", "Product added.");
    }

    private JSONObject voteBarcode(Call call) throws JSONException {
        Barcode b;
        try {
            b = barcodes.get(Integer.parseInt(call.param("id").trim()));
        } catch (NumberFormatException e) {
            b = null;
        }
        if (b == null) {
            return envelope("FAILED", "Unknown product entry.");
        }
        String vote = call.param("vote_type");
        if (!vote.equals("VOTE_UP") && !vote.equals("VOTE_DN")) {
            return envelope("FAILED", "Unknown vote.");
        }
        String user = userOf(call);
        String deviceId = call.cookies.get(DEVICE_COOKIE);
        String voter = user != null ? "user:" + user
                : deviceId != null && !deviceId.isEmpty() ? "device:" + deviceId : null;
        if (voter == null) {
            return envelope("FAILED", "Votes need a login or a device id.");
        }
        b.votes.put(voter, vote.equals("VOTE_UP") ? 1 : -1);   // one vote per voter; a new one replaces it
        return envelope("SUCCESS", "Vote recorded.");
    }

    // ---------------------------------------------------------------- helpers

    private static Reply reply(JSONObject body) {
        return new Reply(body, null);
    }

    private static JSONObject envelope(String type, String msg) throws JSONException {
        JSONObject o = new JSONObject();
        o.put("TYPE", type);
        o.put("MSG", msg);
        return o;
    }

    private static JSONObject loginRequired() throws JSONException {
        return envelope("ERROR", LOGIN_REQUIRED);
    }

    private static String key(String email) {
        return email.trim().toLowerCase(Locale.ROOT);
    }

    private static boolean validEmail(String email) {
        int at = email.indexOf('@');
        return at > 0 && at < email.length() - 1 && email.indexOf('@', at + 1) < 0
                && email.chars().noneMatch(ch -> ch <= ' ' || ch == ';' || ch == '"' || ch == ',');
    }

    private String email(String userKey) {
        User u = users.get(userKey);
        return u == null ? userKey : u.email;
    }

    private String userOf(Call call) {
        String token = call.cookies.get(SESSION_COOKIE);
        return token == null ? null : sessions.get(token);
    }

    /** The logged-in caller and its device (the device_id cookie, else one stand-in device per user), or null. */
    private Caller caller(Call call) {
        String user = userOf(call);
        if (user == null) {
            return null;
        }
        String deviceId = call.cookies.get(DEVICE_COOKIE);
        String device = deviceId != null && !deviceId.isEmpty() ? deviceId : "~" + user;
        linkDevice(device, user);
        return new Caller(user, device);
    }

    private void linkDevice(String device, String user) {
        devices.computeIfAbsent(device, d -> new Device()).owner = user;
    }

    private String ownerOf(String device) {
        Device d = devices.get(device);
        return d == null ? null : d.owner;
    }

    private List<String> devicesOf(String user) {
        List<String> result = new ArrayList<>();
        for (Map.Entry<String, Device> e : devices.entrySet()) {
            if (user.equals(e.getValue().owner)) {
                result.add(e.getKey());
            }
        }
        return result;
    }

    private Map<String, Long> deliveredMarks(String device) {
        return delivered.computeIfAbsent(device, d -> new HashMap<>());
    }

    private Map<String, Long> offeredMarks(String device) {
        return offered.computeIfAbsent(device, d -> new HashMap<>());
    }

    private void forgetDelivery(String device, String uid) {
        deliveredMarks(device).remove(uid);
        offeredMarks(device).remove(uid);
    }

    private void addMessage(String to, String sender, String type, String msg, String listUid) {
        String id = "m" + runId + "-" + nextMessageNo++;
        messages.put(id, new Message(id, to, sender, type, msg == null ? "" : msg, listUid));
    }

    private Message pendingShareMessage(String to, String listUid) {
        for (Message m : messages.values()) {
            if (m.to.equals(to) && "SHARED".equals(m.type) && PENDING.equals(m.status) && m.listUid.equals(listUid)) {
                return m;
            }
        }
        return null;
    }

    private void queueCommand(String device, String cmd, String details) {
        for (Command existing : commands.values()) {
            if (existing.device.equals(device) && existing.cmd.equals(cmd) && existing.details.equals(details)) {
                return;   // already waiting for this device
            }
        }
        int id = nextCommandId++;
        commands.put(id, new Command(id, device, cmd, details));
    }

    private static Set<String> splitIds(String joined) {
        Set<String> ids = new HashSet<>();
        for (String id : joined.split(";")) {
            if (!id.trim().isEmpty()) {
                ids.add(id.trim());
            }
        }
        return ids;
    }

    private static String text(JSONObject o, String k) {
        return o.has(k) && !o.isNull(k) ? o.optString(k, "") : "";
    }

    private static Integer quantity(Object v) {
        Double d = number(v);
        if (d == null || d > Integer.MAX_VALUE || d < Integer.MIN_VALUE) {
            return null;
        }
        return (int) Math.round(d);
    }

    private static Double number(Object v) {
        if (v == null || v == JSONObject.NULL) {
            return null;
        }
        try {
            double d = v instanceof Number ? ((Number) v).doubleValue() : Double.parseDouble(v.toString().trim());
            return Double.isNaN(d) || Double.isInfinite(d) ? null : d;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private void setPassword(User user, String password) {
        user.salt = new byte[16];
        random.nextBytes(user.salt);
        user.hash = hash(password, user.salt);
    }

    private static boolean passwordMatches(User user, String password) {
        return MessageDigest.isEqual(user.hash, hash(password, user.salt));
    }

    private static byte[] hash(String password, byte[] salt) {
        try {
            PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), salt, 10_000, 256);
            return SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).getEncoded();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("PBKDF2 unavailable", e);
        }
    }

    private String randomToken(int hexChars) {
        StringBuilder sb = new StringBuilder();
        while (sb.length() < hexChars) {
            sb.append(Integer.toHexString(random.nextInt(16)));
        }
        return sb.toString();
    }

    private String randomCode(int length) {
        String alphabet = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(alphabet.charAt(random.nextInt(alphabet.length())));
        }
        return sb.toString();
    }
}

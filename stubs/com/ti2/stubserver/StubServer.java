// Stands in for the app's servers (ACS/MCS login and presence, BSS organisation and favourites, SCS profiles and push ids, RMS rooms, CS content, and the SCF session socket), on loopback only.
package com.ti2.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Run alone: java -cp ... com.ti2.stubserver.StubServer [dataFile] [httpPort] [scfPort] [http|https]
 * In process: StubServer.start(dataFile, httpPort, scfPort, https), then point PTTEngineer's
 * direct-input host/port/protocol at getHost()/getHttpPort()/getProtocol(). With https the
 * certificate is self-signed: an in-process client trusts it through getTls().clientContext.
 */
public class StubServer {
    public static final String DEFAULT_DATA = "stubs/com/ti2/stubserver/server-data.json";
    public static final int SCF_START_BIT = 0x7E;
    public static final int SCF_VERSION = 1;

    private final StubData data;
    private final HttpServer http;
    private final StubScf scf;
    private final StubTls tls;
    private final AtomicInteger callIds = new AtomicInteger();

    public StubServer(String dataFile, int httpPort, int scfPort, boolean https) throws Exception {
        data = new StubData(dataFile);
        InetSocketAddress address = new InetSocketAddress(InetAddress.getLoopbackAddress(), httpPort);
        if (https) {
            tls = new StubTls();
            HttpsServer server = HttpsServer.create(address, 0);
            server.setHttpsConfigurator(new HttpsConfigurator(tls.serverContext));
            http = server;
        } else {
            tls = null;
            http = HttpServer.create(address, 0);
        }
        http.createContext("/", this::handle);
        http.start();
        scf = new StubScf(this, data, scfPort);
    }

    public static StubServer start(String dataFile, int httpPort, int scfPort, boolean https) throws Exception {
        return new StubServer(dataFile != null ? dataFile : DEFAULT_DATA, httpPort, scfPort, https);
    }

    public static void main(String[] args) throws Exception {
        StubServer s = start(args.length > 0 ? args[0] : DEFAULT_DATA, args.length > 1 ? Integer.parseInt(args[1]) : 8443,
                args.length > 2 ? Integer.parseInt(args[2]) : 0, args.length > 3 && args[3].equals("https"));
        System.out.println("stub server: " + s.getProtocol() + "://" + s.getHost() + ":" + s.getHttpPort() + "  scf tcp " + s.getHost() + ":" + s.getScfPort());
    }

    public void stop() {
        http.stop(0);
        scf.stop();
    }

    public String getHost() { return InetAddress.getLoopbackAddress().getHostAddress(); }
    public String getProtocol() { return tls != null ? "https" : "http"; }
    public StubTls getTls() { return tls; }
    public int getHttpPort() { return http.getAddress().getPort(); }
    public int getScfPort() { return scf.getPort(); }
    public StubData getData() { return data; }
    public StubScf getScf() { return scf; }

    // ---------------------------------------------------------------- HTTP

    static class Reply {
        final int code;
        final String body;
        final byte[] raw;
        Reply(int code, JsonElement body) { this.code = code; this.body = body != null ? body.toString() : ""; this.raw = null; }
        Reply(int code, byte[] raw) { this.code = code; this.body = ""; this.raw = raw; }
    }

    private void handle(HttpExchange ex) throws IOException {
        Reply r;
        try {
            r = route(ex);
        } catch (RuntimeException e) {
            e.printStackTrace();
            r = new Reply(400, (JsonElement) null);
        }
        byte[] out = r.raw != null ? r.raw : r.body.getBytes(StandardCharsets.UTF_8);
        if (out.length > 0) ex.getResponseHeaders().add("Content-Type", r.raw != null ? "application/octet-stream" : "application/json");
        ex.sendResponseHeaders(r.code, out.length > 0 ? out.length : -1);
        if (out.length > 0) try (OutputStream os = ex.getResponseBody()) { os.write(out); }
        ex.close();
    }

    private Reply route(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        byte[] raw = readAll(ex.getRequestBody());
        if (path.startsWith("/cs/")) return content(ex, path, raw);
        JsonObject body = raw.length > 0 ? StubScf.parse(raw) : null;
        if (path.equals("/acs/authinfo") || path.equals("/acs/poweron")) return login(ex, q, body);
        // the temporary password goes by SMS to a user's own number; an unknown number is refused
        if (path.equals("/scs/password/temporary")) return new Reply(data.byMdn(q.get("e164")) != null ? 200 : 404, (JsonElement) null);

        StubData.User u = null;
        try {
            u = data.byToken(Long.parseLong(hdr(ex, "tn-iuid")), hdr(ex, "tn-auth-key"));
        } catch (NumberFormatException e) { }
        if (u == null && path.equals("/mcs/crash")) {
            // crash reports carry the user and number, not the auth key
            StubData.User c = data.byMdn(hdr(ex, "tn-req-user"));
            if (c != null && String.valueOf(c.iuid).equals(hdr(ex, "tn-iuid"))) u = c;
        }
        if (u == null) return new Reply(401, (JsonElement) null);
        if (body == null) body = new JsonObject();
        if (path.startsWith("/bss/") && body.has("bssId")
                && (!u.str("bssId").equals(str(body, "bssId")) || !digest(u.str("password")).equals(str(body, "bssPwd")))) {
            return new Reply(401, (JsonElement) null);
        }

        switch (path) {
            case "/mcs/presence":
                u.presence = Integer.parseInt(hdr(ex, "tn-presence"));
                return new Reply(200, (JsonElement) null);
            case "/mcs/crash":
                synchronized (data) { data.crashLogs.add(u.iuid + " " + body); }
                return new Reply(200, (JsonElement) null);
            case "/mcs/bss/logout":
            case "/bss/logout":
                u.token = null;
                scf.drop(u.iuid);
                return new Reply(200, (JsonElement) null);
            case "/bss/organization/update":
                return new Reply(200, organization());
            case "/bss/favorite/info":
            case "/bss/favorite/add":
            case "/bss/favorite/remove":
                return new Reply(200, favorites(u.favSids, path, body, "sidInfo"));
            case "/bss/favorite/member/info":
            case "/bss/favorite/member/add":
            case "/bss/favorite/member/remove":
                return new Reply(200, favorites(u.favIuids, path, body, "memberInfo"));
            case "/scs/push":
                u.pushId = q.get("push-id");
                return new Reply(200, (JsonElement) null);
            case "/scs/profile/my":
                return new Reply(200, profile(u));
            case "/scs/profile/friend": {
                StubData.User f = q.containsKey("iuid") && !"0".equals(q.get("iuid"))
                        ? data.users.get(Long.parseLong(q.get("iuid"))) : data.byMdn(q.get("mdn"));
                return f == null ? new Reply(404, (JsonElement) null) : new Reply(200, profile(f));
            }
            case "/scs/profile/partial": {
                if (!"nickname".equals(q.get("type")) || !body.has("nickname")) return new Reply(400, (JsonElement) null);
                u.nickname = body.get("nickname").getAsString();
                return new Reply(200, profile(u));
            }
            case "/scs/contact/friend-sync": {
                StubData.User f = data.users.get(body.has("iuid") ? body.get("iuid").getAsLong() : 0L);
                if (f == null) return new Reply(400, (JsonElement) null);
                synchronized (data) {
                    if (body.has("type") && body.get("type").getAsInt() == 3) u.friends.remove(f.iuid); else u.friends.add(f.iuid);
                }
                return new Reply(200, new JsonObject());
            }
            case "/scs/contact/oem-sync": {
                // the numbers sent that belong to users become friends; the answer lists every friend
                synchronized (data) {
                    if (body.has("list") && body.get("list").isJsonArray()) for (JsonElement e : body.getAsJsonArray("list")) {
                        StubData.User f = data.byMdn(str(e.getAsJsonObject(), "name"));
                        if (f != null && f.iuid != u.iuid) u.friends.add(f.iuid);
                    }
                    JsonArray list = new JsonArray();
                    for (long iuid : u.friends) {
                        JsonObject c = new JsonObject();
                        c.addProperty("name", data.users.get(iuid).str("mdn"));
                        c.addProperty("type", data.users.get(iuid).token != null ? 2 : 1);
                        c.addProperty("iuid", iuid);
                        list.add(c);
                    }
                    JsonObject res = new JsonObject();
                    res.addProperty("type", body.has("type") ? body.get("type").getAsInt() : -1);
                    res.add("list", list);
                    return new Reply(200, res);
                }
            }
            case "/aos/location/store":
                synchronized (data) {
                    if (body.has("locations")) for (JsonElement e : body.getAsJsonArray("locations")) u.locations.add(e);
                }
                return new Reply(200, (JsonElement) null);
            case "/aos/location/history": {
                StubData.User t = data.users.get(body.has("iuid") ? body.get("iuid").getAsLong() : u.iuid);
                if (t == null) return new Reply(404, (JsonElement) null);
                JsonObject res = new JsonObject();
                synchronized (data) { res.add("locations", t.locations.deepCopy()); }
                return new Reply(200, res);
            }
            default:
                if (path.startsWith("/rms/")) return rms(u, path.substring(5), body);
                return new Reply(404, (JsonElement) null);
        }
    }

    private Reply login(HttpExchange ex, Map<String, String> q, JsonObject body) {
        String deviceId = q.get("device-id");
        StubData.User u;
        if (body == null || !body.has("bss-id")) {
            u = data.byDevice(deviceId);
            if (u == null) return new Reply(404, (JsonElement) null);
        } else {
            u = data.byBssId(body.get("bss-id").getAsString());
            if (u == null) return new Reply(404, (JsonElement) null);
            // a wrong password is refused as an unknown ID is: the login screen's "member login failed"
            if (!body.has("bss-pwd") || !digest(u.str("password")).equals(body.get("bss-pwd").getAsString())) return new Reply(404, (JsonElement) null);
        }
        String version = hdr(ex, "tn-version");
        if (!version.isEmpty() && older(version, data.app().get("minVersion").getAsString())) {
            JsonObject res = new JsonObject();
            res.add("app-update", appUpdate(1));
            return new Reply(406, res);
        }
        boolean elsewhere = u.token != null && u.deviceId != null && !u.deviceId.equals(deviceId);
        boolean takeOver = u.src.has("multiLogin") && u.src.get("multiLogin").getAsBoolean();
        if (elsewhere && !(takeOver && "1".equals(q.get("re-auth")))) {
            // the client asks again with re-auth=1 only when loginAllowed says it may take over
            JsonObject res = new JsonObject();
            res.addProperty("loginAllowed", takeOver);
            return new Reply(409, res);
        }
        if (elsewhere) {
            // the other device is told to log out before its session is dropped
            JsonObject ev = scf.event("control/logout/request", 0, u);
            ev.addProperty("logout_type", "duplicate");
            scf.push(u.iuid, 0, 0, 500000, 0, ev);
        }
        // the same device signing in again (the main screen's power-on does) keeps its key, so its requests in flight stay valid
        String token = u.token != null && deviceId != null && deviceId.equals(u.deviceId) ? u.token : data.issueToken(u);
        scf.drop(u.iuid);
        u.deviceId = deviceId;
        return new Reply(200, authInfo(u, token));
    }

    private JsonObject authInfo(StubData.User u, String token) {
        JsonObject cp = data.company();
        JsonObject res = new JsonObject();
        res.addProperty("auth-key", token);
        res.addProperty("bss-id", u.str("bssId"));
        res.addProperty("cp-code", cp.get("cpCode").getAsString());
        res.addProperty("subs-type", u.num("subsType"));
        res.addProperty("phone-no", u.str("mdn"));
        JsonArray servers = new JsonArray();
        servers.add(server("WS", getProtocol(), getHttpPort()));
        servers.add(server("SCF", "tcp", getScfPort()));
        res.add("servers", servers);
        res.add("profile", profile(u));
        JsonObject notice = new JsonObject();
        notice.add("notice", notice());
        notice.add("bss-notice", notice());
        res.add("notice-info", notice);
        JsonObject help = new JsonObject();
        help.addProperty("help-cnt", 0);
        help.addProperty("help-url", "");
        help.addProperty("last-help-id", 0);
        res.add("help", help);
        if (older(data.app().get("minVersion").getAsString(), data.app().get("latestVersion").getAsString())) res.add("app-update", appUpdate(0));
        JsonObject emp = new JsonObject();
        emp.addProperty("auth-key", token);
        emp.addProperty("cp-code", cp.get("cpCode").getAsString());
        emp.addProperty("cp-name", cp.get("cpName").getAsString());
        emp.addProperty("cp-eng-name", cp.get("cpEngName").getAsString());
        emp.addProperty("cp-tel", cp.get("cpTel").getAsString());
        emp.addProperty("dp-tag", cp.get("dpTag").getAsString());
        emp.addProperty("cp-org-manage-flag", cp.get("orgManage").getAsInt());
        emp.addProperty("bss-id", u.str("bssId"));
        emp.addProperty("emp-mdn", u.str("mdn"));
        emp.addProperty("emp-grade", u.num("grade"));
        emp.addProperty("interrupt", 0);
        emp.addProperty("lc-use-yn", 0);
        res.add("bss-emp-info", emp);
        JsonObject cfg = data.config();
        JsonObject conf = new JsonObject();
        conf.addProperty("holding-time", cfg.get("holdingTime").getAsInt());
        conf.addProperty("p-talk-time", cfg.get("talkTime").getAsInt());
        conf.addProperty("p-pbx-auth", cfg.get("pbxAuth").getAsInt());
        res.add("config-info", conf);
        res.addProperty("ch-auth", cfg.get("channelAuth").getAsInt());
        res.addProperty("h265-use", 0);
        res.addProperty("sfu-use", 0);
        res.add("pbx-prefix", new JsonArray());
        // the data's event notice, while switched on, comes with every login
        JsonObject event = data.root.getAsJsonObject("eventNotice");
        if (event != null && event.get("on").getAsBoolean()) res.add("event-notice", event.get("notice"));
        if (cp.has("powerPttSid")) {
            JsonObject ci = new JsonObject();
            ci.addProperty("power-ptt-sid", cp.get("powerPttSid").getAsLong());
            res.add("bss-company-info", ci);
        }
        return res;
    }

    private JsonObject server(String name, String protocol, int port) {
        JsonObject c = new JsonObject();
        c.addProperty("protocol", protocol);
        c.addProperty("ip", getHost());
        c.addProperty("port", port);
        JsonArray list = new JsonArray();
        list.add(c);
        JsonObject s = new JsonObject();
        s.addProperty("name", name);
        s.add("connections", list);
        return s;
    }

    private JsonObject notice() {
        JsonObject n = new JsonObject();
        n.addProperty("new-notice-cnt", 0);
        n.addProperty("last-notice-time", "");
        n.addProperty("last-notice-id", 0);
        return n;
    }

    private JsonObject appUpdate(int force) {
        JsonObject a = new JsonObject();
        a.addProperty("force-update", force);
        a.addProperty("app-version", data.app().get("latestVersion").getAsString());
        a.addProperty("app-download-url", data.app().get("downloadUrl").getAsString());
        return a;
    }

    JsonObject profile(StubData.User u) {
        JsonObject p = new JsonObject();
        p.addProperty("iuid", u.iuid);
        p.addProperty("e164", u.str("mdn"));
        p.addProperty("nickname", u.name());
        p.addProperty("status-message", "");
        p.addProperty("call-number", u.num("callNumber"));
        p.addProperty("pic-type", 0);
        p.addProperty("default-img-num", 0);
        p.addProperty("image", "");
        p.addProperty("thumbnail", "");
        return p;
    }

    /** The JSUser shape (iuid, mdn, name) the SCF pushes carry in "from". */
    JsonObject user(StubData.User u) {
        JsonObject o = new JsonObject();
        o.addProperty("iuid", u.iuid);
        o.addProperty("mdn", u.str("mdn"));
        o.addProperty("name", u.name());
        return o;
    }

    // ---------------------------------------------------------------- BSS

    private JsonObject organization() {
        JsonObject cp = data.company();
        JsonObject res = new JsonObject();
        JsonObject cpInfo = new JsonObject();
        for (String k : new String[]{"cpCode", "cpName", "dpTag", "cpTel", "licenseStart", "licenseEnd"}) cpInfo.addProperty(k, cp.get(k).getAsString());
        cpInfo.addProperty("maxEmpCnt", cp.get("maxEmpCnt").getAsInt());
        cpInfo.addProperty("maxChannelCnt", cp.get("maxChannelCnt").getAsInt());
        cpInfo.addProperty("cpStatus", 1);
        cpInfo.addProperty("cpActive", 1);
        cpInfo.addProperty("cpOrgManageFlag", cp.get("orgManage").getAsInt());
        res.add("cpInfo", cpInfo);
        JsonObject top = null;
        for (JsonElement e : data.departments()) {
            if (e.getAsJsonObject().get("parent").getAsLong() == 0) top = department(e.getAsJsonObject());
        }
        res.add("dpInfo", top);
        JsonArray commanders = new JsonArray();
        for (StubData.User u : data.users.values()) if (u.num("grade") == 1) commanders.add(member(u, ""));
        res.add("commanderInfo", commanders);
        res.add("roipInfo", new JsonArray());
        return res;
    }

    private JsonObject department(JsonObject dp) {
        String code = dp.get("dpCode").getAsString();
        JsonObject o = new JsonObject();
        o.add("dpCode", dp.get("dpCode"));
        o.addProperty("dpName", dp.get("dpName").getAsString());
        o.add("parentDpCode", dp.get("parent"));
        JsonArray members = new JsonArray();
        for (StubData.User u : data.users.values()) if (u.str("dpCode").equals(code)) members.add(member(u, dp.get("dpName").getAsString()));
        o.add("memberInfo", members);
        JsonArray children = new JsonArray();
        for (JsonElement e : data.departments()) {
            if (e.getAsJsonObject().get("parent").getAsString().equals(code)) children.add(department(e.getAsJsonObject()));
        }
        o.add("dpInfo", children);
        return o;
    }

    private JsonObject member(StubData.User u, String dpName) {
        JsonObject m = new JsonObject();
        m.addProperty("iuid", u.iuid);
        m.addProperty("empName", u.name());
        m.addProperty("empMdn", u.str("mdn"));
        m.addProperty("callNumber", u.num("callNumber"));
        m.addProperty("positionName", u.str("position"));
        m.addProperty("dpCode", u.num("dpCode"));
        m.addProperty("dpName", dpName);
        m.addProperty("presence", u.presence);
        m.addProperty("subsType", u.num("subsType"));
        m.addProperty("empGrade", u.num("grade"));
        m.addProperty("isLogin", u.token != null ? 1 : 0);
        return m;
    }

    private JsonObject favorites(java.util.Set<Long> set, String path, JsonObject body, String key) {
        synchronized (data) {
            if (body.has(key) && !path.endsWith("/info")) {
                for (JsonElement e : body.getAsJsonArray(key)) {
                    if (path.endsWith("/add")) set.add(e.getAsLong()); else set.remove(e.getAsLong());
                }
            }
            JsonObject res = new JsonObject();
            JsonArray list = new JsonArray();
            for (long v : set) list.add(v);
            res.add(key, list);
            return res;
        }
    }

    // ---------------------------------------------------------------- RMS

    private Reply rms(StubData.User u, String ctype, JsonObject body) {
        long sid = body.has("sid") ? body.get("sid").getAsLong() : 0;
        StubData.Room room = data.rooms.get(sid);
        JsonObject res = new JsonObject();
        res.addProperty("content_type", ctype);
        switch (ctype) {
            case "room/show":
                if (room == null && data.users.containsKey(-sid)) {
                    // a 1:1 room, keyed by the app as the other member's -iuid: the two of them
                    room = new StubData.Room();
                    room.sid = sid;
                    room.roomNo = "";
                    room.title = data.users.get(-sid).name();
                    room.roomType = 31;
                    room.owner = u.iuid;
                    room.members.add(u.iuid);
                    room.members.add(-sid);
                }
                if (room == null || !room.members.contains(u.iuid) && !room.password.isEmpty()
                        && !room.password.equals(str(body, "password"))) return new Reply(404, (JsonElement) null);
                return new Reply(200, roomDetail(room, res));
            case "room/show-my-list": {
                JsonArray join = new JsonArray(), own = new JsonArray();
                for (StubData.Room r : data.roomsOf(u.iuid)) (r.owner == u.iuid ? own : join).add(roomListValue(r));
                res.add("join_room_list", join);
                res.add("owner_room_list", own);
                return new Reply(200, res);
            }
            case "seek/channel-list": {
                int no = body.has("room_no") ? body.get("room_no").getAsInt() : 0;
                int dir = body.has("direction") ? body.get("direction").getAsInt() : 1;
                List<StubData.Room> found = new ArrayList<>();
                for (StubData.Room r : data.rooms.values()) {
                    int rn = Integer.parseInt(r.roomNo);
                    if (r.roomType <= 5 && (dir >= 0 ? rn >= no : rn <= no)) found.add(r);
                }
                found.sort((a, b) -> dir >= 0 ? Integer.parseInt(a.roomNo) - Integer.parseInt(b.roomNo) : Integer.parseInt(b.roomNo) - Integer.parseInt(a.roomNo));
                JsonArray list = new JsonArray();
                for (StubData.Room r : found.subList(0, Math.min(found.size(), 20))) list.add(roomListValue(r));
                res.add("room_list", list);
                return new Reply(200, res);
            }
            case "room/open":
            case "room/open/channel-byChat": {
                if (ctype.equals("room/open/channel-byChat")) {
                    if (room == null) return new Reply(404, (JsonElement) null);
                    StubData.Room r = data.createRoom(str(body, "title"), 4, u.iuid, "", new ArrayList<>(room.members));
                    res.addProperty("sid", r.sid);
                    res.addProperty("room_no", r.roomNo);
                    res.addProperty("result_code", 0);
                    return new Reply(200, res);
                }
                if (data.config().get("channelAuth").getAsInt() != 1 && body.get("room_type").getAsInt() <= 5) return new Reply(405, (JsonElement) null);
                List<Long> ids = new ArrayList<>();
                JsonArray results = members(u, body, ids);
                StubData.Room r = data.createRoom(str(body, "title"), body.get("room_type").getAsInt(), u.iuid, str(body, "password"), ids);
                res.addProperty("sid", r.sid);
                res.addProperty("room_no", r.roomNo);
                res.addProperty("caller_call_no", String.valueOf(u.num("callNumber")));
                res.addProperty("callee_call_no", ids.isEmpty() ? "" : String.valueOf(data.users.get(ids.get(0)).num("callNumber")));
                res.add("members", results);
                return new Reply(200, res);
            }
            case "room/edit":
                if (room == null) return new Reply(404, (JsonElement) null);
                if (room.owner != u.iuid) return new Reply(403, (JsonElement) null);
                if (body.has("title")) room.title = body.get("title").getAsString();
                scf.pushRoom(room, u.iuid, 300000, 0, scf.event("room/event/edit", room.sid, u), false);
                return new Reply(200, roomDetail(room, res));
            case "room/control/invite": {
                if (room == null || !room.members.contains(u.iuid)) return new Reply(404, (JsonElement) null);
                List<Long> ids = new ArrayList<>();
                res.add("members", members(u, body, ids));
                List<Long> others;
                JsonArray invited = new JsonArray();
                synchronized (data) {
                    others = new ArrayList<>(room.members);
                    room.members.addAll(ids);
                    for (long iuid : ids) invited.add(user(data.users.get(iuid)));
                }
                // the invited are asked to join; the room's other members see them added
                JsonObject ask = scf.event("room/control/invite", room.sid, u);
                ask.add("members", invited);
                for (long iuid : ids) scf.push(iuid, u.iuid, room.sid, 300000, 0, ask);
                JsonObject ev = scf.event("room/event/invite", room.sid, u);
                ev.add("members", invited);
                for (long iuid : others) if (iuid != u.iuid && !ids.contains(iuid)) scf.push(iuid, u.iuid, room.sid, 300000, 0, ev);
                return new Reply(200, res);
            }
            case "room/member/ban": {
                if (room == null) return new Reply(404, (JsonElement) null);
                if (room.owner != u.iuid) return new Reply(403, (JsonElement) null);
                List<Long> banned = new ArrayList<>();
                JsonArray gone = new JsonArray();
                synchronized (data) {
                    if (body.has("members")) for (JsonElement e : body.getAsJsonArray("members")) {
                        long iuid = e.getAsLong();
                        if (iuid == room.owner || !room.members.remove(iuid)) continue;
                        room.joined.remove(iuid);
                        banned.add(iuid);
                        gone.add(user(data.users.get(iuid)));
                    }
                }
                // the banned lose the room; the members left, the owner too, see them gone
                JsonObject out = scf.event("room/control/ban", room.sid, u);
                out.add("members", gone);
                for (long iuid : banned) scf.push(iuid, u.iuid, room.sid, 300000, 0, out);
                JsonObject ev = scf.event("room/event/ban", room.sid, u);
                ev.add("members", gone);
                if (!banned.isEmpty()) scf.pushRoom(room, 0, 300000, 0, ev, false);
                res.add("members", gone);
                return new Reply(200, res);
            }
            case "room/status/event/answer/deny":
                if (room == null) return new Reply(404, (JsonElement) null);
                scf.push(room.owner, u.iuid, room.sid, 300000, 0, scf.event("room/event/invite/denial", room.sid, u));
                return new Reply(200, res);
            case "room/force/invite": {
                if (room == null) return new Reply(404, (JsonElement) null);
                // every member, the maker too, is forced in by the event
                scf.pushRoom(room, 0, 300000, 0, scf.event("ope/control/force-ptt", room.sid, u), false);
                return new Reply(200, res);
            }
            case "room/record/rest-file-list": {
                if (room == null || !room.members.contains(u.iuid)) return new Reply(404, (JsonElement) null);
                JsonArray list = new JsonArray();
                synchronized (data) { for (JsonObject c : room.chats) list.add(c); }
                res.add("record_list", list);
                return new Reply(200, res);
            }
            case "stt/request/text":
                if (room == null) return new Reply(404, (JsonElement) null);
                res.add("stt_list", new JsonArray());
                return new Reply(200, res);
            default:
                return new Reply(404, (JsonElement) null);
        }
    }

    /** The users the request's "members" name (by iuid, else by number), each with its result; the found ones but the sender go into ids. */
    private JsonArray members(StubData.User u, JsonObject body, List<Long> ids) {
        JsonArray results = new JsonArray();
        if (body.has("members")) for (JsonElement e : body.getAsJsonArray("members")) {
            JsonObject m = e.getAsJsonObject();
            StubData.User t = m.has("iuid") && m.get("iuid").getAsLong() != 0
                    ? data.users.get(m.get("iuid").getAsLong()) : data.byMdn(str(m, "mdn"));
            JsonObject mr = new JsonObject();
            mr.addProperty("iuid", t != null ? t.iuid : 0);
            mr.addProperty("mdn", t != null ? t.str("mdn") : str(m, "mdn"));
            mr.addProperty("result_code", t != null ? 0 : 23);
            mr.addProperty("result_desc", t != null ? "OK" : "INVALID_TARGET");
            results.add(mr);
            if (t != null && t.iuid != u.iuid) ids.add(t.iuid);
        }
        return results;
    }

    JsonObject roomListValue(StubData.Room r) {
        JsonObject o = new JsonObject();
        o.addProperty("room_sid", r.sid);
        o.addProperty("room_no", r.roomNo);
        o.addProperty("room_type", r.roomType);
        o.addProperty("room_status", r.status);
        o.addProperty("title", r.title);
        return o;
    }

    JsonObject roomDetail(StubData.Room r, JsonObject o) {
        synchronized (data) {
            JsonObject d = roomListValue(r);
            for (Map.Entry<String, JsonElement> e : d.entrySet()) o.add(e.getKey(), e.getValue());
            o.addProperty("owner_iuid", r.owner);
            o.addProperty("password_required", r.password.isEmpty() ? 0 : 1);
            o.addProperty("member_count", r.members.size());
            JsonArray members = new JsonArray();
            for (long iuid : r.members) {
                StubData.User u = data.users.get(iuid);
                if (u == null) continue;
                JsonObject m = user(u);
                m.addProperty("owner_flag", iuid == r.owner ? "owner" : "member");
                m.addProperty("blocked", 0);
                m.addProperty("banned", 0);
                m.addProperty("status", r.joined.contains(iuid) ? 1 : 0);
                m.addProperty("accept_step", 0);
                m.addProperty("invited", 0);
                m.addProperty("beep_id", 0);
                m.addProperty("subs_type", u.num("subsType"));
                m.addProperty("presence", u.presence);
                m.addProperty("joined", r.joined.contains(iuid) ? 1 : 0);
                m.addProperty("position_name", u.str("position"));
                members.add(m);
            }
            o.add("members", members);
            return o;
        }
    }

    // ---------------------------------------------------------------- CS

    private Reply content(HttpExchange ex, String path, byte[] raw) {
        String name = path.substring(4);
        synchronized (data) {
            if (!ex.getRequestMethod().equals("GET")) {
                data.files.put(name, raw);
                JsonObject res = new JsonObject();
                res.addProperty("url", "/cs/" + name);
                return new Reply(200, res);
            }
            byte[] b = data.files.get(name);
            return b == null ? new Reply(404, (JsonElement) null) : new Reply(200, b);
        }
    }

    // ---------------------------------------------------------------- SCF data

    /** Acts on one client DATA_REQ and returns the JSON ack. */
    JsonObject onScfData(StubData.User u, long to, long sid, int fid, int action, JsonObject body) {
        StubData.Room room = data.rooms.get(sid);
        String ctype = str(body, "content_type");
        JsonObject ack = new JsonObject();
        ack.addProperty("content_type", ctype);
        ack.addProperty("sid", sid);
        if (body.has("message_id")) ack.add("message_id", body.get("message_id"));
        if (fid == 600000) {
            JsonObject ev = scf.event(action == 101 ? "location/event/info" : action == 102 ? "location/event/periodic" : "location/event/request", sid, u);
            if (body.has("poi")) ev.add("poi", body.get("poi"));
            if (body.has("target_list")) {
                for (JsonElement e : body.getAsJsonArray("target_list")) scf.push(e.getAsLong(), u.iuid, sid, fid, action, ev);
            } else if (room != null && !data.users.containsKey(to)) {
                scf.pushRoom(room, u.iuid, fid, action, ev, false);
            } else {
                scf.push(to, u.iuid, sid, fid, action, ev);
            }
            return ack;
        }
        // a 1:1 text goes to the room -iuid of the other member, who files it under the sender's -iuid
        StubData.User peer = fid == 100000 && sid < 0 ? data.users.get(-sid) : null;
        if (peer == null && (room == null || !room.members.contains(u.iuid))) {
            ack.addProperty("result_code", 404);
            return ack;
        }
        if (fid == 100000) {
            long at = peer != null ? -u.iuid : sid;
            JsonObject msg = body.deepCopy();
            JsonObject stamp = scf.event(ctype, at, u);
            msg.add("datetime", stamp.get("datetime"));
            msg.add("from", stamp.get("from"));
            msg.addProperty("sid", at);
            if (!msg.has("message_id")) msg.add("message_id", stamp.get("message_id"));
            if (peer != null) {
                scf.push(peer.iuid, u.iuid, at, fid, action, msg);
            } else {
                synchronized (data) { room.chats.add(msg); }
                scf.pushRoom(room, u.iuid, fid, action, msg, false);
            }
            ack.add("datetime", stamp.get("datetime"));
            return ack;
        }
        boolean tel = fid == 400000;
        int presenceOfSender = u.presence;
        switch (action) {
            case 120:
            case 130: {
                String codec = codec(body);
                if (codec == null) {
                    // none of the offered codecs is one the media server has
                    ack.addProperty("result_code", 488);
                    return ack;
                }
                boolean first;
                synchronized (data) {
                    first = room.joined.isEmpty();
                    room.joined.add(u.iuid);
                }
                JsonObject joinEv = scf.event(tel ? "call/event/join" : "room/channel/user-enter", sid, u);
                joinEv.addProperty("presence", presenceOfSender);
                joinEv.addProperty("status", 1);
                if (body.has("beep_id")) joinEv.add("beep_id", body.get("beep_id"));
                if (tel && first) {
                    JsonObject ev = scf.event("call/control/connect", sid, u);
                    ev.add("room", roomDetail(room, new JsonObject()));
                    if (body.has("parent_sid")) ev.add("parent_sid", body.get("parent_sid"));
                    scf.pushRoom(room, u.iuid, fid, action, ev, false);
                } else {
                    scf.pushRoom(room, u.iuid, fid, action, joinEv, true);
                }
                // a call join also comes back to the joiner: its tel state goes on from calling (4) or ringing (3)
                if (tel) scf.push(u.iuid, u.iuid, sid, fid, action, joinEv);
                ack.add("room", roomDetail(room, new JsonObject()));
                media(ack, room, body, codec, "C" + sid + "-" + u.iuid + "-" + callIds.incrementAndGet());
                return ack;
            }
            case 121:
            case 131:
            case 132: {
                boolean last;
                synchronized (data) {
                    room.joined.remove(u.iuid);
                    last = room.joined.size() <= 1;
                    if (room.joined.isEmpty()) room.conferenceId = null;
                }
                String ev = action == 132 ? "call/event/denial" : tel ? "call/event/release"
                        : "room/channel/release".equals(ctype) ? "room/channel/user-release" : "room/channel/user-leave";
                scf.pushRoom(room, u.iuid, fid, action, scf.event(ev, sid, u), !tel || action != 132);
                if (tel && last) {
                    scf.pushRoom(room, u.iuid, fid, action, scf.event("call/event/close", sid, u), true);
                    synchronized (data) {
                        room.joined.clear();
                        room.conferenceId = null;
                    }
                }
                return ack;
            }
            case 133:
            case 134: {
                String codec = codec(body);
                if (codec == null) {
                    ack.addProperty("result_code", 488);
                    return ack;
                }
                JsonObject ev = body.deepCopy();
                JsonObject stamp = scf.event(tel ? "call/control/media-change" : "room/control/media-change", sid, u);
                for (Map.Entry<String, JsonElement> e : stamp.entrySet()) ev.add(e.getKey(), e.getValue());
                scf.pushRoom(room, u.iuid, fid, action, ev, true);
                // the same call goes on with the media of the change
                media(ack, room, body, codec, str(body, "media_change_call_id"));
                return ack;
            }
            default:
                ack.addProperty("result_code", 400);
                return ack;
        }
    }

    /** The first codec of the offer (the join's comma-separated "codec") that the media server has, or null. */
    private String codec(JsonObject body) {
        JsonObject known = data.media().getAsJsonObject("codecs");
        for (String c : str(body, "codec").split(",")) {
            if (known.has(c.trim())) return c.trim();
        }
        return null;
    }

    /** The media settings of a join answer: the server's own endpoint for the room, the chosen codec, the call and talk ids. */
    private void media(JsonObject ack, StubData.Room room, JsonObject body, String codec, String callId) {
        JsonObject m = data.media();
        int port = data.mediaPort(room);
        ack.addProperty("call_id", callId);
        ack.addProperty("conference_id", data.conference(room));
        ack.addProperty("dst_ip", getHost());
        ack.addProperty("dst_port", port);
        ack.addProperty("dst_video_port", port + 2);
        ack.addProperty("dst_tbcp_port", port + 4);
        ack.addProperty("codec", codec);
        ack.addProperty("payload_type", m.getAsJsonObject("codecs").get(codec).getAsInt());
        if (body.has("support_video") && body.get("support_video").getAsBoolean()) {
            for (Map.Entry<String, JsonElement> e : m.getAsJsonObject("videoCodecs").entrySet()) {
                if (str(body, "video_codec").toLowerCase().startsWith(e.getKey())) ack.add("video_payload_type", e.getValue());
            }
        }
        ack.addProperty("ptime", m.get("ptime").getAsInt());
        ack.addProperty("srtp", "N");
        ack.addProperty("still_alive_expire_time", m.get("stillAliveExpireTime").getAsInt());
    }

    // ---------------------------------------------------------------- helpers

    static String str(JsonObject o, String k) {
        return o != null && o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }

    static String hdr(HttpExchange ex, String name) {
        String v = ex.getRequestHeaders().getFirst(name);
        return v != null ? v : "";
    }

    /** True when version a is older than b, comparing dotted numbers. */
    static boolean older(String a, String b) {
        String[] x = a.split("\\D+"), y = b.split("\\D+");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length && !x[i].isEmpty() ? Integer.parseInt(x[i]) : 0;
            int r = i < y.length && !y[i].isEmpty() ? Integer.parseInt(y[i]) : 0;
            if (p != r) return p < r;
        }
        return false;
    }

    /** The password as the client sends it (PTTUtil.encrypt): its SHA-256, in lower-case hex. */
    static String digest(String password) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static Map<String, String> query(String raw) {
        Map<String, String> m = new HashMap<>();
        if (raw == null) return m;
        for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) m.put(kv.substring(0, i), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
        return m;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}

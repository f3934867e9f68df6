// Stands in for the servers' data store (ACS/BSS users and organisation, RMS rooms, SCS profiles, CS files): loaded from a small JSON file, kept in memory.
package com.ti2.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class StubData {

    public static class User {
        public long iuid;
        public JsonObject src;
        public String token;      // auth key issued at the last login
        public String deviceId;   // device of the last login
        public int presence;
        public String nickname;
        public String pushId;
        public final Set<Long> favSids = new LinkedHashSet<>();
        public final Set<Long> favIuids = new LinkedHashSet<>();
        public final Set<Long> friends = new LinkedHashSet<>();
        public final JsonArray locations = new JsonArray();

        public String str(String k) { return src.has(k) && !src.get(k).isJsonNull() ? src.get(k).getAsString() : ""; }
        public int num(String k) { return src.has(k) ? src.get(k).getAsInt() : 0; }
        public String name() { return nickname != null ? nickname : str("name"); }
    }

    public static class Room {
        public long sid;
        public String roomNo;
        public String title;
        public int roomType;
        public long owner;
        public String password = "";
        public int status = 2;
        public int mediaPort;          // the server's audio port for the room (video +2, floor control +4), 0 until first joined
        public String conferenceId;    // the talk running in the room, null while nobody is joined
        public final Set<Long> members = new LinkedHashSet<>();
        public final Set<Long> joined = new LinkedHashSet<>();
        public final List<JsonObject> chats = new ArrayList<>();
    }

    public final JsonObject root;
    public final Map<Long, User> users = new LinkedHashMap<>();
    public final Map<Long, Room> rooms = new LinkedHashMap<>();
    public final Map<String, byte[]> files = new LinkedHashMap<>();
    public final List<String> crashLogs = new ArrayList<>();
    private long nextSid;
    private int nextRoomNo = 500;
    private int nextMediaPort;
    private int conferences;
    private final SecureRandom random = new SecureRandom();

    public StubData(String path) throws IOException {
        root = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement e : root.getAsJsonArray("users")) {
            User u = new User();
            u.src = e.getAsJsonObject();
            u.iuid = u.src.get("iuid").getAsLong();
            users.put(u.iuid, u);
        }
        long maxSid = 700000;
        for (JsonElement e : root.getAsJsonArray("channels")) {
            JsonObject c = e.getAsJsonObject();
            Room r = new Room();
            r.sid = c.get("sid").getAsLong();
            r.roomNo = c.get("roomNo").getAsString();
            r.title = c.get("title").getAsString();
            r.roomType = c.get("roomType").getAsInt();
            r.owner = c.get("owner").getAsLong();
            r.password = c.has("password") ? c.get("password").getAsString() : "";
            for (JsonElement m : c.getAsJsonArray("members")) r.members.add(m.getAsLong());
            rooms.put(r.sid, r);
            maxSid = Math.max(maxSid, r.sid);
        }
        nextSid = maxSid + 1;
        JsonObject fav = root.has("favorites") ? root.getAsJsonObject("favorites") : new JsonObject();
        for (Map.Entry<String, JsonElement> e : fav.entrySet()) {
            User u = users.get(Long.parseLong(e.getKey()));
            if (u == null) continue;
            for (JsonElement s : e.getValue().getAsJsonObject().getAsJsonArray("sids")) u.favSids.add(s.getAsLong());
            for (JsonElement s : e.getValue().getAsJsonObject().getAsJsonArray("iuids")) u.favIuids.add(s.getAsLong());
        }
    }

    public JsonObject company() { return root.getAsJsonObject("company"); }
    public JsonObject config() { return root.getAsJsonObject("config"); }
    public JsonObject app() { return root.getAsJsonObject("app"); }
    public JsonArray departments() { return root.getAsJsonArray("departments"); }
    public JsonObject media() { return root.getAsJsonObject("media"); }

    /** The room's media port: taken from the media port base at its first join, the same afterwards. */
    public synchronized int mediaPort(Room r) {
        if (r.mediaPort == 0) {
            if (nextMediaPort == 0) nextMediaPort = media().get("portBase").getAsInt();
            r.mediaPort = nextMediaPort;
            nextMediaPort += 6;
        }
        return r.mediaPort;
    }

    /** The id of the talk running in the room; a new one when the room's talk starts. */
    public synchronized String conference(Room r) {
        if (r.conferenceId == null) r.conferenceId = "F" + r.sid + "-" + (++conferences);
        return r.conferenceId;
    }

    public synchronized User byBssId(String bssId) {
        for (User u : users.values()) if (u.str("bssId").equals(bssId)) return u;
        return null;
    }

    public synchronized User byMdn(String mdn) {
        for (User u : users.values()) if (u.str("mdn").equals(mdn)) return u;
        return null;
    }

    public synchronized User byDevice(String deviceId) {
        for (User u : users.values()) if (deviceId != null && deviceId.equals(u.deviceId)) return u;
        return null;
    }

    /** The user whose issued auth key is presented with this iuid, or null. */
    public synchronized User byToken(long iuid, String token) {
        User u = users.get(iuid);
        return (u != null && u.token != null && u.token.equals(token)) ? u : null;
    }

    /** 16 hex characters, so the whole key fits the SCF bind's 16-byte field. */
    public synchronized String issueToken(User u) {
        u.token = String.format("%016x", random.nextLong());
        return u.token;
    }

    public synchronized Room createRoom(String title, int roomType, long owner, String password, List<Long> members) {
        Room r = new Room();
        r.sid = nextSid++;
        r.roomNo = String.valueOf(nextRoomNo++);
        r.title = title != null ? title : "";
        r.roomType = roomType;
        r.owner = owner;
        r.password = password != null ? password : "";
        r.members.add(owner);
        r.members.addAll(members);
        rooms.put(r.sid, r);
        return r;
    }

    public synchronized List<Room> roomsOf(long iuid) {
        List<Room> list = new ArrayList<>();
        for (Room r : rooms.values()) if (r.members.contains(iuid)) list.add(r);
        return list;
    }
}

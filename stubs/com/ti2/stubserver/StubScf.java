// Stands in for the SCF session server: binds sessions by the issued auth key, answers pings, acks data and relays chat and call signalling.
package com.ti2.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class StubScf implements Runnable {
    // header: startBit 1, version 1, commandId 2, commandLength 4, payloadId 4, iuid 8, cryptFlag 1, cryptPadding 1, accessType 1, result 1
    static final int HEADER_LEN = 24;
    static final int BIND_REQ = 1, BIND_RES = 16385, PING_REQ = 2, PING_RES = 16386, DATA_REQ = 10, DATA_RES = 16394;

    private final StubServer server;
    private final StubData data;
    private final ServerSocket listener;
    private final Map<Long, Session> sessions = new ConcurrentHashMap<>();
    private final AtomicInteger payloadIds = new AtomicInteger();
    private final AtomicInteger messageIds = new AtomicInteger();
    private volatile boolean running = true;

    public StubScf(StubServer server, StubData data, int port) throws IOException {
        this.server = server;
        this.data = data;
        this.listener = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread t = new Thread(this, "stub-scf");
        t.setDaemon(true);
        t.start();
    }

    public int getPort() { return listener.getLocalPort(); }

    public void stop() {
        running = false;
        try { listener.close(); } catch (IOException e) { }
        for (Session s : sessions.values()) s.close();
    }

    public boolean isBound(long iuid) { return sessions.containsKey(iuid); }

    public void run() {
        while (running) {
            try {
                Socket s = listener.accept();
                Session session = new Session(s);
                Thread t = new Thread(session, "stub-scf-session");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                if (running) e.printStackTrace();
            }
        }
    }

    /** Drops the user's session, as a logout or a login from another device does: she leaves the rooms she joined. */
    public void drop(long iuid) {
        Session s = sessions.remove(iuid);
        if (s != null) s.close();
        synchronized (data) {
            for (StubData.Room r : data.rooms.values()) if (r.joined.remove(iuid) && r.joined.isEmpty()) r.conferenceId = null;
        }
    }

    /** Sends a DATA_REQ carrying json to the user's bound session; false when the user has none. */
    public boolean push(long to, long from, long sid, int fid, int action, JsonObject json) {
        Session s = sessions.get(to);
        if (s == null) return false;
        byte[] body = json.toString().getBytes(StandardCharsets.UTF_8);
        ByteBuffer b = ByteBuffer.allocate(64 + body.length);
        b.putLong(from).putLong(to).putLong(sid).putInt(fid).putInt(action);
        // comm, group (1 in a room of the server, 0 in a 1:1 chat), store and pending flags
        b.put((byte) 0).put((byte) (data.rooms.containsKey(sid) ? 1 : 0)).put((byte) 0).put((byte) 0);
        b.putLong(System.currentTimeMillis());
        b.put(new byte[8 + 8 + 4]);
        b.put(body);
        return s.send(DATA_REQ, payloadIds.incrementAndGet(), from, 0, b.array());
    }

    /** The fields every server push carries: content_type, message_id, datetime, sid, from. */
    public JsonObject event(String ctype, long sid, StubData.User from) {
        JsonObject o = new JsonObject();
        o.addProperty("content_type", ctype);
        o.addProperty("message_id", "S" + System.currentTimeMillis() + "-" + messageIds.incrementAndGet());
        o.addProperty("datetime", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ").format(new Date()));
        o.addProperty("sid", sid);
        if (from != null) o.add("from", server.user(from));
        return o;
    }

    /** Pushes to every member of the room except the sender; with joinedOnly, to those in the talk only. */
    public void pushRoom(StubData.Room room, long except, int fid, int action, JsonObject json, boolean joinedOnly) {
        List<Long> to;
        synchronized (data) { to = new ArrayList<>(joinedOnly ? room.joined : room.members); }
        for (long iuid : to) if (iuid != except) push(iuid, except, room.sid, fid, action, json);
    }

    class Session implements Runnable {
        final Socket socket;
        final OutputStream out;
        StubData.User user;

        Session(Socket socket) throws IOException {
            this.socket = socket;
            this.out = socket.getOutputStream();
        }

        synchronized boolean send(int cmd, int payloadId, long iuid, int result, byte[] payload) {
            ByteBuffer h = ByteBuffer.allocate(HEADER_LEN + payload.length);
            h.put((byte) StubServer.SCF_START_BIT).put((byte) StubServer.SCF_VERSION).putShort((short) cmd).putInt(payload.length)
                    .putInt(payloadId).putLong(iuid).put((byte) 0).put((byte) 0).put((byte) 0).put((byte) result).put(payload);
            try {
                out.write(h.array());
                out.flush();
                return true;
            } catch (IOException e) {
                close();
                return false;
            }
        }

        void close() {
            try { socket.close(); } catch (IOException e) { }
            if (user != null) sessions.remove(user.iuid, this);
        }

        public void run() {
            try {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                byte[] head = new byte[HEADER_LEN];
                while (true) {
                    in.readFully(head);
                    ByteBuffer h = ByteBuffer.wrap(head);
                    int start = h.get() & 0xff;
                    h.get();
                    int cmd = h.getShort() & 0xffff;
                    int len = h.getInt();
                    int payloadId = h.getInt();
                    if (start != StubServer.SCF_START_BIT || len < 0 || len > 1 << 20) break;
                    byte[] payload = new byte[len];
                    in.readFully(payload);
                    handle(cmd, payloadId, ByteBuffer.wrap(payload));
                }
            } catch (IOException e) {
                // peer closed
            }
            close();
        }

        void handle(int cmd, int payloadId, ByteBuffer p) {
            switch (cmd) {
                case BIND_REQ: {
                    long from = p.getLong();
                    p.position(p.position() + 16 + 16);
                    byte[] key = new byte[16];
                    p.get(key);
                    StubData.User u = data.byToken(from, cstr(key));
                    if (u != null) {
                        Session old = sessions.put(u.iuid, this);
                        if (old != null && old != this) old.close();
                        user = u;
                    }
                    send(BIND_RES, payloadId, from, u != null ? 0 : 1, new byte[0]);
                    break;
                }
                case PING_REQ:
                    send(PING_RES, payloadId, user != null ? user.iuid : 0, 0, new byte[0]);
                    break;
                case DATA_REQ:
                    onData(payloadId, p);
                    break;
                default:
                    // PING_RES and DATA_RES answer our own sends; nothing waits for them
                    break;
            }
        }

        void onData(int payloadId, ByteBuffer p) {
            long from = p.getLong();
            long to = p.getLong();
            long sid = p.getLong();
            int fid = p.getInt();
            int action = p.getInt();
            p.position(64);
            byte[] raw = new byte[p.remaining()];
            p.get(raw);
            JsonObject ack = new JsonObject();
            int result = 0;
            if (user == null) {
                result = 15;
            } else {
                JsonObject body = raw.length > 0 ? parse(raw) : new JsonObject();
                ack = server.onScfData(user, to, sid, fid, action, body);
            }
            ByteBuffer b = ByteBuffer.allocate(16);
            b.putInt(action).put((byte) 0).put(new byte[3]).putLong(System.currentTimeMillis());
            byte[] ackBytes = ack.toString().getBytes(StandardCharsets.UTF_8);
            byte[] payload = new byte[16 + ackBytes.length];
            System.arraycopy(b.array(), 0, payload, 0, 16);
            System.arraycopy(ackBytes, 0, payload, 16, ackBytes.length);
            send(DATA_RES, payloadId, from, result, payload);
        }
    }

    static JsonObject parse(byte[] raw) {
        try {
            JsonElement e = JsonParser.parseString(new String(raw, StandardCharsets.UTF_8));
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    static String cstr(byte[] b) {
        int n = 0;
        while (n < b.length && b[n] != 0) n++;
        return new String(b, 0, n, StandardCharsets.US_ASCII);
    }
}

package com.ti2.okitoki.call;

import com.ti2.mvp.proto.model.json.JSServerConnection;
import com.ti2.okitoki.proto.session.scf.FMBuffer;
import com.ti2.okitoki.proto.session.scf.SCFSocket;
import com.ti2.okitoki.proto.session.scf.message.SCF_BIND_REQ;
import com.ti2.okitoki.proto.session.scf.message.SCF_DATA_REQ;
import com.ti2.okitoki.proto.session.scf.message.SCF_MESSAGE;
import com.ti2.stubserver.StubServer;

import org.robolectric.RuntimeEnvironment;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/** The other party: a second SCF client of the replacement server, through the app's own SCF classes. */
public class Peer {
    final SCFSocket socket;
    final FMBuffer out = new FMBuffer(24);
    final AtomicInteger payloadIds = new AtomicInteger(1000);
    /** The data the server pushed to this client, as JSON text. */
    public final List<String> received = new CopyOnWriteArrayList<>();

    final StubServer server;
    final long iuid;
    final String token;

    /** Binds the user's SCF session and reports the user present (online) over HTTP, as the user's own device does. */
    public Peer(StubServer server, long iuid) throws Exception {
        this.server = server;
        this.iuid = iuid;
        token = server.getData().issueToken(server.getData().users.get(iuid));
        post("/mcs/presence", null);
        JSServerConnection conn = new JSServerConnection();
        conn.setProtocol("tcp");
        conn.setIp(server.getHost());
        conn.setPort(server.getScfPort());
        socket = new SCFSocket(conn);
        socket.open(RuntimeEnvironment.getApplication(), 3000);
        out.write(socket.getOutputStream(), new SCF_BIND_REQ(iuid, "", "REALTALK", token, "KR", 2, 0, "peer"));
        Thread reader = new Thread(() -> {
            FMBuffer in = new FMBuffer(24);
            try {
                while (true) {
                    SCF_MESSAGE msg = in.read(socket.getInputStream());
                    if (msg instanceof SCF_DATA_REQ) received.add(((SCF_DATA_REQ) msg).getDataString());
                }
            } catch (Exception e) {
                // closed
            }
        }, "peer-" + iuid);
        reader.setDaemon(true);
        reader.start();
    }

    /** The first pushed JSON that holds the text, or null. */
    public String got(String text) {
        for (String s : received) if (s.contains(text)) return s;
        return null;
    }

    /** An HTTP request of this user to the server; the answer's body. */
    public String post(String path, String json) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL("http://" + server.getHost() + ":" + server.getHttpPort() + path).openConnection();
        http.setRequestMethod("POST");
        http.setRequestProperty("tn-iuid", String.valueOf(iuid));
        http.setRequestProperty("tn-auth-key", token);
        http.setRequestProperty("tn-presence", "1");
        if (json != null) {
            http.setDoOutput(true);
            http.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        }
        return new String(http.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** Stores a file on the server's CS at the path, as this user's app uploads it. */
    public void put(String path, byte[] content) throws Exception {
        HttpURLConnection put = (HttpURLConnection) new URL("http://" + server.getHost() + ":" + server.getHttpPort() + path).openConnection();
        put.setRequestMethod("PUT");
        put.setDoOutput(true);
        put.getOutputStream().write(content);
        if (put.getResponseCode() != 200) throw new java.io.IOException(path + ": " + put.getResponseCode());
    }

    public void send(long sid, int fid, int action, String json) throws Exception {
        out.write(socket.getOutputStream(), new SCF_DATA_REQ(payloadIds.incrementAndGet(), sid, sid, fid, action, 0, 1, 3,
                System.currentTimeMillis(), "", "", json.getBytes(StandardCharsets.UTF_8)));
    }
}

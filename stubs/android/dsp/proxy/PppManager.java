// Stand-in for the radio device framework's PppManager: a PPP link over TFTSB; keeps the dial, the TCP set-up and the data written and answers the dial.
package android.dsp.proxy;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;

public class PppManager {
    /** Registered listeners, each with the Looper it asked for (null: called at once). */
    private final Map<PppManagerListener, Looper> listeners = new LinkedHashMap<>();
    /** Addresses the link gets when dialled; set by the host. */
    public byte[] localIp = new byte[4];
    public byte[] remoteIp = new byte[4];
    public byte[] primaryDns = new byte[4];
    public byte[] secondaryDns = new byte[4];

    public boolean dialled;
    public byte[] dialLabel;
    public byte[] tcpClientIp;
    public int tcpClientPort;
    public int tcpServerPort;
    public final ByteArrayOutputStream written = new ByteArrayOutputStream();

    /** The device's PPP callbacks; made as an inner object of the PppManager it belongs to. */
    public class PppManagerListener {
        public PppManagerListener() {
        }

        public void pppDailResult(int result, byte[] localIp, byte[] remoteIp, byte[] primaryDns, byte[] secondaryDns) {
        }

        public void pppReadData(int length, byte[] data) {
        }
    }

    PppManager() {
    }

    public synchronized void registerPppManagerListener(PppManagerListener listener) {
        listeners.put(listener, null);
    }

    public synchronized void registerPppManagerListener(PppManagerListener listener, Looper looper) {
        listeners.put(listener, looper);
    }

    /** Dials and answers with the link's addresses (result 0). */
    public void REQUEST_PPP_DIAL(int pppObjectType, int dialType, int pppAuthType, int reserve, byte[] userName,
                                 int userNameLen, byte[] pswd, int pswdLen, int opt1, int opt2, int opt3,
                                 byte[] dialLabel) {
        dialled = true;
        this.dialLabel = dialLabel;
        deliver(l -> l.pppDailResult(0, localIp, remoteIp, primaryDns, secondaryDns));
    }

    public void REQUEST_PPP_UNDIAL() {
        dialled = false;
    }

    public void REQUEST_PPP_TCP_CLIENT_INIT(byte[] ip, int port) {
        tcpClientIp = ip;
        tcpClientPort = port;
    }

    public void REQUEST_PPP_TCP_SERVER_INIT(int port) {
        tcpServerPort = port;
    }

    public void REQUEST_PPP_WRITE_DATA(int length, byte[] data) {
        written.write(data, 0, length);
    }

    private void deliver(Consumer<PppManagerListener> event) {
        Map<PppManagerListener, Looper> now;
        synchronized (this) {
            now = new LinkedHashMap<>(listeners);
        }
        for (Map.Entry<PppManagerListener, Looper> e : now.entrySet()) {
            PppManagerListener l = e.getKey();
            if (e.getValue() == null) {
                event.accept(l);
            } else {
                new Handler(e.getValue()).post(() -> event.accept(l));
            }
        }
    }
}

// Stand-in for the radio device's PoC service (handed out by the call module's API). A device, so
// a plain stand-in: it keeps each PoC link's listeners, connection and messages, answers from that
// and calls the listeners back.
package com.evdenor.call.standin;

import android.os.RemoteException;

import com.evdenor.call.param.poc.SendMessageResponse;
import com.evdenor.callapi.poc.IPocListener;
import com.evdenor.callapi.poc.IPocProviderService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DevicePocService extends IPocProviderService.Stub {
    /** What a PoC link was asked to send: kind ("im", "data", "status"), destination and body. */
    public static class Sent {
        public final String kind;
        public final String dest;
        public final String body;

        Sent(String kind, String dest, String body) {
            this.kind = kind;
            this.dest = dest;
            this.body = body;
        }
    }

    public final Map<Integer, List<IPocListener>> listeners = new HashMap<>();
    public final Map<Integer, String> networks = new HashMap<>();
    public final List<Sent> sent = new ArrayList<>();
    public int defaultPocId = 0;
    private int nextMessageId = 1;

    /** The device's side: PoC link pocId registers on (or drops from) the named network. */
    public void connect(int pocId, String network, boolean connected) throws RemoteException {
        if (connected) {
            networks.put(pocId, network);
        } else {
            networks.remove(pocId);
        }
        for (IPocListener l : listenersOf(pocId)) {
            l.onConnectStateChanged(connected ? 1 : 0, 0);
        }
    }

    private synchronized List<IPocListener> listenersOf(int pocId) {
        List<IPocListener> list = listeners.get(pocId);
        return list == null ? new ArrayList<IPocListener>() : new ArrayList<>(list);
    }

    private long send(int pocId, String kind, String dest, String body) throws RemoteException {
        int id = nextMessageId++;
        sent.add(new Sent(kind, dest, body));
        int status = isConnected(pocId) ? SendMessageResponse.SEND_MESSAGE_RESPONSE_SUCCESS
                : SendMessageResponse.SEND_MESSAGE_RESPONSE_FAILED;
        for (IPocListener l : listenersOf(pocId)) {
            l.onSendMessageResponse(new SendMessageResponse(id, status));
        }
        return id;
    }

    @Override
    public synchronized void addPocListener(int pocId, IPocListener listener) {
        List<IPocListener> list = listeners.get(pocId);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(pocId, list);
        }
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    @Override
    public synchronized void removePocListener(int pocId, IPocListener listener) {
        List<IPocListener> list = listeners.get(pocId);
        if (list != null) {
            list.remove(listener);
        }
    }

    @Override
    public String getNetworkName(int pocId) {
        return networks.get(pocId);
    }

    @Override
    public boolean isConnected(int pocId) {
        return networks.containsKey(pocId);
    }

    @Override
    public long sendImMessage(String destSsi, String msg, int type) throws RemoteException {
        return send(defaultPocId, "im", destSsi, msg);
    }

    @Override
    public void sendShortData(int callType, int msgType, String destSsi, int reportType, String msg) throws RemoteException {
        send(defaultPocId, "data", destSsi, msg);
    }

    @Override
    public void sendShortDataWithDefaultPoc(int msgType, String destSsi, int reportType, String msg) throws RemoteException {
        send(defaultPocId, "data", destSsi, msg);
    }

    @Override
    public void sendStatus(int callType, int msgType, String destSsi, int statusType, int statusReference) throws RemoteException {
        send(defaultPocId, "status", destSsi, String.valueOf(statusType));
    }

    @Override
    public void sendStatusWithDefaultPoc(int msgType, String destSsi, int statusType, int statusReference) throws RemoteException {
        send(defaultPocId, "status", destSsi, String.valueOf(statusType));
    }
}

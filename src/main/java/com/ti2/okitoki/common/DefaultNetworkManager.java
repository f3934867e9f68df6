/*
 * Binds the whole process to a cellular network with internet capability while the LTE priority
 * option is on, through a singleton that owns at most one network callback at a time. request
 * registers the callback; on availability the process is bound to the network, the network and
 * switch time are recorded, and a default-network-changed broadcast goes out once per
 * registration. Losing the network or calling release unbinds the process, unregisters the
 * callback and broadcasts again. When AppUtils.isLOS() is false, request reports availability at
 * once and release does nothing.
 */
package com.ti2.okitoki.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Build;
import android.provider.Settings;

import com.ti2.mvp.proto.common.Log;
import com.ti2.okitoki.PTTIntent;
import com.ti2.okitoki.PTTOptions;

import java.lang.reflect.Method;

@SuppressLint("NewApi")
public class DefaultNetworkManager {
    public static final String TAG = DefaultNetworkManager.class.getSimpleName();

    /**
     * Volatile so the double-checked locking in getInstance never exposes a partly built instance.
     */
    public static volatile DefaultNetworkManager instance = null;

    public Context context = null;
    /**
     * Non-null exactly while a request is registered; isRunning reports this, and release clears
     * it.
     */
    public ConnectivityManager.NetworkCallback networkCallback;
    /**
     * The network the process is currently bound to, or null when it is unbound.
     */
    public Network mobileNetwork;

    /**
     * Makes sure only the first onAvailable of a registration broadcasts; release resets it.
     */
    public boolean notified = false;

    /**
     * Wall-clock milliseconds of the last bind or unbind; 0 means no recent change.
     */
    public long networkChangeTime;

    public interface Listener {
        void onAvailable();

        void onLost();
    }

    public static DefaultNetworkManager getInstance(Context context) {
        if (instance == null) {
            synchronized (DefaultNetworkManager.class) {
                if (instance == null) {
                    instance = new DefaultNetworkManager(context.getApplicationContext());
                }
            }
        }

        return instance;
    }

    public DefaultNetworkManager(Context context) {
        this.context = context;
    }

    public synchronized boolean isRunning() {
        return (networkCallback != null);
    }

    public synchronized void initDefaultNetworkChangeTime() {
        Log.d(TAG, "initDefaultNetworkChangeTime() - mDefaultNetworkChangeTime: " + networkChangeTime + " --> 0");
        networkChangeTime = 0;
    }

    /**
     * Requests the cellular network only when the LTE priority option is on and mobile data is
     * enabled; when AppUtils.isMOS() is true it also needs system-settings write permission, and
     * otherwise it returns quietly. No listener is passed.
     */
    public void installDefaultNetwork() {
        boolean pttLTEPriorityMode = PTTOptions.getInstance(context).getLtePriorityMode();
        if (pttLTEPriorityMode) {
            if (AppUtils.isMOS()) {
                boolean check = Settings.System.canWrite(context);
                if (!check) {
                    return;
                }
            }

            boolean enabled = isMobileNetworkEnabled();
            if (!enabled) {
                return;
            }

            request(null, TAG);
        }
    }

    /**
     * True only within 7000 ms of the last recorded switch. For example, a switch at time t gives
     * true at t+5000 and false at t+8000, and a reset to 0 always gives false. Unlike its
     * neighbours it is not synchronized.
     */
    public boolean isDefaultNetworkChanged() {
        if (networkChangeTime != 0) {
            long diff = (System.currentTimeMillis() - networkChangeTime);
            if (diff <= 7000) {
                Log.d(TAG, "isDefaultNetworkChanged() - true");
                return true;
            }
        }
        Log.d(TAG, "isDefaultNetworkChanged() - false");
        return false;
    }

    public synchronized void release(String from) {
        Log.d(TAG, "release() - f: " + from);

        if (AppUtils.isLOS() == false) {
            Log.w(TAG, "release() - Invalid Version(" + Build.VERSION.SDK_INT + ")");
            return;
        }

        if (networkCallback != null) {
            ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            // The process is unbound only if it was bound; updateDefaultNetwork(null) then also
            // restamps the change time, so isDefaultNetworkChanged reports true for seven seconds
            // after a release too.
            if (mobileNetwork != null) {
                if (AppUtils.isMOS()) {
                    connectivityManager.bindProcessToNetwork(null);
                } else {
                    ConnectivityManager.setProcessDefaultNetwork(null);
                }

                updateDefaultNetwork(null);
            }

            connectivityManager.unregisterNetworkCallback(networkCallback);
            networkCallback = null;

            PTTIntent.sendDefaultNetworkChanged(context, "release");

            notified = false;
        }
    }

    /**
     * Reads the mobile-data setting by reflecting on the hidden getMobileDataEnabled method; any
     * failure, including a missing method, yields false.
     */
    public boolean isMobileNetworkEnabled() {
        ConnectivityManager manager =
            (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        boolean mobileDataEnabled = false;

        try {
            Class<?> connManagerClass = Class.forName(manager.getClass().getName());
            Method managerMethod = connManagerClass.getDeclaredMethod("getMobileDataEnabled");
            managerMethod.setAccessible(true);
            Object result = managerMethod.invoke(manager);

            mobileDataEnabled = ((Boolean) result).booleanValue();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return mobileDataEnabled;
    }

    /**
     * Without L-level support it calls listener.onAvailable() straight away, so callers can carry
     * on as if the network were bound.
     */
    public synchronized void request(final Listener listener, String f) {
        Log.d(TAG, "request() - f: " + f);

        if (AppUtils.isLOS() == false) {
            Log.w(TAG, "requestProcessDefaultNetwork() - Invalid Version(" + Build.VERSION.SDK_INT + ")");
            if (listener != null) {
                listener.onAvailable();
            }
            return;
        }

        NetworkRequest.Builder builder = new NetworkRequest.Builder();
        builder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        builder.addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
        NetworkRequest networkRequest = builder.build();

        final ConnectivityManager connectivityManager =
            (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // Releasing an existing registration first keeps a single callback; this also sends a
        // broadcast and resets notified, so the new registration broadcasts again on availability.
        if (networkCallback != null) {
            release("request/!mNetworkCallback");
        }

        networkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                super.onAvailable(network);
                Log.d(TAG, "onAvailable() - network: " + network);

                // With isMOS the binding goes through the instance method; otherwise through the
                // static process-default call, and both route this process's new sockets to the
                // cellular network.
                if (AppUtils.isMOS()) {
                    connectivityManager.bindProcessToNetwork(network);
                } else {
                    ConnectivityManager.setProcessDefaultNetwork(network);
                }

                updateDefaultNetwork(network);

                if (!notified) {
                    PTTIntent.sendDefaultNetworkChanged(context, "request/onAvailable");
                    notified = true;
                }

                if (listener != null) {
                    listener.onAvailable();
                }
            }

            @Override
            public void onLost(Network network) {
                super.onLost(network);
                Log.d(TAG, "onLost() - network: " + network);

                // Losing the network tears down the whole registration, so a new request is needed
                // to bind again; the listener is told after the release.
                release("request/onLost()");

                if (listener != null) {
                    listener.onLost();
                }
            }
        };

        connectivityManager.requestNetwork(networkRequest, networkCallback);
    }

    /**
     * Records the bound network and stamps the switch time; release passes null through here as
     * well.
     */
    public synchronized void updateDefaultNetwork(Network network) {
        Log.d(TAG, "updateDefaultNetwork() - mMobileNetwork: " + mobileNetwork + " --> " + network);

        mobileNetwork = network;
        networkChangeTime = System.currentTimeMillis();
    }
}

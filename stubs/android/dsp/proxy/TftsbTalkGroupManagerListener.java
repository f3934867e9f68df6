// Stand-in for the radio device framework's TftsbTalkGroupManagerListener: talk group events (the SDK passes the caller's own listener through).
package android.dsp.proxy;

public interface TftsbTalkGroupManagerListener {
}

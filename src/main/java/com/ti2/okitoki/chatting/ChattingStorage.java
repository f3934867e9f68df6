/*
 * Process-wide holder of chatting UI state, reached through getInstance: the app context, lazily
 * built settings, the current activity, the open room ID, a force-stop flag, a UI handler, pending
 * invite data, and three registries. Gnbs are keyed by the activity's toString and services by the
 * object's simple class name. delGnb removes the same key from both the gnbs and activities maps.
 */
package com.ti2.okitoki.chatting;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.ti2.okitoki.PTTSettings;

import java.util.HashMap;
import java.util.Map;

/**
 * @ingroup CHATTING
 */
public class ChattingStorage {

    /**
     * Volatile so the unlocked null check in getInstance sees a fully constructed object once
     * another thread has published it.
     */
    public static volatile ChattingStorage instance;
    public PTTSettings apiSettings = null;
    public Context context = null;

    public HashMap<String, Activity> activities = new HashMap<String, Activity>();
    public HashMap<String, Activity> gnbs = new HashMap<String, Activity>();
    public Activity currentActivity = null;

	public long nowRoomID = 0;
	public boolean forceStop = false;
	public Handler uiHandler = null;

	public String inviteData;

	public static ChattingStorage getInstance() {
		if (instance == null) {
			synchronized (ChattingStorage.class) {
				// Second check under the lock stops two threads that both passed the first check
				// from each creating an instance.
				if(instance == null) {
					instance = new ChattingStorage();
				}
			}
		}
		return instance;
	}

	public Map<String, Object> services = new HashMap<String, Object>();

	/**
	 * Returns the count after insertion; adding the same activity twice keeps one entry, because
	 * its toString key repeats.
	 */
	public int addGnb(Activity activity) {
		String key = activity.toString();
		gnbs.put(key, activity);
		return gnbs.size();
	}

	/**
	 * Keyed by simple class name, so a second object of the same class replaces the first, and
	 * getService must be called with that name.
	 */
	public void addService(Object obj) {
		String key = obj.getClass().getSimpleName();
		services.put(key, obj);
	}

    public void clearInviteData() {
        inviteData = null;
    }

    public void clrGnb() {
        gnbs.clear();
    }

    public int delGnb(Activity activity) {
        String key = activity.toString();
		gnbs.remove(key);
        // Assumes the activity was put with its toString as the name; otherwise this removal finds
        // nothing.
        removeActivity(key);
		return gnbs.size();
	}

	public void delService(Object obj) {
		String key = obj.getClass().getSimpleName();
		services.remove(key);
	}

	public HashMap<String, Activity> getActivity() {
		return activities;
	}

	public PTTSettings getApiSettings() {
		// Built once from whatever context is set at the first call; a later setContext does not
		// rebuild it.
		if (apiSettings == null) {
			apiSettings = PTTSettings.getInstance(context);
		}
		return apiSettings;
	}

	public Context getContext() {
		return context;
	}

	public Activity getCurrentActivity() {
		return currentActivity;
	}

	public Activity getGnb(Activity activity) {
		String key = activity.toString();
		return gnbs.get(key);
	}

	public Map<String, Activity> getGnbs() {
		return gnbs;
	}

	public String getInviteData() {
		return inviteData;
	}

	public long getNowRoomID() {
		return nowRoomID;
	}

	public Object getService(String name) { 
		return services.get(name);
	}

	public Handler getUIHandler() {
		return uiHandler;
	}

	public boolean isForceStop() {
		return forceStop;
	}

	public boolean isStartStepInvite() {
		if (inviteData != null) {
			return true;
		}
		return false;
	}

    synchronized public void putActivity(String name, Activity act) {
        if (activities != null) {
            activities.put(name, act);
        }
    }

    synchronized public void removeActivity(String name) {
        if (activities.containsKey(name)) {
            activities.remove(name);
        }
    }

    public void setContext(Context context) {
		this.context = context;
	}

	public void setCurrentActivity(Activity act) {
		this.currentActivity = act;
	}

	public void setForceStop(boolean forceStop) {
		this.forceStop = forceStop;
	}

	public void setInviteData(String data) {
		this.inviteData = data;
	}

	public void setNowRoomID(long nowRoomID) {
		this.nowRoomID = nowRoomID;
	}

	public void setUIHandler(Handler uiHandler) {
		this.uiHandler = uiHandler;
	}

}

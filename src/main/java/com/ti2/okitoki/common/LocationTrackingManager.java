/*
 * Keeps the device's position on two repeating wakeup alarms, both aimed at RuntimeService, whose
 * intents come back through onProcess: one alarm collects a point, the other sends the points
 * gathered so far. startTracking stores the two periods and sets the alarms, and a period of zero
 * or less sets no alarm for that action. The points wait in a list shared by the alarm path and
 * the server callback, which is always touched under the instance lock. report empties the list
 * before sending and, after a failed send, puts the points back only while tracking still runs.
 */
package com.ti2.okitoki.common;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;

import com.ti2.mvp.proto.common.DateUtil;
import com.ti2.mvp.proto.common.JSUtil;
import com.ti2.mvp.proto.common.Log;
import com.ti2.mvp.proto.model.http.HttpResponse;
import com.ti2.okitoki.PTTSettings;
import com.ti2.okitoki.proto.http.aos.AOSManager;
import com.ti2.okitoki.proto.http.aos.json.JSAosLocationStoreReqBody;
import com.ti2.okitoki.proto.http.aos.listener.ResponseListener;
import com.ti2.okitoki.proto.session.scf.json.JSScfPoi;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Location tracking while the power, location and position sharing are on: every collect period
 * the device's last known location is kept, every report period the kept locations are stored on
 * the location server (AOS). Both periods are in seconds; the alarms start RuntimeService, which
 * hands each intent to onProcess.
 */
public class LocationTrackingManager {
	public static final String TAG = LocationTrackingManager.class.getSimpleName();

	public static final String ACTION_COLLECT = "com.ti2.okitoki.action.LOCATION_COLLECT";
	public static final String ACTION_REPORT = "com.ti2.okitoki.action.LOCATION_REPORT";
	/**
	 * Distinct request codes keep the two PendingIntents apart, so stopTracking cancels each alarm
	 * by rebuilding the same action and code.
	 */
	private static final int COLLECT_REQCODE = 6020;
	private static final int REPORT_REQCODE = 6021;

	private static volatile LocationTrackingManager sInstance = null;

	private final Context mContext;
	private boolean mRunning = false;
	private int mCollectRepeat = 0;
	private int mReportRepeat = 0;
	/**
	 * Oldest point first; collect appends and a failed report puts its points back in front.
	 */
	private final List<Map<String, Object>> mLocations = new ArrayList<>();

	private LocationTrackingManager(Context context) {
		mContext = context;
	}

	public static LocationTrackingManager getInstance(Context context) {
		if (sInstance == null) {
			synchronized (LocationTrackingManager.class) {
				if (sInstance == null) {
					sInstance = new LocationTrackingManager(context.getApplicationContext());
				}
			}
		}
		return sInstance;
	}

	public synchronized boolean isRunning() {
		return mRunning;
	}

	public synchronized int getLocationCollectRepeat() {
		return mCollectRepeat;
	}

	public synchronized int getLocationReportRepeat() {
		return mReportRepeat;
	}

	public synchronized void startTracking(int collect, int report, String f) {
		Log.d(TAG, "[" + f + "] startTracking() - collect: " + collect + ", report: " + report);
		mCollectRepeat = collect;
		mReportRepeat = report;
		mRunning = true;
		schedule(ACTION_COLLECT, COLLECT_REQCODE, collect);
		schedule(ACTION_REPORT, REPORT_REQCODE, report);
	}

	/**
	 * stopTracking also drops the points not yet sent, so a restart begins with an empty list.
	 */
	public synchronized void restartTracking(int collect, int report, String f) {
		stopTracking(f);
		startTracking(collect, report, f);
	}

	/**
	 * Cancels the alarms; locations not yet reported are dropped.
	 */
	public synchronized void stopTracking(String f) {
		Log.d(TAG, "[" + f + "] stopTracking()");
		AlarmManager am = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
		am.cancel(pending(ACTION_COLLECT, COLLECT_REQCODE));
		am.cancel(pending(ACTION_REPORT, REPORT_REQCODE));
		mLocations.clear();
		mRunning = false;
	}

	public void onProcess(Intent intent) {
		if (intent == null || intent.getAction() == null) {
			return;
		}
		if (ACTION_COLLECT.equals(intent.getAction())) {
			collect();
		} else if (ACTION_REPORT.equals(intent.getAction())) {
			report();
		}
	}

	private PendingIntent pending(String action, int code) {
		Intent intent = new Intent(action);
		intent.setClassName(mContext, "com.ti2.okitoki.component.RuntimeService");
		// Same action, code and target each time, so the PendingIntent built here matches the one
		// already set and cancel finds it.
		return PendingIntent.getService(mContext, code, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	}

	private void schedule(String action, int code, int seconds) {
		if (seconds <= 0) {
			return;
		}
		// Multiplying by 1000L keeps the math in long: 30 seconds gives 30000 ms, and the first
		// alarm fires one full interval from now, not at once.
		long interval = seconds * 1000L;
		AlarmManager am = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
		am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + interval, interval, pending(action, code));
	}

	/** The newest last known location of the enabled providers, or null. */
	@SuppressLint("MissingPermission")
	private Location lastLocation() {
		Location best = null;
		try {
			LocationManager lm = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
			// Only enabled providers are asked; the fix with the latest time wins. An exception,
			// such as a missing location permission, is logged and leaves the best fix found so
			// far.
			for (String provider : lm.getProviders(true)) {
				Location l = lm.getLastKnownLocation(provider);
				if (l != null && (best == null || l.getTime() > best.getTime())) {
					best = l;
				}
			}
		} catch (Exception e) {
			Log.e(TAG, "lastLocation()", e);
		}
		return best;
	}

	/**
	 * Answers a member's location request in the channel sid over the session: with the device's
	 * last known position, or with none when withPosition is false or no position is known.
	 */
	public void answerLocationRequest(long to, long sid, boolean withPosition) {
		// With withPosition false no location is read, and the event is sent with a null point.
		Location l = withPosition ? lastLocation() : null;
		JSScfPoi poi = (l != null) ? new JSScfPoi(l.getLatitude(), l.getLongitude()) : null;
		int ret = SCFManager.getInstance(mContext).sendLocationEvent(to, sid, poi, null);
		Log.d(TAG, "answerLocationRequest() - to: " + to + ", sid: " + sid + ", poi: " + (poi != null) + ", ret: " + ret);
	}

	private void collect() {
		Location best = lastLocation();
		if (best == null) {
			Log.w(TAG, "collect() - no location");
			return;
		}
		Map<String, Object> point = new LinkedHashMap<>();
		point.put("latitude", best.getLatitude());
		point.put("longitude", best.getLongitude());
		point.put("accuracy", best.getAccuracy());
		// The stamp is the fix's own time, not the time of this alarm, so an old last known fix
		// keeps its old time.
		point.put("collect_time", DateUtil.toFormatString(best.getTime(), "yyyyMMddHHmmss"));
		synchronized (this) {
			mLocations.add(point);
		}
	}

	private void report() {
		final List<Map<String, Object>> points;
		synchronized (this) {
			if (mLocations.isEmpty()) {
				return;
			}
			// The copy is taken and the list emptied under the lock, so collect can keep adding
			// points while the request is out.
			points = new ArrayList<>(mLocations);
			mLocations.clear();
		}
		PTTSettings settings = PTTSettings.getInstance(mContext);
		Map<String, Object> body = new LinkedHashMap<>();
		body.put("iuid", settings.getLocalId());
		body.put("cp_code", settings.getCpCode());
		body.put("locations", points);
		// The map goes to a JSON string and back, which turns it into the typed request body.
		JSAosLocationStoreReqBody req = JSUtil.json2Object(JSUtil.json2String(body), JSAosLocationStoreReqBody.class);
		int ret = AOSManager.getInstance(mContext).locationStore(new ResponseListener() {
			@Override
			public void onResponse(HttpResponse httpResponse, Object data) {
				if (!httpResponse.isSUCC()) {
					Log.w(TAG, "report() - failed: " + httpResponse.toDisplay());
					synchronized (LocationTrackingManager.this) {
						if (mRunning) {
							// Index 0 puts the failed points back ahead of any collected since,
							// keeping time order; once stopped, nothing is put back.
							mLocations.addAll(0, points);
						}
					}
				}
			}
		}, req);
		// A nonzero return is handled like a failed answer: the points return to the list while
		// tracking runs.
		if (ret != 0) {
			synchronized (this) {
				if (mRunning) {
					mLocations.addAll(0, points);
				}
			}
		}
		Log.d(TAG, "report() - " + points.size() + " locations, ret: " + ret);
	}
}

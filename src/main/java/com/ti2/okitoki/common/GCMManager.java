package com.ti2.okitoki.common;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.iid.FirebaseInstanceId;
import com.ti2.mvp.proto.common.Log;
import com.ti2.okitoki.PTTSettings;

/**
 * Push (FCM) registration: keeps the device's push token in the settings, from which MainActivity
 * sends it to the server.
 */
public class GCMManager {
	public static final String TAG = GCMManager.class.getSimpleName();

	private static volatile GCMManager sInstance = null;
	private final Context mContext;

	private GCMManager(Context context) {
		mContext = context;
	}

	public static GCMManager getInstance(Context context) {
		if (sInstance == null) {
			synchronized (GCMManager.class) {
				if (sInstance == null) {
					sInstance = new GCMManager(context.getApplicationContext());
				}
			}
		}
		return sInstance;
	}

	/**
	 * With Google Play services present, stores the current push token; a new token is marked as
	 * not yet registered on the server. Returns whether the services are usable.
	 */
	public boolean checkGcmPlayService() {
		int result = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(mContext);
		if (result != ConnectionResult.SUCCESS) {
			Log.w(TAG, "checkGcmPlayService() - play services unavailable: " + result);
			return false;
		}

		String token = FirebaseInstanceId.getInstance().getToken();
		PTTSettings settings = PTTSettings.getInstance(mContext);
		Log.d(TAG, "checkGcmPlayService() - token: " + token + ", stored: " + settings.getGcmId());
		if (token != null && !token.equals(settings.getGcmId())) {
			settings.setGcmId(token);
			settings.setGcmAppVersion(AppUtils.getAppVersionCode(mContext));
			settings.setGcmState(false);
		}
		return true;
	}
}

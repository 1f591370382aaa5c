package me.zennorel.gcm;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;
import android.util.Log;

/**
 * Forwards every broadcast it receives (app updates and GCM messages) to GcmUpdateIntentService
 * while holding a wake lock.
 */
public class GcmUpdateBroadcastReceiver extends WakefulBroadcastReceiver {

	private static final String TAG = "GcmUpdateBroadcastReceiver";

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.d(TAG, "onReceive()");

		// Explicitly specify that GcmUpdateIntentService will handle the intent.
		ComponentName comp = new ComponentName(context.getPackageName(),
				GcmUpdateIntentService.class.getName());
		// Start the service, keeping the device awake while it is launching.
		startWakefulService(context, (intent.setComponent(comp)));
	}
}

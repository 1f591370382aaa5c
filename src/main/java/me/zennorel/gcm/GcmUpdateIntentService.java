package me.zennorel.gcm;

import android.app.IntentService;
import android.content.Intent;

import me.zennorel.BaseActivity;

public class GcmUpdateIntentService extends IntentService {

	public GcmUpdateIntentService() {
		super("GcmIntentService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {

		GcmHandler gcm = new GcmHandler(this,
				BaseActivity.getSharedPreferences(this));

		// A GCM message carries an action and is handled here, off the main thread. Any other
		// intent (the app update) only starts the background registration, so the wake lock below
		// is released before registration finishes.
		if (intent.hasExtra("action"))
			gcm.onMessage(intent);
		else
			gcm.reRegisterInGcm(BaseActivity.getSessionKey(this));

		// Release the wake lock provided by the
		// WakefulBroadcastReceiver.
		GcmUpdateBroadcastReceiver.completeWakefulIntent(intent);
	}

}

/*
 * Turns incoming push messages into saved bottles and user notifications, and manages this
 * device's push registration. onMessage branches on the "action" extra. For the three bottle
 * actions it fetches the bottle from the backend by id; if the local database lacks it, it may
 * notify and then saves it. For a resend it only notifies, linking to the bottle screen.
 * Registration reads the cached id from the preferences given to the constructor; without one it
 * registers in an AsyncTask, sends the id to the backend on another thread and caches it. The same
 * preferences hold the notification counter and flag, reloaded on each bottle message.
 */
package me.zennorel.gcm;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.util.Log;

import com.appspot.inspired_rock_495.zennoRelService.ZennoRelService;
import com.appspot.inspired_rock_495.zennoRelService.model.Bottle;
import com.appspot.inspired_rock_495.zennoRelService.model.Session;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;

import me.zennorel.BaseActivity;
import me.zennorel.BottleActivity;
import me.zennorel.MainActivity;
import me.zennorel.R;
import me.zennorel.config.BottleConfig;
import me.zennorel.database.DatabaseHandler;

/**
 * This class is dealing with Google Cloud Messaging features.
 * <ul>
 * <li>Registration process;</li>
 * <li>Notifies the user when a new bottle is received</li>
 * </ul>
 * 
 */
public class GcmHandler {

	public static final String ACTION_NEW_BOTTLE = "NEW_BOTTLE";
	public static final String ACTION_REPLY_BOTTLE = "REPLY_BOTTLE";
	public static final String ACTION_FORWARD_BOTTLE = "FORWARD_BOTTLE";
	private static final String ACTION_RESEND_BOTTLE = "RESEND_BOTTLE";
	public static final String EXTRA_MESSAGE = "message";

	private static final String TAG = "GcmHandler";

	public static final String PROPERTY_REG_ID = "deviceRegId";

	protected static final String ANDROID = "android";

	/**
	 * Request code handed to the Play Services error dialog, so the hosting activity can recognise
	 * the dialog's result.
	 */
	private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
	/**
	 * Every bottle notice reuses id 1, so a newer notice replaces the shown one instead of
	 * stacking; resend notices use id 2 and sit beside it.
	 */
	private static final int NOTIFICATION_ID = 1;
	private static final int NOTIFICATION_ID_2 = 2;

	NotificationManager mNotificationManager;
	NotificationCompat.Builder builder;

	GoogleCloudMessaging mGcm;
	Context mContext;
	Session mSession;
	String mRegId;


	SharedPreferences mPreferences;

	/**
	 * In-memory copies of "notificationsCount" and "firstNotifications", reloaded from
	 * mPreferences on every bottle message and written back by saveNotificationCount.
	 */
	int mNotificationsCount;
	boolean mFirstNotifications;

	public GcmHandler(Context context, SharedPreferences appPreferences) {
		mContext = context;
		mGcm = GoogleCloudMessaging.getInstance(mContext);
		mPreferences = appPreferences;
	}
	

	public Context getContext() {
		return mContext;
	}

	/**
	 * The backend fetch below runs synchronously through execute(), so this must be called off the
	 * main thread. An intent without an "action" extra leaves action null, and the first equals
	 * call throws.
	 */
	public void onMessage(Intent intent) {
		Log.d(TAG, "onMessage()");
		Bundle b = intent.getExtras();
		String action = b.getString("action");
		Log.d(TAG, "onMessage() -> " + action);

		if (action.equals(ACTION_NEW_BOTTLE)
				|| action.equals(ACTION_FORWARD_BOTTLE)
				|| action.equals(ACTION_REPLY_BOTTLE)) {
			// Only the bottle actions and RESEND_BOTTLE read the numeric "id". Other actions may
			// lack it.
			long bottleId = Long.parseLong(b.getString("id"));
			// Stays false until saveNotificationCount first runs; it picks the single-message text
			// or the counted text below.
			mFirstNotifications = mPreferences.getBoolean(
					"firstNotifications", false);
			mNotificationsCount = mPreferences.getInt(
					"notificationsCount", 0);

			ZennoRelService service = BaseActivity
					.initializeZennoRelService();

			Bottle bottle = null;
			// On an IOException the bottle stays null, so the message is dropped: no notification
			// and nothing saved.
			try {
				bottle = service.bottle().get(bottleId,
						BaseActivity.getSessionKey(getContext())).execute();
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (bottle != null) {
				DatabaseHandler database = new DatabaseHandler(mContext);

				// A bottle already in the database is neither announced nor saved again, so
				// repeated deliveries of one id are ignored.
				if (!database.existBottle(bottle)) {
					if (getSettingsValues("notifications_new_message")) {
						// Notifications appear only while the app is in the background; the bottle
						// is saved either way.
						if (!BaseActivity.isApplicationVisible()) {
							// Trace: with the flag false and the count at 0, the count becomes 1
							// and the single-message text is shown. On the next message the flag
							// is true and the count goes 1 to 2, giving text built around "2".
							if (!mFirstNotifications) {
								saveNotificationCount();
								Intent notificationIntent = new Intent(mContext,
										MainActivity.class);
								sendNotification(
										NOTIFICATION_ID,
										mContext.getString(R.string.one_notification_title),
										mContext.getString(R.string.one_notification_message_content),
										notificationIntent, R.raw.discovery);
							} else {
								saveNotificationCount();
								Intent notificationIntent = new Intent(mContext,
										MainActivity.class);
								sendNotification(
										NOTIFICATION_ID,
										mContext.getString(R.string.several_notification_title),
										mContext.getString(R.string.several_notification_message_content_1)
												+ " "
												+ mNotificationsCount
												+ " "
												+ mContext
														.getString(R.string.several_notification_message_content_2),
										notificationIntent, R.raw.discovery);
							}
						}
					}

					// Runs even when the notification was suppressed by settings or visibility.
					saveBottle(bottle);

				}
			}
		} else if (action.equals(ACTION_RESEND_BOTTLE)) {

			Log.d(TAG, "onMessage() -> " + action);
			if (getSettingsValues("notifications_new_message")
					&& !BaseActivity.isApplicationVisible()) {
				Intent notificationIntent = new Intent(mContext, BottleActivity.class);
				notificationIntent.putExtra("startedFromNotification", true);
				// The id is parsed only inside this branch, so it is read only when a notification
				// is actually built.
				notificationIntent.putExtra("bottleId", Long.parseLong(b.getString("id")));
				sendNotification(
						NOTIFICATION_ID_2,
						mContext.getString(R.string.notification_own_bottle_title),
						mContext.getString(R.string.notification_own_bottle_message_content),
						notificationIntent, R.raw.resend_bottle);
			}
		} else {
			Log.d(TAG, "onMessage() -> " + action);
		}
	}

	private void saveBottle(Bottle bottle) {
		if (bottle != null) {
			DatabaseHandler database = new DatabaseHandler(mContext);
			database.saveBottle(bottle);
		}
	}

	/**
	 * Create a simple notification that opens the given intent when tapped.
	 * 
	 * @param message
	 */
	private void sendNotification(int notificationID, String title,
			String message, Intent activityIntent, int notificationSound) {
		mNotificationManager = (NotificationManager) mContext
				.getSystemService(Context.NOTIFICATION_SERVICE);

		Log.d(TAG, "ActivityName = " + activityIntent.getClass().getName());

		// Request code 0 with FLAG_UPDATE_CURRENT means a later notification for the same activity
		// overwrites the extras of an existing pending intent. For example, a second resend
		// carrying another bottleId retargets the first one.
		PendingIntent contentIntent = TaskStackBuilder.create(mContext)
				.addNextIntent(activityIntent)
				.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);

		Uri sound = null;

		if (getSettingsValues("notifications_sound")) {
			// Builds an android.resource URI from the package name and the raw resource id; when
			// sound is turned off, the null URI gives a silent notification.
			sound = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE
					+ "://" + mContext.getPackageName() + "/"
					+ notificationSound);
		}

		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
				mContext).setSmallIcon(R.drawable.bottle_icon_144px)
				.setSound(sound)
				.setContentTitle(title)
				.setStyle(
						new NotificationCompat.BigTextStyle().bigText(message))
				.setAutoCancel(true).setContentText(message);

		mBuilder.setContentIntent(contentIntent);

		Notification notification = mBuilder.build();

		// Vibration is added to the built Notification's defaults, on top of the builder settings.
		notification.defaults |= Notification.DEFAULT_VIBRATE;

		mNotificationManager.notify(notificationID, notification);

	}

	/**
	 * Check the device to make sure it has the Google Play Services APK. If it
	 * doesn't, display a dialog that allows users to download the APK from the
	 * Google Play Store or enable it in the device's system settings.
	 * 
	 * @return true if the Play Services APK is available; false otherwise.
	 */
	public boolean checkPlayServices() {
		// Both failure branches cast mContext to Activity, so the handler must be built with an
		// Activity whenever the services check can fail.
		int resultCode = GooglePlayServicesUtil
				.isGooglePlayServicesAvailable(mContext);
		if (resultCode != ConnectionResult.SUCCESS) {
			if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
				GooglePlayServicesUtil.getErrorDialog(resultCode,
						(Activity) mContext, PLAY_SERVICES_RESOLUTION_REQUEST)
						.show();
			} else {
				Log.i(TAG, "This device is not supported.");
				((Activity) mContext).finish();
			}
			return false;
		}
		return true;
	}

	public void registerInGcm(String sessionKey) {
		Log.d(TAG, "registerInGcm()");

		// A cached id is sent to the backend again on every call; an empty one triggers a fresh
		// registration.
		mRegId = getRegistrationId(mContext);

		if (mRegId.isEmpty()) {
			registerInBackground(sessionKey);
		} else {
			sendRegistrationIdToBackend(sessionKey, mRegId);
		}
	}

	public void reRegisterInGcm(String sessionKey) {
		Log.d(TAG, "reRegisterInGcm()");
		// Dropping the cached id first guarantees that a new id is requested rather than the
		// stored one being reused.
		clearRegistrationId();
		registerInBackground(sessionKey);

	}

	/**
	 * Gets the current registration ID for application on GCM service, if there
	 * is one.
	 * 
	 * @return registration ID, or empty string if there is no existing
	 *         registration ID.
	 */
	public String getRegistrationId(Context context) {
		// Returns "" whether the key is missing or stored empty; callers test isEmpty.
		String registrationId = mPreferences.getString(PROPERTY_REG_ID, "");
		if (registrationId.isEmpty()) {
			Log.i(TAG, "Registration not found.");
			return "";
		}
		return registrationId;
	}

	/**
	 * Registers the application with GCM servers asynchronously.
	 * <p>
	 * Sends the registration ID to the backend and stores it in the
	 * application's shared preferences.
	 */
	private void registerInBackground(final String sessionKey) {

		// The id is cached only after register succeeds. On an IOException nothing is stored, so
		// the next registerInGcm tries again.
		new AsyncTask<String, Void, Void>() {

			@Override
			protected Void doInBackground(String... params) {

				try {
					if (mGcm == null) {
						mGcm = GoogleCloudMessaging.getInstance(mContext);
					}
					mRegId = mGcm.register(BottleConfig.SENDER_ID);
					Log.d(TAG, "Device registered");

					// The session key passed to execute below.
					String sk = params[0];
					sendRegistrationIdToBackend(sk, mRegId);

					// sendRegistrationIdToBackend only starts a thread, so the id is cached
					// without waiting for the backend to accept it.
					storeRegistrationId(mContext, mRegId);
				} catch (IOException ex) {
					ex.printStackTrace();
				}
				return null;
			}

		}.execute(sessionKey);

	}

	/**
	 * Sends the registration ID to the backend on a separate thread.
	 * 
	 * @param sessionKey
	 */
	private void sendRegistrationIdToBackend(final String sessionKey,
			final String regId) {

		// Backend failures are only printed; nothing here retries them.
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					ZennoRelService service = BaseActivity
							.initializeZennoRelService();

					service.device().register(regId, ANDROID, sessionKey)
							.execute();

				} catch (Exception ex) {
					ex.printStackTrace();
				}

			}
		}).start();
	}

	/**
	 * Stores the registration ID in the application's shared preferences.
	 */
	public void storeRegistrationId(Context context, String regId) {
		mPreferences.edit().putString(PROPERTY_REG_ID, regId).apply();

	}

	public void clearRegistrationId() {
		mPreferences.edit().remove(PROPERTY_REG_ID).apply();
	}

	public void saveNotificationCount() {
		// Also sets the first-notification flag, so every later message uses the counted text.
		// This class only ever increments the count.
		mNotificationsCount = mNotificationsCount + 1;
		mPreferences.edit().putBoolean("firstNotifications", true)
				.putInt("notificationsCount", mNotificationsCount).apply();
	}

	/**
	 * Remove a previously created notification.
	 * 
	 * @param context
	 * @param notifyId
	 */
	public static void CancelNotification(Context context, int notifyId) {
		NotificationManager nMgr = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		nMgr.cancel(notifyId);
	}

	/**
	 * Reads the default shared preferences rather than mPreferences; a key that was never set
	 * counts as enabled.
	 */
	public boolean getSettingsValues(String setting) {
		SharedPreferences settings = PreferenceManager
				.getDefaultSharedPreferences(mContext);
		return settings.getBoolean(setting, true);
	}
}

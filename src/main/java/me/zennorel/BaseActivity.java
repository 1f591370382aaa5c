/*
 * Shared base for the app's screens. On create it reads the saved user id and session key from the
 * private "bottle" preferences into fields, builds a GcmHandler and checks Play Services, and that
 * check runs again on each resume. Login state is read from those cached fields, so after the
 * preferences change, reloadPreferences must run before isLoggedIn sees it. Static helpers read
 * the same keys for code that holds only a Context. getStatistics fetches counts from the service
 * on a background thread and reports them through a Handler.
 */
package me.zennorel;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.NavUtils;
import android.util.Log;
import android.view.MenuItem;

import com.appspot.inspired_rock_495.zennoRelService.ZennoRelService;
import com.appspot.inspired_rock_495.zennoRelService.model.Session;
import com.appspot.inspired_rock_495.zennoRelService.model.Statistic;
import com.appspot.inspired_rock_495.zennoRelService.model.User;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.json.gson.GsonFactory;
import com.google.gson.Gson;

import me.zennorel.cache.FileCache;
import me.zennorel.gcm.GcmHandler;

public class BaseActivity extends Activity {
	private static final String TAG = "BaseActivity";

	// ################################# CONSTANTS #################################
	private static final String KEY_VERSION_CODE = "AppVersionCode";
	private static final String KEY_USER_ID = "v20_user_id";
	private static final String KEY_SESSION_KEY = "v20_session_key";

	// Info Codes
	public static final int LOGOUT = 489;
	public static final int DELETE_DATA = 543;
	protected static final int UPDATE_STATISTICS = 4568;

	// Others
	public static final String PREFERENCES_NAME = "bottle";

	// ################################# STATICS #################################
	private static boolean isApplicationVisible;

	// ################################# MEMBERS #################################
	Context mContext;
	ActionBar mActionBar;
	SharedPreferences mPreferences;
	Gson mGson;

	/**
	 * A user id of 0 and a null session key mean nothing is stored; loadPreferences fills both.
	 */
	long mUserId;
	String mSessionKey;

	GcmHandler mGcmHandler;

	// ################################# OVERRIDEN METHODS #################################
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActionBar = getActionBar();
		mGson = new Gson();
		mPreferences = getSharedPreferences(PREFERENCES_NAME, MODE_PRIVATE);
		loadPreferences();

		// The handler shares this preferences instance, and onResume calls it directly, so it
		// relies on onCreate having built it.
		mGcmHandler = new GcmHandler(this, mPreferences);
		mGcmHandler.checkPlayServices();
	}

	// ################################# COMMON METHODS #################################

	public boolean isUpdatedRecently() {
		// True whenever the stored code differs from the installed one. On a first run nothing is
		// stored, so for example a saved 0 against an installed 5 gives true, and this stays true
		// until saveAppVersion stores the current code.
		return getSavedAppVersion() != getCurrentAppVersion();
	}

	public static ZennoRelService initializeZennoRelService() {
		// Each call builds a new client with no request initializer, and getStatistics builds one
		// per fetch.
		return new ZennoRelService.Builder(AndroidHttp.newCompatibleTransport(), new GsonFactory(), null).setApplicationName("ZennoRel/1.0").build();
	}

	public int getCurrentAppVersion() {
		int version = 0;
		PackageManager manager = getPackageManager();
		try {
			PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
			// If the package lookup fails, the version stays 0.
			version = info.versionCode;
		} catch (PackageManager.NameNotFoundException e) {}

		return version;
	}

	public int getSavedAppVersion() {
		return mPreferences.getInt(KEY_VERSION_CODE, 0);
	}

	public void saveAppVersion(int code) {
		mPreferences.edit().putInt(KEY_VERSION_CODE, code).apply();
	}

	public void clearSavedAppVersion() {
		mPreferences.edit().remove(KEY_VERSION_CODE).apply();
	}

	public Context getContext() {
		if (mContext == null) {
			mContext = this;
		}
		return mContext;
	}

	public SharedPreferences getSharedPreferences() {
		if (mPreferences == null) {
			// This opens the same private file as onCreate if it is called before that field is
			// set.
			mPreferences = getSharedPreferences(PREFERENCES_NAME, MODE_PRIVATE);
		}
		return mPreferences;
	}

	public static SharedPreferences getSharedPreferences(Context context) {
		return context.getSharedPreferences(PREFERENCES_NAME, MODE_PRIVATE);
	}

	public Gson getGson() {
		if (mGson == null) {
			mGson = new Gson();
		}
		return mGson;
	}

	@Override
	public ActionBar getActionBar() {
		if (mActionBar == null) {
			mActionBar = super.getActionBar();
		}
		return mActionBar;
	}

	protected boolean isLoggedIn() {
		// Reads the cached fields, not the file, and needs both a non-empty key and a non-zero id.
		return !getSessionKey().isEmpty() && getCachedUserId() != 0;
	}

	protected void reloadPreferences() {
		mSessionKey = null;
		mUserId = 0;
		loadPreferences();
	}

	protected void loadPreferences() {
		mUserId = getSharedPreferences().getLong(KEY_USER_ID, 0);
		// A missing key gives null here, which getSessionKey turns into the empty string.
		mSessionKey = getSharedPreferences().getString(KEY_SESSION_KEY, null);
	}

	// ################################# MENU ITEM METHODS #################################

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean isHandled;
		switch (item.getItemId()) {
		case android.R.id.home:
			goBack();
			isHandled = true;
			break;

		default:
			isHandled = super.onOptionsItemSelected(item);
			break;
		}
		return isHandled;
	}

	// ################################# NAVIGATION METHODS #################################

	@Override
	public void onBackPressed() {
		Log.d(TAG, "onBackPressed()");
		goBack();
	}

	public boolean goBack() {
		// Only an intent carrying the boolean extra "startedFromNotification" routes to the parent
		// activity. If no parent is declared, upIntent is null and the activity stays open, while
		// goBack still returns true.
		boolean startedFromNotification = getIntent().getBooleanExtra("startedFromNotification", false);
		Log.d(TAG, "startedFromNotification: " + startedFromNotification);
		if (startedFromNotification) {
			Intent upIntent = NavUtils.getParentActivityIntent(this);
			if (upIntent != null) {
				Log.d(TAG, "upIntent: " + upIntent.toUri(0));
				startActivity(upIntent);
				finish();
			}
		} else {
			finish();
		}
		return true;
	}

	// ################################# PREFERENCE METHODS #################################

	protected boolean saveSession(Session session) {
		boolean isSuccessful = false;
		// A session without a user is rejected and nothing is written, so the key and the id are
		// stored together or not at all.
		if (session != null && session.getUser() != null) {
			isSuccessful = true;
			Log.d(TAG, "saveSession()");
			// Writes go through mPreferences directly, so onCreate must have run. The cached
			// mSessionKey and mUserId are not updated here.
			mPreferences.edit().putString(KEY_SESSION_KEY, session.getKey()).apply();
			saveUser(session.getUser());
		}
		return isSuccessful;
	}

	protected boolean saveUser(User user) {
		boolean isSuccessful = false;
		if (user != null) {
			isSuccessful = true;
			Log.d(TAG, "saveUser() -> " + user.getId());
			mPreferences.edit().putLong(KEY_USER_ID, user.getId()).apply();
		}
		return isSuccessful;
	}

	protected void deleteData() {
		new FileCache(getContext()).clear();
		// Removes every key in the file, including the session, the user id and the saved app
		// version. The cached fields keep their old values until reloadPreferences runs.
		getSharedPreferences().edit().clear().apply();
	}

	public String getRegistrationId() {
		return getGcmHandler().getRegistrationId(this);
	}

	public void registerDeviceInGCM() {
		// Uses the cached session key, which is empty when none was loaded.
		getGcmHandler().registerInGcm(getSessionKey());
	}

	public GcmHandler getGcmHandler() {
		if (mGcmHandler == null)
			mGcmHandler = new GcmHandler(this, getSharedPreferences());
		return mGcmHandler;
	}

	public String getSessionKey() {
		return mSessionKey != null ? mSessionKey : "";
	}

	public static String getSessionKey(Context context) {
		// Reads the file directly, so it sees writes not yet loaded into an instance's cached
		// fields. Like the instance getter, it defaults to "".
		return context.getSharedPreferences(PREFERENCES_NAME, MODE_PRIVATE).getString(KEY_SESSION_KEY, "");
	}

	public static long getUserId(Context context) {
		return context.getSharedPreferences(PREFERENCES_NAME, MODE_PRIVATE).getLong(KEY_USER_ID, 0);
	}

	protected long getCachedUserId() {
		return mUserId;
	}

	// ################################# LIFECYCLE METHODS #################################

	@Override
	protected void onPause() {
		super.onPause();
		// The flag is static, so it is shared by every subclass and tracks whether any of these
		// activities is resumed.
		setApplicationVisibility(false);
	}

	private void setApplicationVisibility(boolean visible) {
		isApplicationVisible = visible;
	}

	public static boolean isApplicationVisible() {
		return isApplicationVisible;
	}

	@Override
	protected void onResume() {
		super.onResume();
		setApplicationVisibility(true);

		// Check for services to be installed.
		mGcmHandler.checkPlayServices();
	}

	// ################################# ASYNC METHODS #################################

	protected void getStatistics(final String sessionKey, final Handler updateHandler) {
		Log.d(TAG, "getStatistics()");
		// The fetch runs on a new thread because execute makes a blocking network call. The
		// Handler then delivers the message on its own thread.
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					ZennoRelService service = initializeZennoRelService();
					Statistic stats = service.statistic().get().execute();

					// A null result sends no message. A failure sends the message with no Statistic.
					if (stats != null) {
						Message updateMsg = new Message();
						updateMsg.what = UPDATE_STATISTICS;
						updateMsg.obj = stats;
						updateHandler.sendMessage(updateMsg);
					}
				} catch (Exception ex) {
					ex.printStackTrace();
					// On failure the message's obj is null, so receivers must check obj before
					// casting it to Statistic.
					updateHandler.sendEmptyMessage(UPDATE_STATISTICS);
				}
			}
		}).start();
	}
}

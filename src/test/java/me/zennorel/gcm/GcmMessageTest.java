/*
 * Drives push handling as the platform would: a broadcast goes to the receiver declared in the
 * manifest, which starts GcmUpdateIntentService, and the test then runs that service itself.
 * Before each test, MainActivity is started once so the app registers, then paused, and the
 * database is created on the test thread. The tests check which messages save a bottle fetched
 * from the backend and which post a notification, with what text. They also check where a
 * notification leads and that a package update registers the device again.
 */
package me.zennorel.gcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.appspot.inspired_rock_495.zennoRelService.model.Bottle;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import me.zennorel.BackendTestCase;
import me.zennorel.BaseActivity;
import me.zennorel.BottleActivity;
import me.zennorel.MainActivity;
import me.zennorel.database.DatabaseHandler;

public class GcmMessageTest extends BackendTestCase {

	private Application mApp;
	private ShadowNotificationManager mNotifications;

	@Before
	public void openAndLeaveTheApp() throws Exception {
		mApp = RuntimeEnvironment.getApplication();
		mNotifications = shadowOf((NotificationManager) mApp.getSystemService(Context.NOTIFICATION_SERVICE));
		// The first start registers; leaving the screen makes no screen visible.
		final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// getUserId gives 0 until registration has stored a user, and the later steps need that
		// session.
		waitFor(() -> BaseActivity.getUserId(activity) != 0);
		activity.onPause();
		// The database exists before the service thread opens it.
		new DatabaseHandler(mApp).getBottles();
	}

	/** Delivers a broadcast to the manifest's receiver and runs the service that it starts. */
	private void deliver(Intent broadcast) throws Exception {
		mApp.sendBroadcast(broadcast);
		// sendBroadcast only queues the broadcast; idling the main looper delivers it to the
		// receiver, whose service start getNextStartedService then takes.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		Intent started = shadowOf(mApp).getNextStartedService();
		assertEquals(GcmUpdateIntentService.class.getName(), started.getComponent().getClassName());
		// Robolectric records the start without running the service, so it is built from the
		// started intent and given one start command here.
		Robolectric.buildService(GcmUpdateIntentService.class, started).create().startCommand(0, 1);
	}

	private void deliverMessage(String action, long id) throws Exception {
		// A RECEIVE broadcast limited to this package, with the action and the bottle id as string
		// extras.
		deliver(new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(mApp.getPackageName())
				.putExtra("action", action).putExtra("id", String.valueOf(id)));
	}

	private static String text(Notification notification) {
		return notification.extras.getString(Notification.EXTRA_TITLE) + " / "
				+ notification.extras.getString(Notification.EXTRA_TEXT);
	}

	@Test
	public void newBottlesAreSavedAndNotifiedSingularThenWithTheCount() throws Exception {
		final DatabaseHandler db = new DatabaseHandler(mApp);
		final Bottle first = sendBottleAsStranger("one");
		deliverMessage(GcmHandler.ACTION_NEW_BOTTLE, first.getId());
		waitFor(() -> db.existBottle(first));
		// New-bottle notifications reuse id 1, so the second message replaces the text with a
		// count instead of adding a notification.
		assertEquals("New bottle / A bottle washed up on your shore.", text(mNotifications.getNotification(1)));

		final Bottle second = sendBottleAsStranger("two");
		deliverMessage(GcmHandler.ACTION_NEW_BOTTLE, second.getId());
		waitFor(() -> db.existBottle(second));
		assertEquals("New bottles / You have 2 new bottles.", text(mNotifications.getNotification(1)));

		// The same bottle again is neither posted nor saved again.
		((NotificationManager) mApp.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
		deliverMessage(GcmHandler.ACTION_REPLY_BOTTLE, second.getId());
		// With nothing expected to happen there is no condition to wait for, so a fixed pause and
		// a looper idle give the service time before the absence is checked.
		Thread.sleep(500);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertNull(mNotifications.getNotification(1));
		assertEquals(2, db.getBottles().size());
	}

	@Test
	public void withNotificationsOffTheBottleIsOnlySaved() throws Exception {
		// commit writes at once, so the service already sees new-message notifications turned off
		// when the message arrives.
		PreferenceManager.getDefaultSharedPreferences(mApp).edit().putBoolean("notifications_new_message", false).commit();
		final DatabaseHandler db = new DatabaseHandler(mApp);
		final Bottle bottle = sendBottleAsStranger("quiet");
		deliverMessage(GcmHandler.ACTION_FORWARD_BOTTLE, bottle.getId());
		waitFor(() -> db.existBottle(bottle));
		// size counts every notification of the manager, so none was posted under any id.
		assertEquals(0, mNotifications.size());
	}

	@Test
	public void resendNotificationOpensTheBottleAndBackGoesToMain() throws Exception {
		// A plain string action rather than a GcmHandler constant, whose notification uses id 2
		// rather than 1.
		deliverMessage("RESEND_BOTTLE", 77);
		waitFor(() -> mNotifications.getNotification(2) != null);
		// The notification's PendingIntent is unwrapped to the intent it would start:
		// BottleActivity, with the id as a long extra named bottleId, although the message carried
		// it as a string.
		Intent opened = shadowOf(mNotifications.getNotification(2).contentIntent).getSavedIntent();
		assertEquals(BottleActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(77, opened.getLongExtra("bottleId", 0));

		BottleActivity bottleActivity = Robolectric.buildActivity(BottleActivity.class, opened).setup().get();
		// Back from a BottleActivity opened this way starts MainActivity and finishes the bottle
		// screen.
		bottleActivity.onBackPressed();
		Intent parent = shadowOf(bottleActivity).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), parent.getComponent().getClassName());
		assertTrue(bottleActivity.isFinishing());
	}

	@Test
	public void anotherActionWithoutAnIdIsOnlyLogged() {
		// onMessage is called directly, without the receiver or service, for an action with no id;
		// the check is only that nothing is posted.
		new GcmHandler(mApp, BaseActivity.getSharedPreferences(mApp)).onMessage(new Intent().putExtra("action", "PING"));
		assertEquals(0, mNotifications.size());
	}

	@Test
	public void packageReplacedRegistersTheDeviceAgain() throws Exception {
		// The session key stored by the setup's registration is the one the backend maps to a
		// registration id.
		final String key = BaseActivity.getSessionKey(mApp);
		waitFor(() -> mBackend.getDeviceRegistration(key) != null);
		final String before = mBackend.getDeviceRegistration(key);
		// MY_PACKAGE_REPLACED goes through the same receiver and service; afterwards the
		// registration id stored for this session must differ from the one before.
		deliver(new Intent(Intent.ACTION_MY_PACKAGE_REPLACED).setPackage(mApp.getPackageName()));
		waitFor(() -> !before.equals(mBackend.getDeviceRegistration(key)));
		assertNotEquals(before, mBackend.getDeviceRegistration(key));
	}
}

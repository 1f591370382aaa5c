/*
 * Runs MainActivity against the backend. On first start the test checks the title, the five-row
 * drawer and the empty-list overlay, then waits for the user and the device to register.
 * Statistics fill the bottle-count badge, or stay at zero when the backend is down. A pull gesture
 * lists locally stored bottles. The sent and favourite lists filter by owner and by tracking.
 * Drawer rows start the settings, share and rate intents.
 */
package me.zennorel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.appspot.inspired_rock_495.zennoRelService.model.Bottle;
import com.appspot.inspired_rock_495.zennoRelService.model.User;

import org.junit.Test;
import org.robolectric.Robolectric;

import me.zennorel.database.DatabaseHandler;

public class MainActivityTest extends BackendTestCase {

	/**
	 * Builds a fresh row view from the adapter and reads one TextView in it, so a row can be
	 * checked without the list laying itself out.
	 */
	private static String rowText(ListView list, int position, int id) {
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void firstStartShowsTitleDrawerAndOverlayAndRegisters() throws Exception {
		final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals("Secret Bottle", activity.getActionBar().getTitle());
		ListView drawer = (ListView) activity.findViewById(R.id.sliding_menu);
		assertEquals(5, drawer.getAdapter().getCount());
		assertEquals("Settings", rowText(drawer, 2, R.id.item_name));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.no_bottles).getVisibility());

		// Registration runs in the background. First the user id and session key are saved, then
		// the device registration reaches the backend under that key.
		waitFor(() -> BaseActivity.getUserId(activity) != 0);
		final String key = BaseActivity.getSessionKey(activity);
		assertNotEquals("", key);
		waitFor(() -> mBackend.getDeviceRegistration(key) != null);
	}

	@Test
	public void statisticsShowTheBottleCountOnTheBadge() throws Exception {
		// Two bottles sent by strangers should bring mNumBottles to 2, and the badge is read only
		// after that.
		sendBottleAsStranger("one");
		sendBottleAsStranger("two");
		final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitFor(() -> activity.mNumBottles == 2);
		Menu menu = preparedMenu(activity);
		MenuItem badge = menu.findItem(R.id.action_resends);
		assertTrue(badge.isVisible());
		assertEquals("2", ((TextView) badge.getActionView().findViewById(R.id.ab_resends)).getText().toString());
	}

	@Test
	public void aFailedStatisticsRequestLeavesTheCountsAtZero() throws Exception {
		// The backend is stopped before the activity starts, so the statistics request fails. The
		// loop runs the main looper for about a second (50 × 20 ms) with no condition, because the
		// test waits for nothing to change.
		mBackend.stop();
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		for (int i = 0; i < 50; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertEquals(0, activity.mNumBottles);
	}

	@Test
	public void aPullLoadsLocalBottlesAndATapOpensOne() throws Exception {
		Bottle bottle = sendBottleAsStranger("hello");
		final MainActivity activity = startAndRegister();
		// The bottle is stored only in the local database, so whatever the pull shows comes from
		// there.
		new DatabaseHandler(activity).saveBottle(bottle);
		long now = SystemClock.uptimeMillis();
		View ptr = activity.findViewById(R.id.ptr_layout);
		// A drag from y 10 to y 300 within 50 ms is the pull that starts the refresh.
		ptr.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 10, 0));
		ptr.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 50, 300, 0));
		final ListView list = (ListView) activity.findViewById(R.id.bottle_list_2);
		waitFor(() -> list.getAdapter().getCount() == 1);
		assertEquals(View.GONE, activity.findViewById(R.id.no_bottles).getVisibility());
		assertEquals("hello", rowText(list, 0, R.id.bottle_text));
		// A bottle from another user is labelled received.
		assertEquals("received", rowText(list, 0, R.id.bottle_typ));

		shadowOf(list).performItemClick(0);
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(BottleActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(bottle.getId().longValue(), opened.getLongExtra("bottleId", 0));
	}

	@Test
	public void sentAndTrackedListsShowOwnAndTrackedBottles() throws Exception {
		final MainActivity activity = startAndRegister();
		long me = BaseActivity.getUserId(activity);
		DatabaseHandler db = new DatabaseHandler(activity);
		Bottle tracked = sendBottleAsStranger("tracked");
		db.saveBottle(tracked);
		db.trackBottle(tracked.getId());
		// This bottle comes from a stranger but is stored with the registered user's id, so
		// locally it counts as sent. The tracked one keeps its stranger owner.
		db.saveBottle(sendBottleAsStranger("mine").setUser(new User().setId(me)));
		final ListView list = (ListView) activity.findViewById(R.id.bottle_list_2);

		activity.loadSentBottles();
		waitFor(() -> list.getAdapter().getCount() == 1 && "mine".equals(rowText(list, 0, R.id.bottle_text)));
		assertEquals("sent", rowText(list, 0, R.id.bottle_typ));
		activity.loadFavoriteBottles();
		// The favourite list reuses the same ListView, so the wait checks the row text and not
		// only the count.
		waitFor(() -> "tracked".equals(rowText(list, 0, R.id.bottle_text)));
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("received", rowText(list, 0, R.id.bottle_typ));
	}

	@Test
	public void drawerRowsOpenSettingsShareAndRate() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView drawer = (ListView) activity.findViewById(R.id.sliding_menu);
		// Drawer positions 2, 3 and 4 are settings, share and rate, matching the first-start check
		// that row 2 reads Settings.
		shadowOf(drawer).performItemClick(2);
		assertEquals(SettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		shadowOf(drawer).performItemClick(3);
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("https://play.google.com/store/apps/details?id=me.zennorel", share.getStringExtra(Intent.EXTRA_TEXT));
		shadowOf(drawer).performItemClick(4);
		Intent rate = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertFalse(rate.getData().toString().isEmpty());
	}
}

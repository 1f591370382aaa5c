/*
 * Runs the app for a person to look at. It starts a ZennoRelBackend on the loopback address,
 * points the client's root URL property at it, and starts and registers MainActivity through
 * BackendTestCase. It then reloads and prints the action bar title, the drawer entries, either the
 * bottle texts or the no-bottles message, and the stored user id and session key. The backend is
 * stopped in finally, so a failing step still frees the port.
 */
package me.zennorel;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.appspot.inspired_rock_495.zennoRelService.ZennoRelService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.ZennoRelBackend;

/**
 * Starts the app as a user would here: the stand-in backend (port zennorel.backend.port, default
 * 8080), then MainActivity under Robolectric against it, and prints what the first screen shows.
 * Run with: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	/**
	 * Inflates each adapter row with no view to reuse and collects the text of the TextView with
	 * the given id, one indented line per row; a row without that view throws
	 * NullPointerException.
	 */
	private static String texts(ListView list, int id) {
		StringBuilder rows = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			rows.append("\n  ").append(((TextView) row.findViewById(id)).getText());
		}
		return rows.toString();
	}

	@Test
	public void start() throws Exception {
		// The port comes from a system property, so -Dzennorel.backend.port=0 lets the JDK server
		// pick a free one.
		ZennoRelBackend backend = ZennoRelBackend.start(Integer.getInteger("zennorel.backend.port", 8080));
		// Set before startAndRegister, so anything reading ROOT_URL_PROPERTY while the activity
		// starts already sees this backend's URL.
		System.setProperty(ZennoRelService.ROOT_URL_PROPERTY, backend.getRootUrl());
		try {
			MainActivity activity = BackendTestCase.startAndRegister();
			activity.reload();
			// The half-second pause gives background work from reload time to finish, and idling
			// the main looper then runs the queued UI updates before the views are read.
			Thread.sleep(500);
			shadowOf(Looper.getMainLooper()).idle();
			StringBuilder screen = new StringBuilder("\n=== " + activity.getActionBar().getTitle() + " ===");
			screen.append("\nDrawer:").append(texts((ListView) activity.findViewById(R.id.sliding_menu), R.id.item_name));
			ListView bottles = (ListView) activity.findViewById(R.id.bottle_list_2);
			// Only one of the two is printed: while the no_bottles view is visible, its message
			// replaces the bottle list.
			if (activity.findViewById(R.id.no_bottles).getVisibility() == View.VISIBLE) {
				screen.append("\nOverlay: ").append(activity.getString(R.string.main_no_bottles));
			} else {
				screen.append("\nBottles:").append(texts(bottles, R.id.bottle_text));
			}
			screen.append("\nRegistered user id: ").append(BaseActivity.getUserId(activity));
			screen.append("\nSession key: ").append(BaseActivity.getSessionKey(activity));
			System.out.println(screen);
		} finally {
			backend.stop();
		}
	}
}

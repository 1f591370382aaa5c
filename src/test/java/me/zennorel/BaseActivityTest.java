/*
 * Tests BaseActivity's stored state under Robolectric, without the backend: the saved app version,
 * the session key and user id in shared preferences, and deleteData, which empties both the image
 * FileCache and the preferences. The last test starts MainActivity over preset preferences to find
 * which saved versions cause a wipe.
 */
package me.zennorel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.appspot.inspired_rock_495.zennoRelService.model.Session;
import com.appspot.inspired_rock_495.zennoRelService.model.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import me.zennorel.cache.FileCache;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

	private final Context mApp = RuntimeEnvironment.getApplication();

	/**
	 * Creates an empty cache file for a fixed URL through FileCache, so a test can tell from its
	 * existence whether the cache was cleared. The assertion fails if the file is already there.
	 */
	private static File cachedImage(Context context) throws Exception {
		File file = new FileCache(context).getFile("http://pictures/1");
		assertTrue(file.createNewFile());
		return file;
	}

	@Test
	public void isUpdatedRecentlyComparesTheSavedVersion() {
		BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
		// With nothing saved yet, the app counts as recently updated. Saving the current version
		// clears that, and saving the current version minus 1 sets it again.
		assertTrue(activity.isUpdatedRecently());
		activity.saveAppVersion(activity.getCurrentAppVersion());
		assertFalse(activity.isUpdatedRecently());
		activity.saveAppVersion(activity.getCurrentAppVersion() - 1);
		assertTrue(activity.isUpdatedRecently());
	}

	@Test
	public void saveSessionKeepsKeyAndUserAndRefusesASessionWithoutUser() {
		BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
		assertTrue(activity.saveSession(new Session().setKey("key-1").setUser(new User().setId(5L))));
		assertEquals("key-1", BaseActivity.getSessionKey(mApp));
		assertEquals(5, BaseActivity.getUserId(mApp));
		// A session whose user is null is refused and leaves the earlier key in place.
		assertFalse(activity.saveSession(new Session().setKey("key-2")));
		assertEquals("key-1", BaseActivity.getSessionKey(mApp));
	}

	@Test
	public void deleteDataEmptiesTheCacheAndThePreferences() throws Exception {
		BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
		File image = cachedImage(activity);
		activity.saveAppVersion(20);
		activity.deleteData();
		assertFalse(image.exists());
		assertTrue(BaseActivity.getSharedPreferences(mApp).getAll().isEmpty());
	}

	@Test
	public void mainActivityWipesDataOnlyWhileTheSavedVersionIsNineteenOrLess() throws Exception {
		// A saved version of 19 must wipe the cached image and the v20 session key, while 20 must
		// keep both. In both cases MainActivity writes 20 back as the saved version.
		for (int saved : new int[] { 19, 20 }) {
			SharedPreferences preferences = BaseActivity.getSharedPreferences(mApp);
			preferences.edit().clear().putInt("AppVersionCode", saved).putString("v20_session_key", "old")
					.putLong("v20_user_id", 3).commit();
			File image = cachedImage(mApp);
			Robolectric.buildActivity(MainActivity.class).setup();
			assertEquals(saved == 20, "old".equals(BaseActivity.getSessionKey(mApp)));
			assertEquals(saved == 20, image.exists());
			assertEquals(20, preferences.getInt("AppVersionCode", 0));
			image.delete();
		}
	}
}

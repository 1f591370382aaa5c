/*
 * Builds SettingsActivity with Robolectric's full setup and checks that its action bar reads
 * Settings and that both notification check boxes start out checked.
 */
package me.zennorel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.preference.CheckBoxPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

	/**
	 * findPreference on the activity is a deprecated platform call, so the warning is suppressed
	 * for the whole test.
	 */
	@SuppressWarnings("deprecation")
	@Test
	public void showsBothNotificationCheckBoxesOnByDefault() {
		SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		assertEquals("Settings", activity.getActionBar().getTitle());
		for (String key : new String[] { "notifications_new_message", "notifications_sound" }) {
			// A key bound to another kind of preference fails the cast, and a key with no
			// preference gives null, which fails on the next line.
			CheckBoxPreference box = (CheckBoxPreference) activity.findPreference(key);
			assertTrue(box.isChecked());
		}
	}
}

package me.zennorel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainActivityTest extends BackendTestCase {

	@Test
	public void firstStartShowsTitleAndDrawerAndRegisters() throws Exception {
		final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals("Secret Bottle", activity.getActionBar().getTitle());
		ListView drawer = (ListView) activity.findViewById(R.id.sliding_menu);
		assertEquals(5, drawer.getAdapter().getCount());
		waitFor(() -> BaseActivity.getUserId(activity) != 0);
		assertNotEquals("", BaseActivity.getSessionKey(activity));
	}
}

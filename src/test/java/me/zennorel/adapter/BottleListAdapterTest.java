/*
 * Checks the label that BottleListAdapter writes into a row's bottle_typ view. The current user's
 * bottles are sent, another user's bottles with a parent id are reply, and another user's bottles
 * with parent id 0 are received.
 */
package me.zennorel.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.appspot.inspired_rock_495.zennoRelService.model.Bottle;
import com.appspot.inspired_rock_495.zennoRelService.model.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import me.zennorel.R;

@RunWith(RobolectricTestRunner.class)
public class BottleListAdapterTest {

	/**
	 * The current user's id, passed as the adapter's last argument; 8 in the data is any other
	 * user.
	 */
	private static final long ME = 7;

	/**
	 * Every bottle gets a parent object, so the expected labels below separate replies from
	 * received bottles by the parent's id, with 0 meaning no parent, not by a missing parent.
	 */
	private static Bottle bottle(long userId, long parentId) {
		return new Bottle().setId(1L).setDate(0L).setUser(new User().setId(userId)).setParent(new Bottle().setId(parentId));
	}

	@Test
	public void labelsOwnBottlesSentOthersRepliesAndTheRestReceived() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ArrayList<Bottle> bottles = new ArrayList<Bottle>();
		bottles.add(bottle(ME, 0));
		bottles.add(bottle(ME, 3));
		bottles.add(bottle(8, 3));
		bottles.add(bottle(8, 0));
		BottleListAdapter adapter = new BottleListAdapter(activity, R.layout.test_listview_bottle_row, bottles, ME);
		// The second entry shows that the user's own bottle counts as sent even when it has a
		// parent.
		String[] expected = { "sent", "sent", "reply", "received" };
		for (int i = 0; i < expected.length; i++) {
			TextView typ = (TextView) adapter.getView(i, null, new FrameLayout(activity)).findViewById(R.id.bottle_typ);
			assertEquals(expected[i], typ.getText().toString());
		}
	}
}

/*
 * Sends a bottle through BackendTestCase's backend, saves it to the local database, opens
 * ResendBotleDialogV2 for its id and checks that the dialog's picture view ends up holding a
 * bitmap.
 */
package me.zennorel.dialog;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.appspot.inspired_rock_495.zennoRelService.model.Bottle;

import org.junit.Test;
import org.robolectric.Robolectric;

import me.zennorel.BackendTestCase;
import me.zennorel.R;
import me.zennorel.database.DatabaseHandler;

public class ResendBotleDialogV2Test extends BackendTestCase {

	@Test
	public void showsThePictureOfTheBottleFromTheDatabase() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		Bottle bottle = sendBottleAsStranger("again");
		// The dialog gets only the bottle id, so the bottle has to be in the local database before
		// the dialog is shown.
		new DatabaseHandler(activity).saveBottle(bottle);
		AlertDialog dialog = new ResendBotleDialogV2(activity, bottle.getId(), null).show();
		final ImageView picture = (ImageView) dialog.findViewById(R.id.dialog_resend_bootle_picture);
		// The picture is not in place when show returns, so the test waits until the ImageView
		// holds a BitmapDrawable.
		waitFor(() -> picture.getDrawable() instanceof BitmapDrawable);
		assertTrue(dialog.isShowing());
	}
}

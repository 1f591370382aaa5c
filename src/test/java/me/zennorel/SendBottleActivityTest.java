/*
 * Drives SendBottleActivity. A picture is chosen through the gallery dialog, then the send menu
 * item uploads it and sends a bottle, or a reply. The result must be stored as the user's own
 * tracked bottle. The failure tests expect an error dialog while the screen stays open. The note
 * dialog and the paint colours are checked without the backend.
 */
package me.zennorel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.appspot.inspired_rock_495.zennoRelService.model.Bottle;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import me.zennorel.database.DatabaseHandler;
import me.zennorel.drawimageview.DrawImageview;

public class SendBottleActivityTest extends BackendTestCase {

	/** The user taps the picture, picks the gallery and chooses a JPEG there. */
	private static void choosePicture(SendBottleActivity activity) throws Exception {
		// A touch on the picture view opens the choice dialog. Its gallery button starts an
		// ACTION_PICK for a result, which the test answers with a temporary JPEG file URI as a
		// gallery would.
		long now = SystemClock.uptimeMillis();
		activity.findViewById(R.id.bottle_picture).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		Dialog choose = ShadowDialog.getLatestDialog();
		assertTrue(choose.isShowing());
		choose.findViewById(R.id.choose_input_gallery).performClick();
		Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(jpegFile())));
	}

	/**
	 * Sends, waits for the activity to finish, then expects exactly one bottle owned by userId in
	 * the database, also tracked. Callers pass the id registered by startAndRegister.
	 */
	private static ArrayList<Bottle> sendAndWait(final SendBottleActivity activity, long userId) throws Exception {
		shadowOf(activity).clickMenuItem(R.id.action_send_bottle);
		waitFor(() -> activity.isFinishing());
		DatabaseHandler db = new DatabaseHandler(activity);
		ArrayList<Bottle> mine = db.getMyBottles(userId);
		assertEquals(1, mine.size());
		assertTrue(db.bottleIsTracked(mine.get(0).getId()));
		return mine;
	}

	@Test
	public void sendUploadsThePictureAndKeepsTheBottle() throws Exception {
		MainActivity main = startAndRegister();
		SendBottleActivity activity = Robolectric.buildActivity(SendBottleActivity.class).setup().get();
		choosePicture(activity);
		ArrayList<Bottle> mine = sendAndWait(activity, BaseActivity.getUserId(main));
		// A picture URL on the stored bottle shows that the upload's reply reached the saved
		// bottle.
		assertNotNull(mine.get(0).getPicture().getUrl());
	}

	@Test
	public void replyCarriesTheParent() throws Exception {
		Bottle parent = sendBottleAsStranger("question");
		MainActivity main = startAndRegister();
		// The reply flag and replyBottleId are the extras that BottleActivity's reply action sets.
		Intent intent = new Intent(main, SendBottleActivity.class).putExtra("reply", true).putExtra("replyBottleId", parent.getId());
		SendBottleActivity activity = Robolectric.buildActivity(SendBottleActivity.class, intent).setup().get();
		choosePicture(activity);
		ArrayList<Bottle> mine = sendAndWait(activity, BaseActivity.getUserId(main));
		// The parent is checked on the backend's copy fetched with bottle/get, not on the local
		// one.
		Bottle sent = BaseActivity.initializeZennoRelService().bottle().get(mine.get(0).getId(), BaseActivity.getSessionKey(main)).execute();
		assertEquals(parent.getId(), sent.getParent().getId());
	}

	@Test
	public void aFailedUploadShowsTheErrorAndKeepsTheScreen() throws Exception {
		final SendBottleActivity activity = Robolectric.buildActivity(SendBottleActivity.class).setup().get();
		choosePicture(activity);
		// The backend stops after the picture is chosen, so sending fails. The error dialog title
		// must appear while the activity stays open.
		mBackend.stop();
		shadowOf(activity).clickMenuItem(R.id.action_send_bottle);
		final String error = activity.getString(R.string.error_dialog_title);
		waitFor(() -> error.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));
		assertFalse(activity.isFinishing());
	}

	@Test
	public void sendWithoutAPictureShowsNoPictureError() throws Exception {
		SendBottleActivity activity = Robolectric.buildActivity(SendBottleActivity.class).setup().get();
		// The dialog is read right after the click, with no wait.
		shadowOf(activity).clickMenuItem(R.id.action_send_bottle);
		assertEquals(activity.getString(R.string.no_picture_error_dialog_title),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
	}

	@Test
	public void theNoteSetsTheTitleAndPaintModeTakesTheChosenColour() throws Exception {
		SendBottleActivity activity = Robolectric.buildActivity(SendBottleActivity.class).setup().get();
		shadowOf(activity).clickMenuItem(R.id.action_write);
		AlertDialog note = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) note.findViewById(R.id.dialog_text_note_edittext)).setText("my note");
		note.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Running the main looper lets the positive button's action set the note text as the
		// title.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("my note", activity.getActionBar().getTitle());

		choosePicture(activity);
		// A picture is chosen before paint mode is switched on. Colour button 2 then sets the
		// DrawImageview paint to red.
		shadowOf(activity).clickMenuItem(R.id.action_paint);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.paint_colors).getVisibility());
		activity.findViewById(R.id.send_bottle_paint_color_2).performClick();
		assertEquals(Color.RED, ((DrawImageview) activity.findViewById(R.id.bottle_picture)).getPaint().getColor());
	}
}

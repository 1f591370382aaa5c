/*
 * Drives BottleActivity against the backend. Another user sends each bottle through the client,
 * and the test then opens it by id. The tests check the title, the picture, which menu items show
 * for a stranger's bottle and for one's own reply, the error dialog for an unknown id, forward,
 * delete, reply, the long press that hides the action bar, and sharing. The result codes checked
 * are MainActivity's constants.
 */
package me.zennorel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.appspot.inspired_rock_495.zennoRelService.model.Bottle;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import me.zennorel.database.DatabaseHandler;

public class BottleActivityTest extends BackendTestCase {

	private final Context mApp = RuntimeEnvironment.getApplication();

	/**
	 * Registers through MainActivity first when no user id is stored yet, so a session key exists
	 * before the bottle is opened by the "bottleId" extra.
	 */
	private BottleActivity open(long bottleId) throws Exception {
		if (BaseActivity.getUserId(mApp) == 0)
			startAndRegister();
		Intent intent = new Intent(mApp, BottleActivity.class).putExtra("bottleId", bottleId);
		final BottleActivity activity = Robolectric.buildActivity(BottleActivity.class, intent).setup().get();
		// Waiting for either outcome lets the same helper serve the unknown-bottle test, where
		// mBottle stays null and only the dialog appears.
		waitFor(() -> activity.mBottle != null || ShadowAlertDialog.getLatestAlertDialog() != null);
		return activity;
	}

	@Test
	public void showsTheBottleTitlePictureAndItsMenu() throws Exception {
		Bottle bottle = sendBottleAsStranger("a message");
		final BottleActivity activity = open(bottle.getId());
		assertEquals("a message", activity.getActionBar().getTitle());
		final ImageView picture = (ImageView) activity.findViewById(R.id.bootle_comment_picture_no_comment);
		// The picture arrives asynchronously, so the test waits until a bitmap drawable has been
		// set on the view.
		waitFor(() -> picture.getDrawable() instanceof BitmapDrawable);

		Menu menu = preparedMenu(activity);
		// A stranger's bottle offers all three actions. In the own-reply test below, forward and
		// reply are hidden.
		assertTrue(menu.findItem(R.id.action_delete).isVisible());
		assertTrue(menu.findItem(R.id.action_forward).isVisible());
		assertTrue(menu.findItem(R.id.action_reply).isVisible());
	}

	@Test
	public void anUnknownBottleShowsTheErrorDialog() throws Exception {
		// The backend is started fresh for each test and no bottle with id 999 was sent, so
		// loading fails and the error dialog is shown.
		BottleActivity activity = open(999);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.error_dialog_title), shadowOf(dialog).getTitle().toString());
	}

	@Test
	public void forwardSavesAndTracksTheBottle() throws Exception {
		Bottle bottle = sendBottleAsStranger("pass it on");
		final BottleActivity activity = open(bottle.getId());
		shadowOf(activity).clickMenuItem(R.id.action_forward);
		// Forwarding goes through the backend, so the test waits for finish. Afterwards the bottle
		// must be stored locally and also tracked.
		waitFor(() -> activity.isFinishing());
		assertEquals(MainActivity.RESEND_BOTTLE, shadowOf(activity).getResultCode());
		DatabaseHandler db = new DatabaseHandler(mApp);
		assertTrue(db.existBottle(bottle));
		assertTrue(db.bottleIsTracked(bottle.getId()));
	}

	@Test
	public void deleteRemovesTheLocalBottleAfterConfirming() throws Exception {
		Bottle bottle = sendBottleAsStranger("unwanted");
		DatabaseHandler db = new DatabaseHandler(mApp);
		// The bottle is saved locally first so that its removal can be observed. The positive
		// button confirms the delete dialog.
		db.saveBottle(bottle);
		final BottleActivity activity = open(bottle.getId());
		shadowOf(activity).clickMenuItem(R.id.action_delete);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> activity.isFinishing());
		assertEquals(MainActivity.DELETE_BOTTLE, shadowOf(activity).getResultCode());
		assertFalse(db.existBottle(bottle));
	}

	@Test
	public void replyOpensSendBottleInReplyMode() throws Exception {
		Bottle bottle = sendBottleAsStranger("answer me");
		BottleActivity activity = open(bottle.getId());
		shadowOf(activity).clickMenuItem(R.id.action_reply);
		Intent reply = shadowOf(activity).getNextStartedActivity();
		assertEquals(SendBottleActivity.class.getName(), reply.getComponent().getClassName());
		// These are the same "reply" and "replyBottleId" extras that SendBottleActivityTest passes
		// to open reply mode.
		assertTrue(reply.getBooleanExtra("reply", false));
		assertEquals(bottle.getId().longValue(), reply.getLongExtra("replyBottleId", 0));
	}

	@Test
	public void ownReplyShowsTheParentPanelAndHidesForwardAndReply() throws Exception {
		Bottle parent = sendBottleAsStranger("question");
		startAndRegister();
		// The parent comes from another user, while the reply is sent with this app's own session
		// key, so the opened bottle belongs to the registered user.
		Bottle reply = sendBottle(BaseActivity.getSessionKey(mApp), parent.getId(), "answer");
		BottleActivity activity = open(reply.getId());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.bootle_comment_parent_picture_layout).getVisibility());
		Menu menu = preparedMenu(activity);
		assertTrue(menu.findItem(R.id.action_delete).isVisible());
		assertFalse(menu.findItem(R.id.action_forward).isVisible());
		assertFalse(menu.findItem(R.id.action_reply).isVisible());

		// Tapping the parent's picture opens the parent, passed by its id.
		activity.findViewById(R.id.bootle_comment_parent_picture).performClick();
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(parent.getId().longValue(), opened.getLongExtra("bottleId", 0));

		// A parent without a picture still gets its panel.
		activity.mBottle.getParent().setPicture(null);
		// Rerunning initActivity on the changed mBottle checks the path where the parent has no
		// picture.
		activity.initActivity();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.bootle_comment_parent_picture_layout).getVisibility());
	}

	@Test
	public void aLongPressOnThePictureHidesTheActionBarUntilRelease() throws Exception {
		BottleActivity activity = open(sendBottleAsStranger("look").getId());
		View picture = activity.findViewById(R.id.bootle_comment_picture_no_comment);
		long now = SystemClock.uptimeMillis();
		// The press is held for 600 ms of main-looper time, past the platform's long-press
		// timeout, and then released. The action bar must hide during the hold and come back after
		// the release.
		picture.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		assertFalse(activity.getActionBar().isShowing());
		picture.dispatchTouchEvent(MotionEvent.obtain(now, now + 600, MotionEvent.ACTION_UP, 5, 5, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		assertTrue(activity.getActionBar().isShowing());
	}

	@Test
	public void shareOffersTheBottleLinkAndFacebookFallsBackToTheWebSharer() throws Exception {
		BottleActivity activity = open(sendBottleAsStranger("share me").getId());
		// The id 12 is passed directly, so the expected text ends in item?12 whichever bottle is
		// open. For shareFacebook the test expects a VIEW intent whose URI ends the same way.
		activity.share(12);
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("http://app-share.example/item?12", share.getStringExtra(Intent.EXTRA_TEXT));
		activity.shareFacebook(12);
		Intent web = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertTrue(web.getData().toString().endsWith("item?12"));
	}
}

/*
 * Lets the user choose a picture, optionally draw on it in a chosen paint color and attach a text
 * note, then sends it as a new bottle or as a reply to an existing one. The send action starts
 * UploadPictureTask, which fetches an upload URL from the service and posts the image file. If
 * that succeeds, it starts SendBottleTask or ReplyBottleTask with the returned picture id and the
 * note. When the service returns the bottle, it is saved and tracked in the local database and the
 * activity finishes. mSelectedImageFile gates both painting and sending, and mNoteText is shared
 * by the note dialog, the action bar title and the send tasks.
 */
package me.zennorel;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.appspot.inspired_rock_495.zennoRelService.ZennoRelService;
import com.appspot.inspired_rock_495.zennoRelService.model.Bottle;
import com.appspot.inspired_rock_495.zennoRelService.model.Upload;

import de.eltavan.utils.appengineuploader.AppEngineFileUploader;

import java.io.File;
import java.io.IOException;

import me.zennorel.database.DatabaseHandler;
import me.zennorel.dataobject.Picture;
import me.zennorel.dialog.BottleTextNoteDialog;
import me.zennorel.dialog.ErrorDialog;
import me.zennorel.dialog.NoPictureErrorDialog;
import me.zennorel.drawimageview.DrawImageview;
import me.zennorel.picture.PictureHandler;

/**
 * Handles the paint color views in onClick by view id; other listeners are attached inline in
 * onCreate and in the dialogs.
 */
public class SendBottleActivity extends BaseActivity implements
		View.OnClickListener {

	DrawImageview mBottlePicture;
	EditText mBottleText;
	boolean mPaintColorsVisible;
	/**
	 * Starts empty rather than null, so a bottle sent without a note carries "" and isEmpty checks
	 * on it are always safe to call.
	 */
	String mNoteText = ""; 
	BottleTextNoteDialog mTextNoteDialog;
	boolean mTextNoteVisible;

	RelativeLayout mPaintColors;
	LinearLayout mDeletePaint;
	

	/**
	 * Non-null only after onActivityResult stores a picture; the paint and send actions both check
	 * it and removePicture sets it back to null.
	 */
	File mSelectedImageFile;
	protected static final String TAG = "SendBottleActivity";

	PictureHandler mPictureHandler;
	boolean mIsReply;
	/**
	 * Only read when mIsReply is true; stays 0 when the starting intent has no replyBottleId
	 * extra.
	 */
	long mReplyBottleId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_send_bottle);

		// Find out if send_bottle is reply
		Intent intent = getIntent();
		mIsReply = intent.getBooleanExtra("reply", false);
		mReplyBottleId = intent.getLongExtra("replyBottleId", 0);

		if (!mIsReply)
			getActionBar().setTitle(getString(R.string.send_ab_title));
		else
			getActionBar().setTitle(getString(R.string.send_ab_title_reply));
		getActionBar().setDisplayHomeAsUpEnabled(true);

		mBottlePicture = (DrawImageview) findViewById(R.id.bottle_picture);
		// The drawing view is given this activity as its context before any strokes are drawn or
		// undone.
		mBottlePicture.setContext(this);

		mBottleText = (EditText) findViewById(R.id.bottle_text);

		mPaintColors = (RelativeLayout) findViewById(R.id.paint_colors);
		mDeletePaint = (LinearLayout) findViewById(R.id.send_bottle_back_layout);

		// Tapping the back layout calls backStack, the same step as the action_delete menu item.
		mDeletePaint.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mBottlePicture.backStack();

			}
		});

		// Overrides removePicture so the view goes back to its placeholder state. Strokes are
		// deleted before the placeholder image is set, and clearing mSelectedImageFile makes paint
		// and send show NoPictureErrorDialog afterwards.
		mPictureHandler = new PictureHandler(getContext()) {

			@Override
			public void removePicture() {
				mSelectedImageFile = null;
				mBottlePicture.deleteAllStrokes();
				mBottlePicture.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
				mBottlePicture
						.setImageResource(R.drawable.ic_action_camera_holo_light);
				mBottlePicture.setBackgroundColor(Color.parseColor("#F4F4F4"));

			}
		};
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.send_bottle, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean finished = true;
		switch (item.getItemId()) {
		case R.id.action_write:
			// The dialog opens with the current note filled in. Its first listener stores the
			// edited note, and its second listener discards the note entirely.
			mTextNoteDialog = new BottleTextNoteDialog(this, mNoteText,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							mNoteText = mTextNoteDialog.getNote();
							// The title works as a preview of the note. An empty note restores the
							// default title, which differs for a reply; any other text replaces
							// the title.
							if (mNoteText.isEmpty())
								if (!mIsReply)
									getActionBar().setTitle(
											getString(R.string.send_ab_title));
								else
									getActionBar()
											.setTitle(
													getString(R.string.send_ab_title_reply));
							else
								getActionBar().setTitle(mNoteText);

						}
					}, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							mNoteText = "";
							if (!mIsReply)
								getActionBar().setTitle(
										getString(R.string.send_ab_title));
							else
								getActionBar().setTitle(
										getString(R.string.send_ab_title_reply));
						}
					});
			mTextNoteDialog.show();

			break;

		
		case R.id.action_paint:
			// mPaintColorsVisible, drawing mode and palette visibility are always switched
			// together, so one tap turns drawing and the palette on and the next tap turns both
			// off.
			if (mSelectedImageFile != null)
				if (mPaintColorsVisible) {
					mPaintColorsVisible = false;
					mBottlePicture.deactivateDraw();
					mPaintColors.setVisibility(View.INVISIBLE);
				} else {
					mPaintColorsVisible = true;
					mBottlePicture.activateDraw();
					mPaintColors.setVisibility(View.VISIBLE);
				}

			else {
				new NoPictureErrorDialog(getContext()).show();
			}
			break;
		case R.id.action_send_bottle: // Send
			// The drawing view itself is passed to the task, whose doInBackground reads the file
			// to upload from it with getFile.
			if (mSelectedImageFile != null)
				new UploadPictureTask().execute(mBottlePicture);
			else
				new NoPictureErrorDialog(getContext()).show();

			break;
		case R.id.action_delete:
			mBottlePicture.backStack();
			break;
		default:
			// Any other item, such as the home/up button enabled in onCreate, goes to the base
			// class and its return value is passed on.
			finished = super.onOptionsItemSelected(item);

		}

		return finished;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Whatever the handler returns replaces mSelectedImageFile, and it also updates the
		// drawing view it is given.
		if (mPictureHandler != null)
			mSelectedImageFile = mPictureHandler.handleActivityResult(
					requestCode, resultCode, data, mBottlePicture);
	}

	public void startChoosePicture() {
		mPictureHandler.startChoosePicture();
	}


	@Override
	public void onClick(View v) {
		// Each case sets the stroke color for later drawing and swaps the palette background
		// drawable. Ids not listed fall through with no change.
		switch (v.getId()) {
		case R.id.send_bottle_paint_color_1:
			mBottlePicture.setColor(Color.parseColor("#000000"));
			mPaintColors.setBackgroundResource(R.drawable.paint_colors_retangle_1);
			break;
		case R.id.send_bottle_paint_color_2:
			mBottlePicture.setColor(Color.parseColor("#FF0000"));
			mPaintColors.setBackgroundResource(R.drawable.paint_colors_retangle_2);
			break;
		case R.id.send_bottle_paint_color_3:
			mBottlePicture.setColor(Color.parseColor("#FFA500"));
			mPaintColors.setBackgroundResource(R.drawable.paint_colors_retangle_3);
			break;
		case R.id.send_bottle_paint_color_4:
			mBottlePicture.setColor(Color.parseColor("#FFFF00"));
			mPaintColors.setBackgroundResource(R.drawable.paint_colors_retangle_4);
			break;
		case R.id.send_bottle_paint_color_5:
			mBottlePicture.setColor(Color.parseColor("#40FF00"));
			mPaintColors.setBackgroundResource(R.drawable.paint_colors_retangle_5);
			break;
		case R.id.send_bottle_paint_color_6:
			mBottlePicture.setColor(Color.parseColor("#00FFFF"));
			mPaintColors.setBackgroundResource(R.drawable.paint_colors_retangle_6);
			break;
		case R.id.send_bottle_paint_color_7:
			mBottlePicture.setColor(Color.parseColor("#0000FF"));
			mPaintColors.setBackgroundResource(R.drawable.paint_colors_retangle_7);
			break;
		case R.id.send_bottle_paint_color_8:
			mBottlePicture.setColor(Color.parseColor("#FF1493"));
			mPaintColors.setBackgroundResource(R.drawable.paint_colors_retangle_8);
			break;
		case R.id.send_bottle_paint_color_9:
			mBottlePicture.setColor(Color.parseColor("#FFFFFF"));
			mPaintColors.setBackgroundResource(R.drawable.paint_colors_retangle_9);
			break;
		case R.id.send_bottle_paint_color_10:
			mBottlePicture.setColor(Color.parseColor("#B40404"));
			mPaintColors.setBackgroundResource(R.drawable.paint_colors_retangle_1);
			break;
		case R.id.send_bottle_paint_color_11:
			mBottlePicture.setColor(Color.parseColor("#8D531A"));
			mPaintColors.setBackgroundResource(R.drawable.paint_colors_retangle_1);
			break;
		case R.id.send_bottle_paint_color_12:
			mBottlePicture.setColor(Color.parseColor("#AEB404"));
			mPaintColors.setBackgroundResource(R.drawable.paint_colors_retangle_1);
			break;
		case R.id.send_bottle_paint_color_13:
			mBottlePicture.setColor(Color.parseColor("#31B404"));
			mPaintColors.setBackgroundResource(R.drawable.paint_colors_retangle_1);
			break;
		case R.id.send_bottle_paint_color_14:
			mBottlePicture.setColor(Color.parseColor("#04B4AE"));
			mPaintColors.setBackgroundResource(R.drawable.paint_colors_retangle_1);
			break;
		case R.id.send_bottle_paint_color_15:
			mBottlePicture.setColor(Color.parseColor("#08088A"));
			mPaintColors.setBackgroundResource(R.drawable.paint_colors_retangle_1);
			break;
		case R.id.send_bottle_paint_color_16:
			mBottlePicture.setColor(Color.parseColor("#FF00FF"));
			mPaintColors.setBackgroundResource(R.drawable.paint_colors_retangle_1);
			break;

		}

	}

	/**
	 * Slides the palette sideways by its width plus a 15dp margin. Hiding moves it from 0 out to
	 * that offset over 250 ms, and showing moves it back to 0 over 200 ms. Visibility is set
	 * before each animation starts.
	 */
	public void setPaintColorsVisible(boolean visible) {
		TranslateAnimation tanim = new TranslateAnimation(0.0f, mPaintColors
				.getWidth() + convertDpToPixel(15), 0.0f, 0.0f);
		tanim.setDuration(250);

		TranslateAnimation tanim2 = new TranslateAnimation(mPaintColors
				.getWidth() + convertDpToPixel(15), 0.0f, 0.0f, 0.0f);
		tanim2.setDuration(200);
		if (visible)
			mPaintColors.setVisibility(View.VISIBLE);
		if (visible)
			mPaintColors.startAnimation(tanim2);
		if (!visible)
			mPaintColors.setVisibility(View.INVISIBLE);
		if (!visible)
			mPaintColors.startAnimation(tanim);
	}
	
	/**
	 * Scales by densityDpi/160, so 15dp at a densityDpi of 320 gives 15 * 2 = 30 pixels, and at
	 * 160 gives 15 pixels.
	 */
	public float convertDpToPixel(float dp) {
		Resources resources = getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		return dp * (metrics.densityDpi / 160f);
	}

	/**
	 * First of the two network steps: runs on a background thread and yields the Picture record
	 * for the uploaded image, or null on an IOException.
	 */
	class UploadPictureTask extends AsyncTask<DrawImageview, Integer, Picture> {

		ProgressDialog mDialog;

		@Override
		protected void onPreExecute() {
			// The dialog is built from mContext, while its texts come from getContext().
			mDialog = new ProgressDialog(SendBottleActivity.this.mContext);
			mDialog.setTitle(SendBottleActivity.this.getContext().getString(
					R.string.send_upload_picture_dialog_title));
			mDialog.setCancelable(false);
			mDialog.setMessage(SendBottleActivity.this.getContext().getString(
					R.string.send_upload_picture_dialog_content));
			mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialog) {
					// cancel(true) asks AsyncTask to stop; a cancelled task runs onCancelled
					// instead of onPostExecute, so no bottle task is started.
					UploadPictureTask.this.cancel(true);
				}
			});
			mDialog.setButton(DialogInterface.BUTTON_POSITIVE,
					SendBottleActivity.this.getContext().getString(
							R.string.send_upload_picture_dialog_cancel),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							UploadPictureTask.this.cancel(true);
						}
					});
			mDialog.show();
		}

		@Override
		protected Picture doInBackground(DrawImageview... iv) {
			ZennoRelService service = BaseActivity
					.initializeZennoRelService();

			Picture picture = null;
			try {
				// Upload is two-step: the service hands out an upload URL bound to the session
				// key, then the uploader posts the file to that URL and parses the response into a
				// Picture.
				Upload upload = service.picture().getUploadUrl(
						SendBottleActivity.this.getSessionKey()).execute();
				AppEngineFileUploader uploader = new AppEngineFileUploader();
				uploader.setContext(SendBottleActivity.this.getContext());
				uploader.setFile(iv[0].getFile());
				uploader.setUploadUrl(upload.getUploadUrl());
				uploader.setResultClass(Picture.class);
				picture = (Picture) uploader.upload();
			} catch (IOException e) {
				// Leaves picture null, which onPostExecute turns into the error dialog.
				e.printStackTrace();

			}

			return picture;
		}

		@Override
		protected void onPostExecute(Picture result) {
			mDialog.dismiss();
			// A failed upload returns null. Then no bottle is sent and the error dialog is shown.
			if (result == null) {
				new ErrorDialog(SendBottleActivity.this.getContext()).show();
			} else {

				// The id of the uploaded Picture becomes the picture id of the bottle or reply.
				if (!mIsReply)
					new SendBottleTask(mNoteText, result.id).execute();
				else
					new ReplyBottleTask(mNoteText, result.id, mReplyBottleId)
							.execute();
			}
		}

	}

	/**
	 * Second network step for a new bottle. The session key is read in the constructor on the UI
	 * thread, so doInBackground only uses values fixed at creation.
	 */
	class SendBottleTask extends AsyncTask<Void, Integer, Bottle> {

		ProgressDialog mDialog;
		String mSessionKey;
		long mPictureId;
		String mText;

		public SendBottleTask(String text, long pictureId) {
			this.mSessionKey = SendBottleActivity.this.getSessionKey();
			this.mPictureId = pictureId;
			this.mText = text;
		}

		@Override
		protected void onPreExecute() {
			mDialog = new ProgressDialog(SendBottleActivity.this.getContext());
			mDialog.setTitle(SendBottleActivity.this.getString(R.string.send_send_bottle_dialog_title));
			mDialog.setMessage(SendBottleActivity.this.getString(R.string.send_send_bottle_dialog_content));
			// The negative button cancels the task; a cancelled AsyncTask skips onPostExecute, so
			// nothing is saved.
			mDialog.setButton(DialogInterface.BUTTON_NEGATIVE, SendBottleActivity.this.getString(R.string.send_send_bottle_dialog_cancel),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							SendBottleTask.this.cancel(true);
						}
					});
			mDialog.show();
		}

		@Override
		protected Bottle doInBackground(Void... params) {
			ZennoRelService service = BaseActivity
					.initializeZennoRelService();

			Bottle bottle = null;
			// An IOException leaves bottle null, so onPostExecute shows the error dialog and the
			// activity stays open for another try.
			try {
				// Send the bottle
				bottle = service.bottle().send(mPictureId, mSessionKey, mText).execute();
			}		
			catch (IOException e) {
			}
			return bottle;
		}

		@Override
		protected void onPostExecute(Bottle bottle) {
			mDialog.dismiss();

			if (bottle == null) {
				new ErrorDialog(SendBottleActivity.this.getContext()).show();
			} else {
				// The returned bottle is stored first, then tracked by the id the server assigned,
				// and only then does finish close the screen.
				DatabaseHandler db = new DatabaseHandler(SendBottleActivity.this.getContext());
				db.saveBottle(bottle);
				db.trackBottle(bottle.getId());
				SendBottleActivity.this.finish();

			}
		}

	}

	/**
	 * Same flow as SendBottleTask but calls reply with the id of the bottle being answered.
	 */
	class ReplyBottleTask extends AsyncTask<Void, Integer, Bottle> {

		ProgressDialog mDialog;
		String mSessionKey;
		long mPictureId;
		String mText;
		long mBottleId;

		/**
		 * The bottleId argument is mReplyBottleId, fixed in onCreate from the intent.
		 */
		public ReplyBottleTask(String text, long pictureId, long bottleId) {
			this.mSessionKey = SendBottleActivity.this.getSessionKey();
			this.mPictureId = pictureId;
			this.mText = text;
			this.mBottleId = bottleId;
		}

		@Override
		protected void onPreExecute() {
			mDialog = new ProgressDialog(SendBottleActivity.this.getContext());
			mDialog.setTitle(SendBottleActivity.this.getString(R.string.send_send_bottle_dialog_title));
			mDialog.setMessage(SendBottleActivity.this.getString(R.string.send_send_bottle_dialog_content));
			mDialog.setButton(DialogInterface.BUTTON_NEGATIVE, SendBottleActivity.this.getString(R.string.send_send_bottle_dialog_cancel),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							ReplyBottleTask.this.cancel(true);
						}
					});
			mDialog.show();
		}

		@Override
		protected Bottle doInBackground(Void... params) {
			ZennoRelService service = BaseActivity
					.initializeZennoRelService();

			Bottle bottle = null;
			// A failed call leaves bottle null, which onPostExecute reports with the error dialog.
			try {
				// Reply with the bottle
				bottle = service.bottle()
					.reply(mPictureId, mBottleId, mSessionKey, mText).execute();
			}		
			catch (IOException e) {
			}
			return bottle;
		}

		@Override
		protected void onPostExecute(Bottle bottle) {
			mDialog.dismiss();

			if (bottle == null) {
				new ErrorDialog(SendBottleActivity.this.getContext()).show();
			} else {
				// A reply is stored and tracked like a new bottle before the activity finishes.
				DatabaseHandler db = new DatabaseHandler(SendBottleActivity.this.getContext());
				db.saveBottle(bottle);
				db.trackBottle(bottle.getId());
				SendBottleActivity.this.finish();

			}
		}

	}
}

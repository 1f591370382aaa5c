package me.zennorel.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.appspot.inspired_rock_495.zennoRelService.model.Bottle;

import me.zennorel.R;
import me.zennorel.database.DatabaseHandler;
import me.zennorel.picture.ImageLoader;

public class ResendBotleDialogV2 extends AlertDialog.Builder {
	
	ImageView mBottlePicture;
	EditText mCommentText;
	ImageLoader mImageLoader;
	Context mContext;
	Bottle mBottle;
	long mBottleId;

	/**
	 * The bottle loads in the background, so the picture is set only after the task finishes.
	 */
	public ResendBotleDialogV2(Context context, long bottleId, DialogInterface.OnClickListener resend) {
		super(context);

		// get layout
		LayoutInflater inflater = LayoutInflater.from(context);
		// Null root, since the dialog takes the view through setView.
		View layout = inflater.inflate(R.layout.dialoge_resend_bottle, null);

		// get context
		mContext = context;

		// get bottleId
		mBottleId = bottleId;

		// init bottle
		mBottle = new Bottle();

		// init image loader
		mImageLoader = new ImageLoader(context);

		// get UI stuff
		mBottlePicture = (ImageView) layout.findViewById(R.id.dialog_resend_bootle_picture);
		mCommentText = (EditText) layout.findViewById(R.id.dialog_resend_bootle_comment_edittext);

		// init dialog
		setTitle(mContext.getString(R.string.resend_bottle_dialog_title));
		setView(layout);
		setPositiveButton(context.getString(R.string.resend_bottle_dialog_ok), resend);
		setNegativeButton(context.getString(R.string.resend_bottle_dialog_cancel), null);

		// load bottle from database
		new LoadBottleTask().execute();
	}

	/**
	 * initialise dialog UI
	 */
	public void initDialog() {
		if (mBottle.getPicture() != null) {
			// The thumbnail URL is the stored picture URL with "=s128-c" appended as is.
			mImageLoader.DisplayImage(
					mBottle.getPicture().getUrl() + "=s128-c",
					mBottlePicture, false);
			// A photo is cropped to fill the view; the fallback icon is shown whole.
			mBottlePicture.setScaleType(ImageView.ScaleType.CENTER_CROP);
		} else {
			mBottlePicture.setImageResource(R.drawable.bottle_icon_144px);
			mBottlePicture.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}
	}

	/**
	 * gets remark string
	 * @return remark String
	 */
	public String getComment() {
		// Read when the resend listener fires, so it returns the text typed by then.
		return mCommentText.getText().toString();
	}

	/**
	 * Task to load the bottle with the given id from the local database in background
	 */
	class LoadBottleTask extends AsyncTask<Long, Integer, Void> {
		@Override
		protected Void doInBackground(Long... params) {

			// Ids of 0 or below skip the lookup and keep the empty Bottle, which shows the default
			// icon.
			if (mBottleId > 0) {

				// initialize database
				DatabaseHandler database = new DatabaseHandler(mContext);

				// get bottle from database
				mBottle = database.getBottle(mBottleId);
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Runs on the UI thread after the load, so views can be changed here.
			initDialog();
		}
	}
}

/*
 * Shows one bottle fetched from the server by the id passed in the launching intent, and lets the
 * user refresh, delete, reply to or forward it. GetBottleTask loads the bottle in the background
 * and stores it in mBottle. It then rebuilds the options menu and calls initActivity, which fills
 * in the title, the pictures and the touch handlers; code that reads mBottle relies on this having
 * happened first. A long press on the main picture goes through mRunnable and mHandler to hide the
 * action bar and slide away the parent picture, and releasing restores them. Delete and forward
 * run as background tasks that report to the caller through setResult before leaving.
 */
package me.zennorel;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.appspot.inspired_rock_495.zennoRelService.ZennoRelService;
import com.appspot.inspired_rock_495.zennoRelService.model.Bottle;

import java.io.IOException;
import java.util.List;

import me.zennorel.database.DatabaseHandler;
import me.zennorel.dialog.DeleteBottleDialog;
import me.zennorel.dialog.ErrorDialog;
import me.zennorel.dialog.ResendBotleDialogV2;
import me.zennorel.picture.ImageLoader;

import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshAttacher;
import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;

public class BottleActivity extends BaseActivity {

	private final static String TAG = "BottleActivity";

	PullToRefreshAttacher mPullToRefreshAttacher;
	/**
	 * Message code that mHandler treats as a request to hide the action bar; handleMessage
	 * compares against this value only.
	 */
	protected static final int HIDE_ACTIONBAR = 15984989;
	Handler mHandler;
	Runnable mRunnable;
	/**
	 * True while a finger is down on the main picture; the delayed hide checks it, so a short tap
	 * never hides anything.
	 */
	boolean mTouchDown;
	/**
	 * True once a long press has hidden the action bar, so the matching release knows it must
	 * restore it.
	 */
	boolean mInvisible;
	boolean mIsResponse;
	RelativeLayout mRelativeLayout;
	RelativeLayout mRelativeLayoutParentPicture;
	ResendBotleDialogV2 mResendDialog;
	View mView;
	Bottle mBottle;
	/**
	 * Id of the shown bottle, taken from the launching intent; 0 when the extra is missing.
	 */
	long mBottleId;
	ImageView mBootlePicture, mBootlePictureNoComment, mBootleParentPicture;

	TextView mTextViewBootleText, mTextViewBootleTextNoComment;

	TextView mTextViewCommentCount, mTextViewStrandingCount,
			mTextViewLikesCount;
	TextView mTextViewCommentCountNoListView, mTextViewStrandingCountNoListView,
			mTextViewLikesCountNoListView;
	ImageLoader mImageLoader;
	/**
	 * Whether the local database records the bottle as liked, refreshed after each successful
	 * load.
	 */
	boolean mIsFavorite;
	boolean mIsTracked;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bottle);
		getActionBar().setTitle(getString(R.string.bottle_ab_title));
		getActionBar().setDisplayHomeAsUpEnabled(true);
		final Intent intent = getIntent();

		// This id is reused by refreshes, delete, reply and forward, rather than the id inside the
		// loaded bottle.
		mBottleId = intent.getLongExtra("bottleId", 0);

		mIsResponse = true;

		// The header layout is inflated without a parent, so its views are reached through mView
		// instead of the activity's findViewById.
		mView = LayoutInflater.from(this).inflate(
				R.layout.listview_bottle_and_comment_header, null);
		mBootlePicture = (ImageView) mView
				.findViewById(R.id.bootle_comment_picture);
		mTextViewBootleText = (TextView) mView
				.findViewById(R.id.bootle_comment_text);
		mTextViewCommentCount = (TextView) mView
				.findViewById(R.id.bootle_comment_text_comment_count);
		mTextViewStrandingCount = (TextView) mView
				.findViewById(R.id.bootle_comment_text_strandings_count);
		mTextViewLikesCount = (TextView) mView
				.findViewById(R.id.bootle_comment_text_likes_count);
		mImageLoader = new ImageLoader(this);

		// These lookups search the activity's own content view; the three count views reuse the
		// header's ids but resolve inside activity_bottle.
		mBootlePictureNoComment = (ImageView) findViewById(R.id.bootle_comment_picture_no_comment);
		mTextViewBootleTextNoComment = (TextView) findViewById(R.id.bootle_comment_text_no_comment);
		mBootleParentPicture = (ImageView) findViewById(R.id.bootle_comment_parent_picture);
		mRelativeLayoutParentPicture = (RelativeLayout) findViewById(R.id.bootle_comment_parent_picture_layout);
		mRelativeLayout = (RelativeLayout) findViewById(R.id.bottle_layout);
		mTextViewCommentCountNoListView = (TextView) findViewById(R.id.bootle_comment_text_comment_count);
		mTextViewStrandingCountNoListView = (TextView) findViewById(R.id.bootle_comment_text_strandings_count);
		mTextViewLikesCountNoListView = (TextView) findViewById(R.id.bootle_comment_text_likes_count);

		// The handler and runnable must exist before initActivity installs the touch listener that
		// posts them.
		initializeHandler();

		// Get a PullToRefreshAttacher for this activity
		mPullToRefreshAttacher = PullToRefreshAttacher.get(BottleActivity.this);

		// Retrieve the PullToRefreshLayout from the content view
		PullToRefreshLayout ptrLayout = ((PullToRefreshLayout) findViewById(R.id.ptr_layout));

		// Give the PullToRefreshAttacher to the PullToRefreshLayout, along with
		// a refresh listener
		ptrLayout.setPullToRefreshAttacher(mPullToRefreshAttacher,
				new PullToRefreshAttacher.OnRefreshListener() {
					@Override
					public void onRefreshStarted(View view) {
						// Reload the bottle from the server
						new GetBottleTask(mBottleId).execute();
					}
				});

		// Initial load; the screen shows no bottle data until onPostExecute hands the result to
		// initActivity.
		new GetBottleTask(mBottleId).execute();
	}

	private void initializeHandler() {
		// A no-argument Handler binds to the looper of the thread that creates it, here the main
		// thread in onCreate, so handleMessage may touch views.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// The mTouchDown check drops a hide message that arrives after the finger was
				// already lifted.
				if (msg.what == HIDE_ACTIONBAR && mTouchDown) {
					mInvisible = true;
					getActionBar().hide();
					mBootlePictureNoComment
							.setScaleType(ScaleType.FIT_CENTER);
					setParentImageviewVisible(false);
				}
				super.handleMessage(msg);
			}
		};

		// Posted with a 500 ms delay when the finger goes down and removed on release, so it only
		// runs after an unbroken long press.
		mRunnable = new Runnable() {
			public void run() {
				Message msg = new Message();
				msg.what = HIDE_ACTIONBAR;
				mHandler.sendMessage(msg);
			}
		};
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.bottle, menu);
		return true;
	}

	/**
	 * Fills the screen from mBottle and must only run once mBottle is set; GetBottleTask calls it
	 * after every successful load, so the listeners below are replaced on each refresh.
	 */
	public void initActivity() {

		// A null title and an empty title both fall back to the default action bar title; every
		// branch makes the main picture visible.
		if (mBottle.getTitle() != null) {
			if (!mBottle.getTitle().isEmpty()) {
				getActionBar().setTitle(mBottle.getTitle());
				mBootlePictureNoComment.setVisibility(View.VISIBLE);
			} else {
				getActionBar().setTitle(getString(R.string.bottle_ab_title));
				mBootlePictureNoComment.setVisibility(View.VISIBLE);
			}
		} else {
			getActionBar().setTitle(getString(R.string.bottle_ab_title));
			mBootlePictureNoComment.setVisibility(View.VISIBLE);
		}

		// The parent strip appears only for a bottle that has a parent, and its picture loads only
		// when the parent carries one.
		if (mBottle.getParent() != null) {
			mRelativeLayoutParentPicture.setVisibility(View.VISIBLE);
			mRelativeLayoutParentPicture.setBackgroundColor(Color
					.parseColor("#90000000"));
			mBootleParentPicture.setVisibility(View.VISIBLE);

			if (mBottle.getParent().getPicture() != null)
				mImageLoader.DisplayImage(mBottle.getParent().getPicture().getUrl()
						+ "=s512", mBootleParentPicture, false);
			mBootleParentPicture.setScaleType(ScaleType.CENTER_CROP);
		}

		// Without a picture, the main view shows the bundled bottle icon, centred inside rather
		// than cropped.
		if (mBottle.getPicture() != null) {
			mImageLoader.DisplayImage(mBottle.getPicture().getUrl() + "=s512",
					mBootlePictureNoComment, false);
			mBootlePictureNoComment.setScaleType(ScaleType.CENTER_CROP);
		} else {
			mBootlePictureNoComment
					.setImageResource(R.drawable.bottle_icon_144px);
			mBootlePictureNoComment.setScaleType(ScaleType.CENTER_INSIDE);
		}

		// Launches another instance of this activity, with the parent's id as its bottleId extra.
		mBootleParentPicture.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent goToIntent = new Intent(getContext(),
						BottleActivity.class);
				goToIntent.putExtra("bottleId", mBottle.getParent().getId());
				startActivity(goToIntent);
			}
		});

		mBootlePictureNoComment.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				boolean retValue = true;
				// Worked order: a down at 0 ms schedules the hide for 500 ms. An up at 300 ms
				// clears mTouchDown and removes the runnable; mInvisible is still false, so the
				// event falls into default and returns false. An up at 800 ms finds mInvisible
				// true, restores everything and returns true.
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// A long press hides the action bar and the parent picture
					mTouchDown = true;
					mHandler.postDelayed(mRunnable, 500);
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					mTouchDown = false;
					mHandler.removeCallbacks(mRunnable);
					// Only a release or cancel that ends a long press is consumed, and it restores
					// the action bar, the crop scaling and the parent picture. Any other release
					// falls through and returns false.
					if (mInvisible) {
						mInvisible = false;
						getActionBar().show();
						mBootlePictureNoComment
								.setScaleType(ScaleType.CENTER_CROP);
						setParentImageviewVisible(true);
						break;
					}
					// falls through: an unhandled release is not consumed
				default:
					retValue = false;
					break;
				// Moves are consumed without changing state, so sliding the finger keeps a long
				// press alive.
				case MotionEvent.ACTION_MOVE:
					break;
				}
				return retValue;
			}
		});
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean retValue = true;
		switch (item.getItemId()) {
		// Deletion runs only after the user confirms in the dialog.
		case R.id.action_delete:
			final DeleteBottleDialog deleteDialog = new DeleteBottleDialog(getContext(),
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							new DeleteBottleTask().execute(mBottleId);
						}

					});
			deleteDialog.show();
			break;

		// Reply passes this bottle's id with a reply flag; this activity stays open underneath.
		case R.id.action_reply:
			Intent goToIntent = new Intent(BottleActivity.this,
					SendBottleActivity.class);
			goToIntent.putExtra("reply", true);
			goToIntent.putExtra("replyBottleId", mBottleId);
			startActivity(goToIntent);
			break;
		case R.id.action_forward:
			new ForwardBottleTask(getSessionKey(), mBottleId).execute();
			break;
		default:
			// Other ids, such as the up button enabled in onCreate, are left to the superclass.
			retValue = super.onOptionsItemSelected(item);
		}

		return retValue;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {

		super.onPrepareOptionsMenu(menu);
		// Before the first load mBottle is null and the items keep the visibility set in the menu
		// resource; invalidateOptionsMenu in GetBottleTask reruns this method once data arrives.
		if (mBottle != null) {
			menu.findItem(R.id.action_delete).setVisible(true);
			// Forward is offered only for a bottle with no parent.
			if (mBottle.getParent() == null) {
				menu.findItem(R.id.action_forward).setVisible(true);
			} else {
				menu.findItem(R.id.action_forward).setVisible(false);
			}
			// Reply is hidden when the bottle's author id equals the cached user id.
			if (mBottle.getUser().getId().longValue() == getCachedUserId())
				menu.findItem(R.id.action_reply).setVisible(false);
			else {
				menu.findItem(R.id.action_reply).setVisible(true);
			}
		}

		return true;
	}

	/**
	 * Removes the bottle from the local database only, off the main thread.
	 */
	class DeleteBottleTask extends AsyncTask<Long, Integer, Void> {
		@Override
		protected Void doInBackground(Long... params) {
			long bottleId = params[0];
			// A missing id of 0 skips the delete, yet onPostExecute still reports DELETE_BOTTLE
			// and closes the screen.
			if (bottleId > 0) {
				DatabaseHandler localDatabase = new DatabaseHandler(
						getContext());
				localDatabase.deleteBottle(bottleId);
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// The caller can tell this result apart from the forward result.
			setResult(MainActivity.DELETE_BOTTLE);
			finish();
		}
	}

	/**
	 * Asks the server to forward the bottle behind a cancellable progress dialog.
	 */
	class ForwardBottleTask extends AsyncTask<Void, Integer, Bottle> {
		long mTmpBottleId;
		ProgressDialog mDialog;

		/**
		 * Only the id is kept; doInBackground reads the session key again.
		 */
		public ForwardBottleTask(String sessionKey, long bottleId) {
			mTmpBottleId = bottleId;
		}

		@Override
		protected void onPreExecute() {
			mDialog = new ProgressDialog(getContext());
			mDialog.setTitle(getString(R.string.bottle_resend_bottle_dialog_title));
			mDialog.setMessage(getString(R.string.bottle_resend_bottle_dialog_content));
			mDialog.setButton(DialogInterface.BUTTON_NEGATIVE,
					getString(R.string.bottle_resend_bottle_dialog_cancel),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// Cancelling makes AsyncTask call onCancelled instead of
							// onPostExecute, so no result is set and the screen stays open.
							cancel(true);
						}
					});
			mDialog.show();
		}

		@Override
		protected Bottle doInBackground(Void... params) {
			ZennoRelService service = initializeZennoRelService();
			Bottle tmpBottle = null;
			try {
				tmpBottle = service.bottle()
						.forward(mTmpBottleId, getSessionKey()).execute();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return tmpBottle;
		}

		@Override
		protected void onPostExecute(Bottle result) {
			// The dialog is dismissed before the finishing check, so it is not left showing over a
			// closing activity.
			mDialog.dismiss();
			if (!isFinishing()) {
				if (result == null) {
					ErrorDialog errorDialog = new ErrorDialog(getContext());
					errorDialog.show();
				} else {
					// The forwarded bottle is saved and tracked locally only when the server
					// returned a positive id. The forward result is set either way.
					if (result.getId() > 0) {
						DatabaseHandler localDatabase = new DatabaseHandler(
								getContext());
						localDatabase.saveBottle(result);
						localDatabase.trackBottle(result.getId());
					}
					setResult(MainActivity.RESEND_BOTTLE);
					goBack();
				}
			}
		}
	}

	/**
	 * Offers the bottle's share link to any app that accepts plain text, through the system
	 * chooser.
	 */
	public void share(long bottleId) {
		String urlToShare = "http://app-share.example/item?" + bottleId;
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("text/plain");
		// This flag drops the chosen app's activity from the task when the task is next reset from
		// the launcher.
		share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);

		// Add data to the intent, the receiving app will decide
		// what to do with it.
		share.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.main_share_bottle_app));
		share.putExtra(Intent.EXTRA_TEXT, urlToShare);

		startActivity(Intent.createChooser(share, getString(R.string.main_share_app)));
	}

	public void shareFacebook(long bottleId) {
		String urlToShare = "http://app-share.example/item?" + bottleId;
		boolean facebookAppFound = false;
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, urlToShare);

		// Of the installed apps that accept this text, the first whose lowercased package name
		// starts with the Facebook app's package receives the intent directly.
		List<ResolveInfo> matches = getPackageManager().queryIntentActivities(
				intent, 0);
		for (ResolveInfo info : matches) {
			if (info.activityInfo.packageName.toLowerCase().startsWith(
					"com.facebook.katana")) {
				intent.setPackage(info.activityInfo.packageName);
				facebookAppFound = true;
				break;
			}
		}

		// Fall back to the web sharer when the Facebook app is not installed
		if (!facebookAppFound) {
			String sharerUrl = "https://www.facebook.com/sharer/sharer.php?u="
					+ urlToShare;
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse(sharerUrl));
		}

		// Starts either the targeted send intent or the browser view of the sharer link.
		startActivity(intent);
	}

	/**
	 * Fetches the bottle with the current session key and drives the pull-to-refresh indicator
	 * around the request.
	 */
	class GetBottleTask extends AsyncTask<Void, Integer, Bottle> {

		long mTmpBottleId;

		public GetBottleTask(long bottle) {
			this.mTmpBottleId = bottle;
		}

		@Override
		protected void onPreExecute() {
			// The refresh indicator also shows for the initial load, not only for pulls.
			mPullToRefreshAttacher.setRefreshing(true);
		}

		@Override
		protected Bottle doInBackground(Void... params) {
			ZennoRelService service = initializeZennoRelService();
			Bottle botlle = null;
			try {
				botlle = service.bottle().get(mTmpBottleId, getSessionKey())
						.execute();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return botlle;
		}

		@Override
		protected void onPostExecute(Bottle result) {
			if (mPullToRefreshAttacher != null) {
				mPullToRefreshAttacher.setRefreshComplete();
			}
			// A result that arrives after the activity began finishing is dropped, once the
			// indicator has been stopped.
			if (!isFinishing()) {
				if (result == null) {
					ErrorDialog errorDialog = new ErrorDialog(getContext());
					errorDialog.show();
				} else {
					mBottle = result;
					DatabaseHandler localDatabase = new DatabaseHandler(
							getContext());
					// The liked flag is looked up by the id from the intent, not by the returned
					// bottle's id.
					mIsFavorite = localDatabase.bottleIsLiked(mBottleId);
					invalidateOptionsMenu();
					initActivity();
				}
			}
		}
	}

	
	/**
	 * Slides the parent strip off to the left, or back in, by its width plus 10 dp. For example, a
	 * width of 200 px at densityDpi 320 gives 200 + 20 = 220 px. Visibility changes at once; the
	 * 250 ms hide and 150 ms show animations only move what is drawn.
	 */
	public void setParentImageviewVisible(boolean isVisible){
		TranslateAnimation animInvisibel = new TranslateAnimation(0,
				-(mRelativeLayoutParentPicture.getWidth() + convertDpToPixel(10)),
				0, 0);
		animInvisibel.setDuration(250);
		TranslateAnimation animVisible = new TranslateAnimation(-(mRelativeLayoutParentPicture.getWidth() + convertDpToPixel(10)), 0, 0, 0);
		animVisible.setDuration(150);
		if(isVisible){
			mRelativeLayoutParentPicture.setVisibility(View.VISIBLE);
			mRelativeLayoutParentPicture.startAnimation(animVisible);
		}
		if(!isVisible){
			mRelativeLayoutParentPicture.setVisibility(View.INVISIBLE);
			mRelativeLayoutParentPicture.startAnimation(animInvisibel);
		}
	}
	
	/**
	 * Scales by densityDpi over the 160 dpi baseline: 10 dp at 480 dpi gives 10 × 3 = 30 px. The
	 * integer densityDpi is divided by a float, so no truncation occurs.
	 */
	public float convertDpToPixel(float dp) {
		Resources resources = getResources();
	    DisplayMetrics metrics = resources.getDisplayMetrics();
	    return dp * (metrics.densityDpi / 160f);
	}
}

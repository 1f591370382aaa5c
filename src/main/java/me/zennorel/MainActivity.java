/*
 * Runs the main screen: it sets up the account when it starts, then lists bottles read from the
 * local database in a list with pull-to-refresh and a side drawer. onCreate clears the messaging
 * registration after old or recent upgrades. It starts RegisterTask when there is no login, and it
 * asks for statistics whose counts feed the action bar badge through onPrepareOptionsMenu. Each
 * load task reads on a background thread and hands its list to updateBottleList on the UI thread.
 * It also switches the empty overlay on or off and ends the refresh spinner. onResume and
 * pull-to-refresh both reload the received list.
 */
package me.zennorel;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.appspot.inspired_rock_495.zennoRelService.ZennoRelService;
import com.appspot.inspired_rock_495.zennoRelService.model.Bottle;
import com.appspot.inspired_rock_495.zennoRelService.model.Session;
import com.appspot.inspired_rock_495.zennoRelService.model.Statistic;

import java.io.IOException;
import java.util.ArrayList;

import me.zennorel.adapter.BottleListAdapter;
import me.zennorel.adapter.SlidingMenuAdapter;
import me.zennorel.database.DatabaseHandler;
import me.zennorel.dataobject.SlidingMenuItem;
import me.zennorel.gcm.GcmHandler;

import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshAttacher;
import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;

public class MainActivity extends BaseActivity {
	private static final String TAG = "MainActivity";

	/**
	 * Request codes for started activities; OPEN_BOTTLE tags the bottle screen opened from a list
	 * row.
	 */
	public static final int DELETE_BOTTLE = 4851;
	public static final int OPEN_BOTTLE = 32424;
	public static final int RESEND_BOTTLE = 246;


	public static final int CURRENT_VIEW_RECEIVED = 332;
	public static final int CURRENT_VIEW_SENT = 333;
	public static final int CURRENT_VIEW_FAVORITE = 334;

	ListView mListView;
	BottleListAdapter mBottleListAdapter;
	/**
	 * Both adapters built in this class are given this same list instance.
	 */
	ArrayList<Bottle> mBottleList;

	RelativeLayout mNoBottleOverlay;

	TextView mStatisticsView;
	/**
	 * Filled from the statistics reply; mNumBottles drives the badge that onPrepareOptionsMenu
	 * shows.
	 */
	long mNumTransactions;
	long mNumBottles;
	// Sliding menu
	DrawerLayout mDrawerLayout;
	ListView mSlidingMenuList;
	ActionBarDrawerToggle mDrawerToggle;
	private ArrayList<SlidingMenuItem> mSlidingMenuItems;
	private SlidingMenuAdapter mSlidingMenuAdapter;

	PullToRefreshAttacher mPullToRefreshAttacher;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		getActionBar().setTitle("Secret Bottle");

		Log.d(TAG, "getCurrentAppVersion: " + getCurrentAppVersion());
		Log.d(TAG, "getSavedAppVersion: " + getSavedAppVersion());

		// For a saved version of 19 or lower, the stored registration and data are dropped and
		// preferences are re-read. Saving the current version afterwards stops this from repeating
		// once the app is past 19.
		if (getSavedAppVersion() <= 19) {
			mGcmHandler.clearRegistrationId();
			deleteData();
			reloadPreferences();
			saveAppVersion(getCurrentAppVersion());
		}

		// Clears the stored registration id after a recent update, before the registration step
		// below runs.
		if (isUpdatedRecently()) {
			mGcmHandler.clearRegistrationId();
			saveAppVersion(getCurrentAppVersion());
		}

		// Without a login, RegisterTask creates a session off the UI thread and calls
		// registerDeviceInGCM itself only when that succeeds.
		if (!isLoggedIn()) {
			// Register device
			new RegisterTask().execute();
		} else {
			// Update GCM registration
			registerDeviceInGCM();
		}
		resetNotificationCount();

		mListView = (ListView) findViewById(R.id.bottle_list_2);
		mNoBottleOverlay = (RelativeLayout) findViewById(R.id.no_bottles);

		mBottleList = new ArrayList<>();
		mBottleListAdapter = new BottleListAdapter(this, R.layout.test_listview_bottle_row, mBottleList, mUserId);
		mListView.setAdapter(mBottleListAdapter);

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Open bottle
				Bottle bottle = (Bottle) mListView.getItemAtPosition(position);
				Intent bottleIntent = new Intent(getContext(), BottleActivity.class);
				bottleIntent.putExtra("bottleId", bottle.getId());
				// Only the id is passed, as the "bottleId" extra, with OPEN_BOTTLE as the request
				// code.
				startActivityForResult(bottleIntent, OPEN_BOTTLE);
			}
		});

		// PullToRefresh
		mPullToRefreshAttacher = PullToRefreshAttacher.get(this);
		PullToRefreshLayout ptrLayout = (PullToRefreshLayout) findViewById(R.id.ptr_layout);
		ptrLayout.setPullToRefreshAttacher(mPullToRefreshAttacher, new PullToRefreshAttacher.OnRefreshListener() {
			@Override
			public void onRefreshStarted(View view) {
				// Pull-to-refresh always reloads the received list, whichever list is showing; the
				// load task ends the spinner.
				reload();
			}
		});

		// Must run in onCreate, because onPostCreate, onConfigurationChanged and
		// onOptionsItemSelected all use mDrawerToggle without a null check.
		initializeSlidingMenu();

		// Only UPDATE_STATISTICS messages are read as a Statistic. The counts are stored, and
		// invalidateOptionsMenu makes onPrepareOptionsMenu show them.
		getStatistics(getSessionKey(), new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == UPDATE_STATISTICS) {
					Statistic stats = (Statistic) msg.obj;
					if (stats != null) {
						Log.d(TAG, "stats.numTransactions: " + stats.getTransactionCount());
						mNumTransactions = stats.getTransactionCount().intValue();
						mNumBottles = stats.getBottleCount().intValue();

						invalidateOptionsMenu();
					}
				}
				super.handleMessage(msg);
			}
		});
	}

	public void reload() {
		loadReceivedBottles();
	}

	public void loadReceivedBottles() {
		new LoadReceivedBottlesTask().execute();
	}

	public void loadSentBottles() {
		new LoadSentBottlesTask().execute();
	}

	public void loadFavoriteBottles() {
		new LoadFavoriteBottlesTask().execute();
	}

	/*
	REF MENU
	******************************************************************************/
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	private void shareApp() {
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("text/plain");
		// The chosen app's activity is dropped from this task when the task is reset, so
		// relaunching returns to this screen.
		share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);

		// Add data to the intent, the receiving app will decide what to do with it.
		share.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.main_share_bottle_app));
		share.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=me.zennorel");

		// A chooser is shown every time rather than a remembered default app.
		startActivity(Intent.createChooser(share, getString(R.string.main_share_app)));
	}

	private void rateApp() {
		String url = "https://play.google.com/store/apps/details?id=me.zennorel";
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse(url));
		startActivity(i);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Pass the event to ActionBarDrawerToggle, if it returns
		// true, then it has handled the app icon touch event
		if (mDrawerToggle.onOptionsItemSelected(item)) {
			return true;
		}
		// Handle action bar actions click
		switch (item.getItemId()) {
		// The send button opens the compose screen without waiting for a result.
		case R.id.action_send_bottle:
			Intent sendBottleIntent = new Intent(this, SendBottleActivity.class);
			startActivity(sendBottleIntent);
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Syncs the drawer indicator with the drawer state restored from savedInstanceState, which
		// is only settled after onCreate.
		mDrawerToggle.syncState();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		mDrawerToggle.onConfigurationChanged(newConfig);
	}

	@Override
	public void onResume() {
		super.onResume();

		resetNotificationCount();

		Log.d(TAG, "isLoggedIn() -> " + isLoggedIn());
		// Each resume reloads the received list, so coming back from the bottle or send screens
		// refreshes it; without a session only the empty overlay is shown.
		if (isLoggedIn()) {
			reload();
		} else {
			mNoBottleOverlay.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	private void updateBottleList(ArrayList<Bottle> bottles) {
		// Skips the rebuild when both lists are non-empty, the same length and start with the same
		// id. For example, 5 shown bottles led by id 42 against 5 new ones led by 42 are left as
		// they are, while 6 new ones, or a different first id, clear and refill the adapter. A
		// list that differs only after its first row and keeps its length counts as unchanged.
		if (bottles.size() > 0 && mBottleListAdapter.getCount() > 0 && (bottles.get(0).getId() == mBottleListAdapter.getItem(0).getId()) && bottles.size() == mBottleListAdapter.getCount()) {
		} else {
			mBottleListAdapter.clear();
			mBottleListAdapter.addAll(bottles);

			mBottleListAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Use onPrepareOptionsMenu for changing/updating MenuItems<br>
	 * onCreateOptionsMenu == For initializing/inflating MenuItems<br>
	 * <br><br>
	 * Called on {@link #invalidateOptionsMenu()}
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);

		// At a count of 0 the item keeps whatever visibility the menu resource gives it; otherwise
		// the action view shows the count, so 7 gives "7".
		if (mNumBottles > 0) {
			menu.findItem(R.id.action_resends).setVisible(true);

			TextView tv = ((TextView) menu.findItem(R.id.action_resends).getActionView().findViewById(R.id.ab_resends));
			tv.setText(String.valueOf(mNumBottles));
		}
		return true;
	}

	private void resetNotificationCount() {
		// Cancels notification ids 1 and 2 and zeroes the stored counters; called on create and on
		// every resume.
		GcmHandler.CancelNotification(this, 1);
		GcmHandler.CancelNotification(this, 2);
		mPreferences.edit().putBoolean("firstNotifications", false).putInt("notificationsCount", 0).apply();
	}

	/*
	REF Sliding Menu
	******************************************************************************/
	private void initializeSlidingMenu() {
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		mSlidingMenuList = (ListView) findViewById(R.id.sliding_menu);
		mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);

		// Zero is passed for both the open and close accessibility description resources.
		mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.drawable.ic_drawer,
				0, 0) {

			/** Called when a drawer has settled in a completely closed state. */
			@Override
			public void onDrawerClosed(View view) {
				// Re-running onPrepareOptionsMenu lets the action bar match the new drawer state.
				invalidateOptionsMenu();
			}

			/** Called when a drawer has settled in a completely open state. */
			@Override
			public void onDrawerOpened(View drawerView) {
				invalidateOptionsMenu();
			}

			@Override
			public void onDrawerSlide(View drawerView, float slideOffset) {
				super.onDrawerSlide(drawerView, slideOffset);
			}
		};

		// Set the drawer toggle as the DrawerListener
		mDrawerLayout.setDrawerListener(mDrawerToggle);
		mSlidingMenuItems = new ArrayList<>();
		// The adapter takes separate layouts for rows and headers; it starts empty and
		// buildNavigationItems fills it.
		mSlidingMenuAdapter = new SlidingMenuAdapter(this, R.layout.slidingmenu_row, R.layout.slidingmenu_header, mSlidingMenuItems);
		mSlidingMenuList.setAdapter(mSlidingMenuAdapter);

		mSlidingMenuList.setOnItemClickListener(new ListView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				SlidingMenuItem item = (SlidingMenuItem) mSlidingMenuList.getItemAtPosition(position);

				if (item.type == SlidingMenuItem.TYPE_ITEM) {
					// The drawer closes before the action runs, for headers too, whose onClick
					// does nothing.
					mDrawerLayout.closeDrawers();
					item.onClick();
				} else {
					mDrawerLayout.closeDrawers();
					item.onClick();
				}
				invalidateOptionsMenu();
			}
		});

		mSlidingMenuList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				SlidingMenuItem item = (SlidingMenuItem) mSlidingMenuList.getItemAtPosition(position);
				item.onLongClick();
				// Returning true consumes the long press, so no normal click follows it.
				return true;
			}
		});

		// Makes the app icon act as the drawer button, which onOptionsItemSelected passes to
		// mDrawerToggle.
		mActionBar.setDisplayHomeAsUpEnabled(true);
		mActionBar.setHomeButtonEnabled(true);

		buildNavigationItems();
	}

	private void buildNavigationItems() {
		// Add order is display order: a header, then received bottles, settings, share and rate.
		if (mSlidingMenuAdapter != null) {
			// Header item (type 2)
			mSlidingMenuAdapter.add(new SlidingMenuItem(getString(R.string.slidingmenu_app), SlidingMenuItem.TYPE_HEADER) {
				@Override
				public void onClick() {
				}

				@Override
				public void onLongClick() {
				}
			});

			mSlidingMenuAdapter.add(new SlidingMenuItem(getString(R.string.slidingmenu_bottles), SlidingMenuItem.TYPE_ITEM, R.drawable.ic_action_inbox_holo_light) {
				@Override
				public void onClick() {
					// Shows the received list, the same one a pull-to-refresh loads.
					loadReceivedBottles();
				}

				@Override
				public void onLongClick() {
				}
			});

			mSlidingMenuAdapter.add(new SlidingMenuItem(getString(R.string.slidingmenu_settings), SlidingMenuItem.TYPE_ITEM, R.drawable.ic_action_gear_holo_light) {
				@Override
				public void onClick() {
					Intent settingsIntent = new Intent(getContext(), SettingsActivity.class);
					startActivity(settingsIntent);
				}

				@Override
				public void onLongClick() {
				}
			});

			mSlidingMenuAdapter.add(new SlidingMenuItem(getString(R.string.slidingmenu_share), SlidingMenuItem.TYPE_ITEM, R.drawable.ic_action_share_holo_light) {
				@Override
				public void onClick() {
					shareApp();
				}

				@Override
				public void onLongClick() {
				}
			});

			mSlidingMenuAdapter.add(new SlidingMenuItem(getString(R.string.slidingmenu_rate), SlidingMenuItem.TYPE_ITEM, R.drawable.ic_action_star_0_holo_light) {
				@Override
				public void onClick() {
					rateApp();
				}

				@Override
				public void onLongClick() {
				}
			});

			mSlidingMenuAdapter.notifyDataSetChanged();
		}
	}

	/*
	REF INNER CLASSES
	 ******************************************************************************/
	class LoadFavoriteBottlesTask extends AsyncTask<Void, Integer, ArrayList<Bottle>> {
		@Override
		protected ArrayList<Bottle> doInBackground(Void... params) {
			// Opens a fresh DatabaseHandler on the background thread for each run; the query is
			// limited to the cached user id.
			DatabaseHandler localDatabase = new DatabaseHandler(getContext());
			return localDatabase.getTrackedBottles(getCachedUserId());
		}

		@Override
		protected void onPostExecute(ArrayList<Bottle> bottles) {
			// Runs on the UI thread. A null result leaves the list untouched, while an empty one
			// clears it and shows the overlay. The refresh indicator is completed in every case.
			if (bottles != null) {
				if (bottles.size() > 0) {
					mNoBottleOverlay.setVisibility(View.GONE);
					updateBottleList(bottles);
				} else {
					mNoBottleOverlay.setVisibility(View.VISIBLE);
					mBottleListAdapter.clear();
					mBottleListAdapter.notifyDataSetChanged();
				}
			}
			if (mPullToRefreshAttacher != null)
				mPullToRefreshAttacher.setRefreshComplete();
		}
	}

	class LoadReceivedBottlesTask extends AsyncTask<Void, Integer, ArrayList<Bottle>> {
		@Override
		protected ArrayList<Bottle> doInBackground(Void... params) {
			DatabaseHandler localDatabase = new DatabaseHandler(getContext());
			// Unlike the favorites and sent tasks, no user id is passed to this query.
			return localDatabase.getBottles();
		}

		@Override
		protected void onPostExecute(ArrayList<Bottle> bottles) {
			if (bottles != null) {
				if (bottles.size() > 0) {
					mNoBottleOverlay.setVisibility(View.GONE);
					updateBottleList(bottles);
				} else {
					mNoBottleOverlay.setVisibility(View.VISIBLE);
					mBottleListAdapter.clear();
					mBottleListAdapter.notifyDataSetChanged();
				}
			}
			if (mPullToRefreshAttacher != null)
				mPullToRefreshAttacher.setRefreshComplete();
		}
	}

	class LoadSentBottlesTask extends AsyncTask<Void, Integer, ArrayList<Bottle>> {
		@Override
		protected ArrayList<Bottle> doInBackground(Void... params) {
			DatabaseHandler localDatabase = new DatabaseHandler(getContext());
			// Results are handled exactly as in the favorites task.
			return localDatabase.getMyBottles(getCachedUserId());
		}

		@Override
		protected void onPostExecute(ArrayList<Bottle> bottles) {
			if (bottles != null) {
				if (bottles.size() > 0) {
					mNoBottleOverlay.setVisibility(View.GONE);
					updateBottleList(bottles);
				} else {
					mNoBottleOverlay.setVisibility(View.VISIBLE);
					mBottleListAdapter.clear();
					mBottleListAdapter.notifyDataSetChanged();
				}
			}
			if (mPullToRefreshAttacher != null)
				mPullToRefreshAttacher.setRefreshComplete();
		}
	}

	class RegisterTask extends AsyncTask<Void, Integer, Session> {

		@Override
		protected Session doInBackground(Void... params) {

			ZennoRelService service = initializeZennoRelService();
			Session session = null;

			try {
				// Network call on the background thread. An IOException is printed and null is
				// returned, so onPostExecute does nothing and the user stays logged out until the
				// next onCreate tries again.
				session = service.user().create().execute();
			} catch (IOException e) {
				e.printStackTrace();
			}

			return session;
		}

		@Override
		protected void onPostExecute(Session session) {
			if (session != null) {
				// The session is saved and preferences re-read before mUserId is used below.
				saveSession(session);
				reloadPreferences();
				// The list's adapter was built before the user id existed: hand it the new one.
				mBottleListAdapter = new BottleListAdapter(MainActivity.this, R.layout.test_listview_bottle_row, mBottleList, mUserId);
				mListView.setAdapter(mBottleListAdapter);
				// Messaging registration only follows a successful session.
				registerDeviceInGCM();
			}
		}
	}
}

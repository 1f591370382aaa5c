/*
 * Stand-in for ActionBar-PullToRefresh's attacher: the registry serves only an old apklib without
 * these classes. It keeps the refreshing state of one activity's PullToRefreshLayout.
 */
package uk.co.senab.actionbarpulltorefresh.library;

import android.app.Activity;
import android.view.View;

public class PullToRefreshAttacher {

	public interface OnRefreshListener {
		void onRefreshStarted(View view);
	}

	private boolean mRefreshing;

	public static PullToRefreshAttacher get(Activity activity) {
		return new PullToRefreshAttacher();
	}

	public void setRefreshing(boolean refreshing) {
		mRefreshing = refreshing;
	}

	public boolean isRefreshing() {
		return mRefreshing;
	}

	public void setRefreshComplete() {
		setRefreshing(false);
	}
}

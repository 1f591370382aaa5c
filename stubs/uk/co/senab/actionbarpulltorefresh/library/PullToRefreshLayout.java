/*
 * Stand-in for ActionBar-PullToRefresh's layout: the registry serves only an old apklib without
 * these classes. A downward pull on its content, while that is scrolled to the top, sets the
 * attacher refreshing and calls the listener.
 */
package uk.co.senab.actionbarpulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class PullToRefreshLayout extends FrameLayout {

	private PullToRefreshAttacher mAttacher;
	private PullToRefreshAttacher.OnRefreshListener mListener;
	private float mDownY;

	public PullToRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setPullToRefreshAttacher(PullToRefreshAttacher attacher,
			PullToRefreshAttacher.OnRefreshListener listener) {
		mAttacher = attacher;
		mListener = listener;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		return handlePull(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		handlePull(event);
		return true;
	}

	/**
	 * True once a pull has started a refresh, so the layout takes the rest of the gesture.
	 */
	private boolean handlePull(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			mDownY = event.getY();
			return false;
		}
		View content = getChildAt(0);
		if (event.getAction() == MotionEvent.ACTION_MOVE && mAttacher != null && !mAttacher.isRefreshing()
				&& !content.canScrollVertically(-1)
				&& event.getY() - mDownY > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
			mAttacher.setRefreshing(true);
			mListener.onRefreshStarted(content);
			return true;
		}
		return false;
	}
}

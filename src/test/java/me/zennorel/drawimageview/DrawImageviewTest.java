/*
 * Checks DrawImageview's stroke list after activateDraw. Each down, move and up sequence adds one
 * path paired with a paint in the colour set at the time; backStack removes the last path, and
 * deleteAllStrokes empties the list, after which backStack leaves it empty.
 */
package me.zennorel.drawimageview;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DrawImageviewTest {

	/**
	 * One stroke is a down at (1,1), then a move to (20,20) and an up there, all stamped with the
	 * same event and down time.
	 */
	private static void stroke(DrawImageview view) {
		long now = SystemClock.uptimeMillis();
		view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
		view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 20, 20, 0));
		view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 20, 20, 0));
	}

	@Test
	public void strokesKeepTheirColourAndUndoRemovesThem() {
		DrawImageview view = new DrawImageview(RuntimeEnvironment.getApplication());
		view.activateDraw();
		view.setColor(Color.RED);
		stroke(view);
		view.setColor(Color.BLUE);
		stroke(view);
		stroke(view);
		// Each path keeps its own paint, so changing the colour later does not recolour earlier
		// strokes: the first stays red and the second is blue.
		assertEquals(3, view.mArrayListPaths.size());
		assertEquals(Color.RED, view.mArrayListPaths.get(0).second.getColor());
		assertEquals(Color.BLUE, view.mArrayListPaths.get(1).second.getColor());

		view.backStack();
		assertEquals(2, view.mArrayListPaths.size());
		view.deleteAllStrokes();
		assertEquals(0, view.mArrayListPaths.size());
		view.backStack();
		assertEquals(0, view.mArrayListPaths.size());
	}
}

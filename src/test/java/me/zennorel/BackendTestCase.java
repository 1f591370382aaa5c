package me.zennorel;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.appspot.inspired_rock_495.zennoRelService.ZennoRelService;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import backend.ZennoRelBackend;

/**
 * Starts the stand-in backend on a free port for each test and points the client at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTestCase {

	protected ZennoRelBackend mBackend;

	@Before
	public void startBackend() throws Exception {
		mBackend = ZennoRelBackend.start(0);
		System.setProperty(ZennoRelService.ROOT_URL_PROPERTY, mBackend.getRootUrl());
	}

	@After
	public void stopBackend() {
		mBackend.stop();
	}

	/**
	 * Runs the main looper until the condition holds, while background tasks and the backend work.
	 */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(20);
		}
		fail("timed out");
	}
}

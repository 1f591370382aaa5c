package me.zennorel;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.Menu;

import com.appspot.inspired_rock_495.zennoRelService.ZennoRelService;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import com.appspot.inspired_rock_495.zennoRelService.model.Bottle;

import de.eltavan.utils.appengineuploader.AppEngineFileUploader;
import me.zennorel.dataobject.Picture;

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
	 * Starts the app as a user does, and waits until its first start has registered.
	 */
	public static MainActivity startAndRegister() throws Exception {
		final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitFor(() -> BaseActivity.getUserId(activity) != 0);
		return activity;
	}

	/**
	 * The options menu as the action bar shows it, created and prepared.
	 */
	public static Menu preparedMenu(Activity activity) {
		Menu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		activity.onPrepareOptionsMenu(menu);
		return menu;
	}

	/**
	 * A JPEG file as a gallery would hand it over.
	 */
	public static File jpegFile() throws Exception {
		File file = File.createTempFile("picture", ".jpg");
		ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", file);
		return file;
	}

	/**
	 * Another user sends a bottle through the client, the way the app does.
	 */
	protected Bottle sendBottleAsStranger(String text) throws Exception {
		return sendBottle(BaseActivity.initializeZennoRelService().user().create().execute().getKey(), null, text);
	}

	/**
	 * Uploads a picture and sends a bottle with it, or a reply to parentId.
	 */
	protected Bottle sendBottle(String key, Long parentId, String text) throws Exception {
		ZennoRelService service = BaseActivity.initializeZennoRelService();
		String uploadUrl = service.picture().getUploadUrl(key).execute().getUploadUrl();
		Picture picture = (Picture) AppEngineFileUploader.getInstance().setUploadUrl(uploadUrl).setFile(jpegFile())
				.setResultClass(Picture.class).upload();
		return (parentId == null ? service.bottle().send(picture.id, key, text)
				: service.bottle().reply(picture.id, parentId, key, text)).execute();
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

package me.zennorel.picture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import me.zennorel.R;

@RunWith(RobolectricTestRunner.class)
public class PictureHandlerTest {

	private Activity mActivity;
	private PictureHandler mHandler;

	@Before
	public void setUp() {
		mActivity = Robolectric.buildActivity(Activity.class).setup().get();
		mHandler = new PictureHandler(mActivity) {
			@Override
			public void removePicture() {
			}
		};
	}

	private static File file(String name, int width, int height) throws Exception {
		File file = new File(File.createTempFile("pic", "").getParentFile(), name);
		if (width > 0)
			ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "jpg", file);
		else
			java.nio.file.Files.write(file.toPath(), new byte[] { 'x' });
		return file;
	}

	private File pick(int resultCode, File file) {
		Intent data = file == null ? null : new Intent().setData(Uri.fromFile(file));
		return mHandler.handleActivityResult(PictureHandler.RESULT_SELECT_PHOTO, resultCode, data, null);
	}

	@Test
	public void isJpegByMimeTypeElseByExtension() {
		shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("jpg", "image/jpeg");
		shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("png", "image/png");
		assertTrue(mHandler.isJpeg(new File("/tmp/a.jpg")));
		assertFalse(mHandler.isJpeg(new File("/tmp/a.png")));
		assertTrue(mHandler.isJpeg(new File("/tmp/b.JPEG")));
		assertFalse(mHandler.isJpeg(new File("/tmp/c.txt")));
	}

	@Test
	public void aCancelledPickOrANonJpegShowsWrongFileAndAJpegIsReturned() throws Exception {
		assertNull(pick(Activity.RESULT_CANCELED, null));
		assertEquals(mActivity.getString(R.string.wrong_file_dialog_title),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		assertNull(pick(Activity.RESULT_OK, file("note.txt", 0, 0)));
		assertEquals(2, ShadowDialog.getShownDialogs().size());

		File jpeg = file("photo.jpg", 16, 16);
		assertEquals(jpeg.getPath(), pick(Activity.RESULT_OK, jpeg).getPath());
		assertEquals(2, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void decodeFileSamplesALargePictureDown() throws Exception {
		Bitmap bitmap = PictureHandler.decodeFile(file("large.jpg", 1000, 800), 200);
		assertEquals(250, bitmap.getWidth());
		assertEquals(200, bitmap.getHeight());
	}
}

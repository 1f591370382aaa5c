/*
 * Tests PictureHandler inside a Robolectric activity, using an instance whose removePicture does
 * nothing. The tests cover how it decides that a file is a JPEG, what handleActivityResult returns
 * for a picked photo, and when it shows the wrong-file dialog. They also cover how decodeFile
 * scales a picture down. Test pictures are real JPEG files written with ImageIO into the system
 * temp directory, and dialogs are counted through Robolectric's record of shown dialogs.
 */
package me.zennorel.picture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.webkit.MimeTypeMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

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
		// The anonymous subclass keeps every other PictureHandler method; only removePicture
		// becomes a no-op.
		mHandler = new PictureHandler(mActivity) {
			@Override
			public void removePicture() {
			}
		};
	}

	/**
	 * Creates the named file next to a new temp file. A positive width gives a black JPEG of that
	 * width and height, and otherwise the file holds the single byte 'x'.
	 */
	private static File file(String name, int width, int height) throws Exception {
		File file = new File(File.createTempFile("pic", "").getParentFile(), name);
		if (width > 0)
			ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "jpg", file);
		else
			java.nio.file.Files.write(file.toPath(), new byte[] { 'x' });
		return file;
	}

	/**
	 * Builds the gallery result the handler receives: a file URI as data, or no intent at all for
	 * a null file, with null as the last argument.
	 */
	private File pick(int resultCode, File file) {
		Intent data = file == null ? null : new Intent().setData(Uri.fromFile(file));
		return mHandler.handleActivityResult(PictureHandler.RESULT_SELECT_PHOTO, resultCode, data, null);
	}

	@Test
	public void isJpegByMimeTypeElseByExtension() {
		// Only jpg and png get MIME types here; b.JPEG must still count as a JPEG and c.txt must
		// not.
		shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("jpg", "image/jpeg");
		shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("png", "image/png");
		assertTrue(mHandler.isJpeg(new File("/tmp/a.jpg")));
		assertFalse(mHandler.isJpeg(new File("/tmp/a.png")));
		assertTrue(mHandler.isJpeg(new File("/tmp/b.JPEG")));
		assertFalse(mHandler.isJpeg(new File("/tmp/c.txt")));
	}

	@Test
	public void aCancelledPickOrANonJpegShowsWrongFileAndAJpegIsReturned() throws Exception {
		// A cancelled pick with no data returns null and shows the wrong-file dialog, whose title
		// is read from the latest alert dialog.
		assertNull(pick(Activity.RESULT_CANCELED, null));
		assertEquals(mActivity.getString(R.string.wrong_file_dialog_title),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		// A file that is not a JPEG also returns null and adds the second dialog.
		assertNull(pick(Activity.RESULT_OK, file("note.txt", 0, 0)));
		assertEquals(2, ShadowDialog.getShownDialogs().size());

		File jpeg = file("photo.jpg", 16, 16);
		// A JPEG comes back with the same path and shows no new dialog, so the count stays at 2.
		assertEquals(jpeg.getPath(), pick(Activity.RESULT_OK, jpeg).getPath());
		assertEquals(2, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void aPickThatYieldsNoFileShowsWrongFile() throws Exception {
		// A gallery whose query finds no row for the picked picture.
		ShadowContentResolver.registerProviderInternal("gallery", new ContentProvider() {
			@Override
			public boolean onCreate() {
				return true;
			}

			@Override
			public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
				return new MatrixCursor(projection);
			}

			@Override
			public String getType(Uri uri) {
				return null;
			}

			@Override
			public Uri insert(Uri uri, ContentValues values) {
				return null;
			}

			@Override
			public int delete(Uri uri, String selection, String[] args) {
				return 0;
			}

			@Override
			public int update(Uri uri, ContentValues values, String selection, String[] args) {
				return 0;
			}
		});
		assertNull(mHandler.handleActivityResult(PictureHandler.RESULT_SELECT_PHOTO, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://gallery/images/1")), null));

		// An empty picked file is copied, but the album is a plain file and takes no copy.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File album = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Secret Bottle");
		album.getParentFile().mkdirs();
		// Asserting createNewFile makes the test fail if something already exists at that path,
		// instead of testing with a directory.
		assertTrue(album.createNewFile());
		assertNull(pick(Activity.RESULT_OK, File.createTempFile("empty", ".jpg")));
		// Two dialogs in this test: one for the gallery row that was not found and one for the
		// copy that could not be made.
		assertEquals(2, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void decodeFileSamplesALargePictureDown() throws Exception {
		// A 1000 by 800 picture with a limit of 200 comes out 250 by 200: the height of 800 is
		// brought to 200, a factor of 4, and the width 1000 becomes 250.
		Bitmap bitmap = PictureHandler.decodeFile(file("large.jpg", 1000, 800), 200);
		assertEquals(250, bitmap.getWidth());
		assertEquals(200, bitmap.getHeight());
	}
}

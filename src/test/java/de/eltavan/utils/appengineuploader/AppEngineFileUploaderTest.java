/*
 * Checks AppEngineFileUploader against the backend that BackendTestCase starts: upload answers
 * null when the upload URL or the file is missing. A full upload uses a session from user/create
 * and a URL from picture/getUploadUrl, and its reply is parsed into the class passed to
 * setResultClass.
 */
package de.eltavan.utils.appengineuploader;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.appspot.inspired_rock_495.zennoRelService.ZennoRelService;

import org.junit.Test;

import me.zennorel.BackendTestCase;
import me.zennorel.BaseActivity;
import me.zennorel.dataobject.Picture;

public class AppEngineFileUploaderTest extends BackendTestCase {

	@Test
	public void uploadsNothingWithoutAFileOrAUrl() throws Exception {
		assertNull(AppEngineFileUploader.getInstance().setUploadUrl(mBackend.getRootUrl()).upload());
		assertNull(AppEngineFileUploader.getInstance().setFile(jpegFile()).upload());
	}

	@Test
	public void parsesTheReplyIntoTheResultClass() throws Exception {
		ZennoRelService service = BaseActivity.initializeZennoRelService();
		// A new user's session key is what getUploadUrl takes. The cast is needed because upload's
		// declared type is not Picture.
		String key = service.user().create().execute().getKey();
		String url = service.picture().getUploadUrl(key).execute().getUploadUrl();
		Picture picture = (Picture) AppEngineFileUploader.getInstance().setUploadUrl(url).setFile(jpegFile())
				.setResultClass(Picture.class).upload();
		assertTrue(picture.id > 0);
		// The backend names the picture URL after its id, so id 7 gives a URL ending in
		// /pictures/7.
		assertTrue(picture.url.endsWith("/pictures/" + picture.id));
	}
}

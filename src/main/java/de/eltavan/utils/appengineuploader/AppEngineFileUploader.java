/*
 * Posts one file to an upload URL as a multipart form and turns the JSON reply into an object.
 * Callers chain the setters on an instance from getInstance and then call upload, which runs the
 * request on the calling thread. It returns null when the file or URL is missing or when any step
 * fails.
 */
package de.eltavan.utils.appengineuploader;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;

import java.io.File;

import org.apache.commons.io.FileUtils;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class AppEngineFileUploader {
	private static final String TAG = "AppEngineFileUploader";

	Context mContext;

	String mUploadUrl;

	Class<?> mResultClass;

	File mFile;

	// ################################### STATICS ###################################

	public static AppEngineFileUploader getInstance() {
		return new AppEngineFileUploader();
	}

	// ################################### SETTERS ###################################

	public AppEngineFileUploader setUploadUrl(String url) {
		mUploadUrl = url;
		return this;
	}

	public AppEngineFileUploader setContext(Context context) {
		mContext = context;
		return this;
	}

	public <T> AppEngineFileUploader setResultClass(Class<T> type) {
		this.mResultClass = type;
		return this;
	}

	public AppEngineFileUploader setFile(File file) {
		this.mFile = file;
		return this;
	}

	// ################################### METHODS ###################################
	public Object upload() {
		Object o = null;
		// Without a file or a URL nothing is sent and the result is null.
		if (mFile == null || mUploadUrl == null)
			return o;
		// With no result class, Gson parses into Object.class, so the reply comes back as generic
		// maps, lists or primitives. This default stays set on the instance for later uploads.
		if (mResultClass == null)
			mResultClass = Object.class;

		final HttpClient httpClient = new DefaultHttpClient();
		try {
			final HttpPost postRequest = new HttpPost(mUploadUrl);
			final MultipartEntity reqEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);

			// The whole file is read into memory before sending, so its size is bounded by the
			// heap. The file's name becomes the filename of the form part.
			final ByteArrayBody bab = new ByteArrayBody(FileUtils.readFileToByteArray(mFile), mFile.getName());

			// The server receives the bytes under the form field name "file".
			reqEntity.addPart("file", bab);
			postRequest.setEntity(reqEntity);

			final HttpResponse response = httpClient.execute(postRequest);
			final String res = EntityUtils.toString(response.getEntity(), "UTF-8");

			Log.d(TAG, res);

			// If the reply is not JSON of a shape Gson can map to the class, Gson throws and the
			// catch leaves o as null.
			o = new Gson().fromJson(res, mResultClass);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The connection manager is shut down after the body has been read, or after a failure.
			httpClient.getConnectionManager().shutdown();
		}

		return o;
	}

}

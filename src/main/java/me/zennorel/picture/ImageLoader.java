package me.zennorel.picture;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import java.io.File;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import me.zennorel.cache.FileCache;

import org.apache.commons.io.FileUtils;

/**
 * Loads images off the main thread, from FileCache or else the network (keeping them in
 * FileCache), and sets them on their views on the main thread.
 */
public class ImageLoader {
	private static final String TAG = "ImageLoader";

	private static final ExecutorService sExecutor = Executors.newFixedThreadPool(3);

	FileCache mFileCache;
	Handler mHandler;
	/**
	 * The URL each view was last asked to show, so a recycled row never gets an older image.
	 */
	Map<ImageView, String> mImageViews = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());

	public ImageLoader(Context context) {
		mFileCache = new FileCache(context);
		mHandler = new Handler(Looper.getMainLooper());
	}

	/**
	 * The flag is not read: every caller passes false.
	 */
	public void DisplayImage(final String url, final ImageView imageView, boolean flag) {
		mImageViews.put(imageView, url);
		sExecutor.submit(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = getBitmap(url);
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						if (bitmap != null && url.equals(mImageViews.get(imageView))) {
							imageView.setImageBitmap(bitmap);
						}
					}
				});
			}
		});
	}

	private Bitmap getBitmap(String url) {
		File file = mFileCache.getFile(url);
		try {
			if (!file.exists())
				FileUtils.copyURLToFile(new URL(url), file);
			return BitmapFactory.decodeFile(file.getPath());
		} catch (Exception e) {
			// A failed download leaves no partial file behind, so the next call tries again.
			Log.d(TAG, "getBitmap() -> " + e);
			file.delete();
			return null;
		}
	}
}

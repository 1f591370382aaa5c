package me.zennorel.cache;

import android.content.Context;

import java.io.File;

/**
 * Disk cache for images: one file per image URL in the app's cache directory.
 */
public class FileCache {

	private File mCacheDir;

	public FileCache(Context context) {
		mCacheDir = new File(context.getCacheDir(), "images");
		mCacheDir.mkdirs();
	}

	/**
	 * The file for this URL, named by the URL's hash code. It exists only once the image is kept.
	 */
	public File getFile(String url) {
		return new File(mCacheDir, String.valueOf(url.hashCode()));
	}

	public void clear() {
		File[] files = mCacheDir.listFiles();
		if (files != null) {
			for (File file : files) {
				file.delete();
			}
		}
	}
}

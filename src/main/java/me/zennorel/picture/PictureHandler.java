package me.zennorel.picture;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import me.zennorel.R;
import me.zennorel.dialog.WrongFileDialog;

/**
 * This is an abstract class to be implemented by classes which need to deal
 * with pictures as input.
 */
@SuppressLint({ "SimpleDateFormat", "DefaultLocale" })
public abstract class PictureHandler {
	
	Context mContext;
	public static final String TAG = "PictureHandler";

	public static final int RESULT_SELECT_PHOTO = 12; // Onresult
														// identifier.
	public static final int RESULT_TAKE_PICTURE = 13; // Onresult
														// identifier.

	public static final String JPG_EXTENSION = "jpg";
	public static final String JPEG_EXTENSION = "jpeg";
	public static final String JPEG_FILE_PREFIX = "bottle";
	public static final String JPEG_FILE_SUFFIX = ".jpg";
	public static final String JPEG_FILE_TYPE = "image/jpeg";

	File tmpFile; // Picture file.

	/**
	 * Instantiates PictureHandler object.
	 * 
	 * @param context
	 *            the context
	 */
	public PictureHandler(Context context) {
		mContext = context;
	}

	public Context getContext() {
		return mContext;
	}

	/**
	 * Creates the temporary file.
	 */
	private void createTempFile() {
		// On IOException tmpFile stays null, and getTempFile returns null.
		try {
			tmpFile = createImageFile(); // Creates an empty picture
											// file to store the
											// picture data.
		} catch (IOException e) {
		}
	}

	/**
	 * Checks if a temporary file already exists, and in this case returns it.
	 * Otherwise, a new one is created and returned.
	 * 
	 * @return the temporary file
	 */
	public File getTempFile() {
		// Created lazily once, then reused for every later camera capture.
		if (tmpFile == null) {
			createTempFile();
		}
		return tmpFile;
	}

	/**
	 * Compress a givem file size, trying to create a file with specificated
	 * size and quality.
	 * 
	 * @param file
	 *            the current image file
	 * @param requiredSize
	 *            the minimum size
	 * @param quality
	 *            the desired quality
	 * @return the new file, if the compression was successful, or the previous
	 *         one, if some error occurred.
	 */
	public File compressFile(File file, int requiredSize, int quality) {
		// Writes to the system temp directory. Any failure, including a bitmap that cannot be
		// decoded, returns the original file. Quality is the JPEG quality, from 0 to 100.
		try {
			File compressedFile = File.createTempFile("bottle_upload_",
					JPEG_FILE_SUFFIX);
			FileOutputStream fOut = new FileOutputStream(compressedFile);

			Bitmap bm = decodeFile(file, requiredSize);

			bm.compress(Bitmap.CompressFormat.JPEG, quality, fOut);

			fOut.flush();
			fOut.close();
			bm.recycle();

			file = compressedFile;
		} catch (FileNotFoundException e) {
		} catch (IOException e) {
		} catch (Exception e) {
		}

		return file;
	}

	/*
	 * This function copys image of given uri to a new image file. It returns null if the copy
	 * fails.
	 */
	public File copyFileFromUri(Uri selectedImageUri) {

		Log.d(TAG, "copyFileFromUri()");
		File file = null;
		try {
			file = createImageFile();
		} catch (IOException e) {
			return null;
		}
		InputStream inputStream;
		try {
			inputStream = mContext.getContentResolver().openInputStream(
					selectedImageUri);

			try {
				final OutputStream output = new FileOutputStream(file);
				try {
					try {
						final byte[] buffer = new byte[1024];
						int read;

						while ((read = inputStream.read(buffer)) != -1)
							output.write(buffer, 0, read);

						output.flush();
					} finally {
						output.close();
					}
				} catch (Exception e) {
					return null;
				}
			} finally {
				inputStream.close();
			}
		} catch (FileNotFoundException e) {
			return null;
		} catch (IOException e) {
			return null;
		}
		return file;
	}

	// file: URIs give their path directly. Other URIs are queried synchronously for the MediaStore
	// DATA column. A null uri, or a query with no rows, returns null.
	public String getRealPathFromURI(Uri contentUri) {

		String path = null;

		if (contentUri != null) {

			if (contentUri.getScheme().equalsIgnoreCase("file")) {
				path = contentUri.getPath();
			} else {

				String[] proj = { MediaStore.Images.Media.DATA };

				CursorLoader loader = new CursorLoader(mContext, contentUri,
						proj, null, null, null);

				Cursor cursor = loader.loadInBackground();

				int column_index = cursor
						.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);

				if (cursor.moveToFirst())
					path = cursor.getString(column_index);
				cursor.close();

			}

		}

		return path;
	}

	/**
	 * Starts the Photo Picker.
	 */
	private void startPhotoPicker() {
		// mContext must be an Activity. The result returns through onActivityResult with
		// RESULT_SELECT_PHOTO.
		Log.d(TAG, "startPhotoPicker()");
		Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
		photoPickerIntent.setType("image/*");
		((Activity) mContext).startActivityForResult(photoPickerIntent,
				RESULT_SELECT_PHOTO);
	}

	/**
	 * Calls the camera intent and save the result on a file.
	 */
	private void takePictureFromCamera() {
		Log.d(TAG, "takePictureFromCamera()");
		// Retries creation in case the lazy attempt inside getTempFile failed.
		if (getTempFile() == null) {
			createTempFile();
		}

		// The camera writes the full image into the temp file, so handleActivityResult reads
		// getTempFile rather than the result intent.
		if (isIntentAvailable(mContext, MediaStore.ACTION_IMAGE_CAPTURE)) {
			Intent takePictureIntent = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);

			takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(getTempFile()));
			((Activity) mContext).startActivityForResult(takePictureIntent,
					RESULT_TAKE_PICTURE);
		}
	}

	/**
	 * Checks if the given intent is available.
	 * 
	 * @param context
	 *            the context
	 * @param action
	 *            the intent action
	 * @return true if this intent is available
	 */
	public static boolean isIntentAvailable(Context context, String action) {
		final PackageManager packageManager = context.getPackageManager();
		final Intent intent = new Intent(action);
		List<ResolveInfo> list = packageManager.queryIntentActivities(intent,
				PackageManager.MATCH_DEFAULT_ONLY);
		return list.size() > 0;
	}

	/**
	 * Creates an empty picture file to store the picture data.
	 * 
	 * @return
	 * @throws IOException
	 */
	private File createImageFile() throws IOException {
		Log.d(TAG, "createImageFile()");
		// Name is "bottle_" plus the timestamp pattern and "_", then a random part and ".jpg".
		// With a null album dir, createTempFile falls back to the system temp directory.
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
				.format(new Date());
		String imageFileName = JPEG_FILE_PREFIX + "_" + timeStamp + "_";
		File albumF = getAlbumDir();
		File imageF = File.createTempFile(imageFileName, JPEG_FILE_SUFFIX,
				albumF);
		return imageF;
	}

	private File getAlbumDir() {
		Log.d(TAG, "getAlbumDir()");
		File storageDir = null;

		// Returns null when storage is not mounted or the directory cannot be created. mkdirs
		// returns false for an existing directory, hence the exists check.
		if (Environment.MEDIA_MOUNTED
				.equals(Environment.getExternalStorageState())) {

			storageDir = new File(
					Environment
							.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
					"Secret Bottle");

			if (storageDir != null) {
				if (!storageDir.mkdirs()) {
					if (!storageDir.exists()) {
						Log.d(TAG, "failed to create directory: "
								+ storageDir.getAbsolutePath());
						return null;
					}
				}
			}

		} else {
			Log.v(TAG,
					"External storage is not mounted READ/WRITE.");
		}

		return storageDir;
	}

	/**
	 * Adds the new picture to the gallery.
	 * 
	 * @param file
	 */
	private void galleryAddPic(File file) {
		Log.d(TAG, "galleryAddPic()");
		Intent mediaScanIntent = new Intent(
				Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		Uri contentUri = Uri.fromFile(file);
		mediaScanIntent.setData(contentUri);
		mContext.sendBroadcast(mediaScanIntent);
	}

	/**
	 * Opens a dialog alert prompting the user to choose between opening the
	 * gallery, taking a photo, or removing the picture from view
	 * (implementation provided by the caller).
	 */
	public void startChoosePicture() {
		startChoosePicture(null);
	}

	public void startChoosePicture(File pictureFile) {
		Log.d(TAG, "startChoosePicture()");
		if (pictureFile == null) {
			try {
				createImageFile();
			} catch (IOException e1) {
			}
		}
		LayoutInflater inflater = LayoutInflater.from(mContext);
		View chooseDialogView = inflater.inflate(
				R.layout.dialog_choose_input, null);

		final AlertDialog chooseDialog = new AlertDialog.Builder(mContext)
				.create();
		chooseDialog.setView(chooseDialogView);

		chooseDialogView.findViewById(R.id.choose_input_gallery)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						chooseDialog.dismiss();
						startPhotoPicker();
					}
				});
		chooseDialogView.findViewById(R.id.choose_input_photo)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						chooseDialog.dismiss();
						takePictureFromCamera();
					}
				});
		chooseDialogView.findViewById(R.id.choose_input_remove)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						chooseDialog.dismiss();
						removePicture();
					}
				});
		chooseDialog.show();

	}

	// The lookup can return null for an unknown extension, and isJpeg relies on that to fall back.
	public String getMimeType(File file) {
		String filePath = file.getAbsolutePath();
		String mimeType = "";

		String extension = MimeTypeMap.getFileExtensionFromUrl(filePath);

		if (extension != null) {
			MimeTypeMap mime = MimeTypeMap.getSingleton();
			mimeType = mime.getMimeTypeFromExtension(extension);
		}
		Log.d(TAG, "getMimeType() -> " + mimeType);
		return mimeType;
	}

	public boolean isJpeg(File file) {
		Log.d(TAG, "isJpeg() -> " + file);

		String mimeType = getMimeType(file);
		
		// Fall back to the file extension when no MIME type is known.
		if (mimeType == null) {
			mimeType = getFileExtension(file.getName());
		}

		// Case-insensitive match on either a MIME type or a bare extension, e.g. "photo.JPG" falls
		// back to "jpg".
		return (mimeType.equalsIgnoreCase(JPEG_FILE_TYPE)
				|| mimeType.equalsIgnoreCase(JPEG_EXTENSION) || mimeType
				.equalsIgnoreCase(JPG_EXTENSION));
	}

	// Decodes and scales image.
	public static Bitmap decodeFile(File f, int desiredSize) {

		Bitmap b = null;

		try {
			// Decode image size.
			BitmapFactory.Options o = new BitmapFactory.Options();
			o.inJustDecodeBounds = true;
			FileInputStream fis = new FileInputStream(f);
			BitmapFactory.decodeStream(fis, null, o);
			fis.close();

			int scale = 1;

			// Doubles while both halved sides stay at or above desiredSize. For 4000x3000 at 700
			// this gives scale 4, decoding about 1000x750. desiredSize must be positive, because
			// the condition never fails for 0. Returns null on any failure.
			while (o.outWidth / scale / 2 >= desiredSize
					&& o.outHeight / scale / 2 >= desiredSize) {
				scale *= 2;
			}

			// Decode with inSampleSize

			BitmapFactory.Options o2 = new BitmapFactory.Options();
			o2.inSampleSize = scale;

			fis = new FileInputStream(f);
			b = BitmapFactory.decodeStream(fis, null, o2);
			fis.close();
		} catch (Exception e) {
		}

		return b;
	}

	// Returns the chosen JPEG or null. Unknown request codes return null silently. A cancelled
	// pick or capture still shows WrongFileDialog, because no file was obtained.
	public File handleActivityResult(int requestCode, int resultCode,
			Intent data, ImageView imageView) {

		// Result
		File result = null;

		File temporaryFile = null;

		switch (requestCode) {
		case RESULT_SELECT_PHOTO:
			// Gallery
			if (resultCode == Activity.RESULT_OK) {
				Uri selectedImageUri = data.getData();

				String path = getRealPathFromURI(selectedImageUri);
				if (path != null) {
					temporaryFile = new File(path);
				}

				// A path that resolves to an empty file is replaced by a copy of the URI's
				// content. A null path gets no copy.
				if (temporaryFile != null && temporaryFile.length() == 0) {
					temporaryFile = copyFileFromUri(selectedImageUri);
				}
			}
			break;
		case RESULT_TAKE_PICTURE:
			// Camera
			if (resultCode == Activity.RESULT_OK) {
				temporaryFile = getTempFile();
			}
			break;

		default:
			return result;
		}

		if (temporaryFile == null) { // no file was obtained
			new WrongFileDialog(mContext).show();
		} else if (!isJpeg(temporaryFile)) {
			// Show dialog, indicating wrong file format.
			new WrongFileDialog(mContext).show();

		} else {
			if (imageView != null) {
				// Scaled to the view's current width, which must already be laid out and non-zero.
				Bitmap bitmap = decodeFile(
						temporaryFile,
						imageView.getWidth());

				imageView.setBackgroundColor(Color.WHITE);
				imageView.setImageBitmap(bitmap);
				imageView.setAnimation(AnimationUtils.loadAnimation(mContext,
						android.R.anim.fade_in));
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				imageView.setVisibility(View.VISIBLE);
			}
			result = temporaryFile;
		}

		return result;
	}

	private String getFileExtension(String filePath) {

		int index = filePath.lastIndexOf(".");
		String extension = "";
		// index > 0 so a name starting with its only dot, like ".jpg", yields "".
		if (index > 0) {
			extension = filePath.substring(index + 1).toLowerCase();
			Log.d(TAG, "getFileExtension() -> " + extension);
		}
		return extension;
	}

	/**
	 * Called when the user chooses to remove the picture.
	 */
	public abstract void removePicture();
}

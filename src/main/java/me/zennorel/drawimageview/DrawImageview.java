/*
 * ImageView that lets the user draw freehand strokes over its image and export the result as a
 * JPEG temp file. Once activateDraw is called, touches draw; while drawing is inactive, a touch
 * asks the hosting SendBottleActivity to choose a picture instead. Each finished stroke is stored
 * with its own Paint in mArrayListPaths, repainted in onDraw, and backStack removes the last one.
 * Holding a finger down for 500 ms hides the activity's action bar and colour palette until the
 * finger lifts. setContext must be given a SendBottleActivity, or the calls to it are skipped.
 */
package me.zennorel.drawimageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Pair;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import me.zennorel.SendBottleActivity;

public class DrawImageview extends ImageView {
	private static final String TAG = "DrawImageview";
	/**
	 * Message code for the long-press timer; the handler acts on it only while a touch is still
	 * down.
	 */
	protected static final int HIDE_ACTIONBAR = 1;

	/**
	 * Stroke currently being drawn. After ACTION_UP, the same object is also the last entry in the
	 * stroke list.
	 */
	private Path mPath;
	/**
	 * Set on the first drawing touch. Until then onDraw paints only the image, so a null mPath is
	 * never drawn.
	 */
	boolean mStartDraw;
	Handler mHandler;
	Runnable mRunnable;
	boolean mTouchDown;
	boolean mActivateDraw;
	/**
	 * True while a long press has hidden the action bar, so that ACTION_UP knows to show it again.
	 */
	boolean mInvisible;

	/**
	 * Finished strokes, each paired with the Paint it was drawn with, so later colour changes
	 * don't recolour them.
	 */
	ArrayList<Pair<Path, Paint>> mArrayListPaths = new ArrayList<Pair<Path, Paint>>();
	Context mContext;
	/**
	 * Colour used for the stroke in progress and for strokes stored after it is set; defaults to
	 * black.
	 */
	int mColor = Color.BLACK;

	public DrawImageview(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initializeHandler();
	}

	public DrawImageview(Context context, AttributeSet attrs) {
		super(context, attrs);
		initializeHandler();
	}

	public DrawImageview(Context context) {
		super(context);
		initializeHandler();

	}

	/**
	 * Sets up the long-press timer. ACTION_DOWN posts mRunnable with a delay, and the runnable
	 * sends HIDE_ACTIONBAR to mHandler. ACTION_UP removes the pending runnable, so a short tap
	 * never reaches the handler.
	 */
	private void initializeHandler() {
		// initialize Handler
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// Rechecks mTouchDown in case the finger lifted after the message was queued.
				if (msg.what == HIDE_ACTIONBAR && mTouchDown) {
					mInvisible = true;
					if (mContext != null) {
						((SendBottleActivity)mContext).getActionBar().hide();
						((SendBottleActivity)mContext).setPaintColorsVisible(false);
					}
				}
				super.handleMessage(msg);
			}
		};

		mRunnable = new Runnable() {
			@Override
			public void run() {
				Message msg = new Message();
				msg.what = HIDE_ACTIONBAR;
				mHandler.sendMessage(msg);
			}
		};
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Nothing extra is painted until a drawing touch has happened, because mPath is null
		// before that.
		if (mStartDraw) {
			if (mArrayListPaths.size() > 0) {
				for (int i = 0; i < mArrayListPaths.size(); i++) {
					canvas.drawPath(mArrayListPaths.get(i).first,
							mArrayListPaths.get(i).second);
					// The current path is drawn with a fresh Paint in the current colour, on top
					// of the stored strokes.
					canvas.drawPath(mPath, getPaint());
				}
			} else {
				canvas.drawPath(mPath, getPaint());
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Drawing mode builds the stroke from the touch points.
		if (mActivateDraw) {

			// get touch input coordinates
			float eventX = event.getX();
			float eventY = event.getY();
			mStartDraw = true;

			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// register start of touch
				mTouchDown = true;

				// start timer
				mHandler.postDelayed(mRunnable, 500);

				// start drawing
				mPath = new Path();
				// Each touch starts a new Path object, so paths already stored in the list stay
				// unchanged.
				mPath.moveTo(eventX, eventY);

				// draw a dot
				mPath.lineTo(eventX + 1, eventY + 1);
				// Returns before invalidate(), so the dot appears on the next redraw. Returning
				// true claims the gesture, so the MOVE and UP events that follow are delivered
				// here.
				return true;

			case MotionEvent.ACTION_MOVE:
				// Extends the stroke with straight segments between successive touch samples.
				mPath.lineTo(eventX, eventY);
				break;

			case MotionEvent.ACTION_UP:
				// register end of touch
				mTouchDown = false;

				// remove callbacks
				mHandler.removeCallbacks(mRunnable);

				// add completed drawing to array - as a pair with color
				mArrayListPaths.add(new Pair<Path, Paint>(mPath, getPaint()));

				// if actionbar is invisible -> show
				if (mInvisible) {
					// Restores the action bar and colour palette hidden by the long-press handler.
					if (mContext != null) {
						((SendBottleActivity)mContext).getActionBar().show();
						((SendBottleActivity)mContext).setPaintColorsVisible(true);
					}
					mInvisible = false;
				}
				break;

			default:
				// Other actions, such as cancel, are not consumed and skip invalidate.
				return false;
			}
			// Redraws after MOVE and UP events.
			invalidate();

		} else {

			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// With drawing inactive, a touch down starts picture choice in the activity
				// instead of drawing.
				if (mContext != null) {
					((SendBottleActivity)mContext).startChoosePicture();
				}
				break;

			default:
				invalidate();
				break;
			}

		}

		return true;
	}

	/**
	 * Takes effect for the stroke in progress and for later ones; strokes already stored keep
	 * their own Paint.
	 */
	public void setColor(int color) {
		mColor = color;
	}

	/**
	 * Undo. It does nothing on an empty list; otherwise it empties the current path and drops the
	 * last stored stroke. After ACTION_UP, that stroke holds the same Path object as mPath, so the
	 * reset empties it too.
	 */
	public void backStack() {
		if (mArrayListPaths.size() > 0) {
			// empty loaded path
			if (mPath != null) {
				mPath.reset();
			}
			if (mArrayListPaths != null) {
				mArrayListPaths.remove(mArrayListPaths.size() - 1);
			}

			invalidate();
		}
	}

	/**
	 * Builds a new Paint on every call, so each stored stroke keeps the colour current at its
	 * ACTION_UP. The width is 6 dp converted to pixels, for example 18 px at a display density of
	 * 3.0.
	 */
	public Paint getPaint() {
		Paint tmpPaint = new Paint();
		tmpPaint.setAntiAlias(true);
		tmpPaint.setDither(true);
		tmpPaint.setStrokeWidth(TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 6, getResources()
				.getDisplayMetrics()));
		tmpPaint.setColor(mColor);
		tmpPaint.setStyle(Paint.Style.STROKE);
		tmpPaint.setStrokeJoin(Paint.Join.ROUND);
		tmpPaint.setStrokeCap(Paint.Cap.ROUND);
		return tmpPaint;
	}

	/**
	 * gets overlay bitmap of drawings
	 * 
	 * @return bitmap of the view's drawing cache
	 */
	public Bitmap getBitmap() {

		// Enable Drawing Cache
		this.setDrawingCacheEnabled(true);

		// build DrawingCache
		this.buildDrawingCache(true);

		// convert view to bitmap
		Bitmap bitmap = Bitmap.createBitmap(this.getDrawingCache());

		// Disable Caching
		this.setDrawingCacheEnabled(false);

		return bitmap;
	}

	/**
	 * create file from overlay bitmap
	 * 
	 * @return File of drawings, or null if it could not be written
	 */
	public File getFile() {
		// Captures the whole view, image and strokes together, through the drawing cache.
		Bitmap bitmap = getBitmap();

		// initialize File
		File myFile = null;

		if (bitmap != null) {
			try {
				// Created in the default temporary-file directory with a generated unique name.
				myFile = File.createTempFile("test-", ".jpg");
			} catch (IOException e1) {
				e1.printStackTrace();
				return null;
			}

			// convert to stream
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			// JPEG at quality 75 of 100. This format stores no transparency.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 75, bos);

			byte[] bitmapdata = bos.toByteArray();

			Log.d(TAG, "bitmapdat length: " + bitmapdata.length);

			// write to temp file
			FileOutputStream fos = null;
			// Any failure while opening or writing the file returns null instead of the File.
			try {
				fos = new FileOutputStream(myFile);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				return null;
			}
			try {
				fos.write(bitmapdata);
				fos.close();
			} catch (IOException e) {
				e.printStackTrace();
				return null;
			}
		}

		// Also null when no bitmap was produced.
		return myFile;
	}

	/**
	 * set context
	 * 
	 * @param context
	 */
	public void setContext(Context context) {
		// Must be a SendBottleActivity, because the touch and handler code casts it to reach its
		// action bar, palette and picture methods.
		mContext = context;
	}

	/** activate and deactivate drawing touchevents **/
	public void activateDraw() {
		// While active, touches draw strokes; otherwise a touch down starts picture choice.
		mActivateDraw = true;
	}

	public void deactivateDraw() {
		mActivateDraw = false;
	}

	/** delete all drawings temporarily **/
	public void deleteAllStrokes() {
		// Empties the current path, removes every stored stroke, then repaints.
		if (mPath != null) {
			mPath.reset();
		}
		mArrayListPaths.clear();
		this.invalidate();
	}
}

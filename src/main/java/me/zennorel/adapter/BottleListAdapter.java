/*
 * Binds Bottle objects to list rows. Each row shows an optional thumbnail loaded through
 * ImageLoader, the title (hidden when it is null or empty), a label and colour chosen by
 * getBottleTyp, and the formatted date. getBottleTyp compares the bottle's sender id with the
 * userId given to the constructor, then checks the parent id. Rows are recycled through a Holder
 * kept in the view's tag, and the Context must be an Activity, because getView casts it.
 */
package me.zennorel.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.appspot.inspired_rock_495.zennoRelService.model.Bottle;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

import me.zennorel.R;
import me.zennorel.picture.ImageLoader;

/**
 * Adapter use for Bottle and Reply
 * 
 * 
 * 
 */
public class BottleListAdapter extends ArrayAdapter<Bottle> {

	/***************************************
	 * CONSTANT
	 ***************************************/
	private static final String TAG = "BottleListAdapter";

	/***************************************
	 * FIELDS
	 ***************************************/

	Context mContext;
	int mLayoutRes;
	int mLayoutResHeader;
	ArrayList<Bottle> mObjects;
	ImageLoader mImageLoader;
	LayoutInflater mLayoutInflater;
	private final Random mRandom;
	/**
	 * This field is static, so one map of position to height ratio is shared by every instance of
	 * this adapter. getPositionRatio fills it lazily.
	 */
	private static final SparseArray<Double> sPositionHeightRatios = new SparseArray<Double>();
	SimpleDateFormat mDateFormat;
	SimpleDateFormat mDateFormatFull;
	long mUserId;
	/**
	 * getBottleTyp returns one of these three values, or 0 for a null bottle. 0 leads getView to
	 * its blank label.
	 */
	private static final int BOTTLE_TYP_REPLY = 2223;
	private static final int BOTTLE_TYP_SENT = 2224;
	private static final int BOTTLE_TYP_RECEIVE = 2225;

	/***************************************
	 * CONSTRUCTOR
	 ***************************************/

	public BottleListAdapter(Context context, int resource,
			ArrayList<Bottle> objects, long userId) {
		super(context, 0, objects);
		mContext = context;
		mObjects = objects;
		mLayoutRes = resource;
		// Each adapter instance creates its own ImageLoader.
		mImageLoader = new ImageLoader(mContext);
		mLayoutInflater = LayoutInflater.from(context);
		mRandom = new Random();
		// "kk" counts hours 1 to 24, so five past midnight shows as 24:05 rather than 00:05.
		mDateFormat = new SimpleDateFormat("kk:mm", Locale.ENGLISH);
		mDateFormatFull = new SimpleDateFormat("dd. LLL yyyy kk:mm",
				Locale.ENGLISH);
		mUserId = userId;
	}

	/***************************************
	 * METHOD
	 ***************************************/
	@Override
	public Bottle getItem(int position) {
		return super.getItem(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Bottle item = getItem(position);
		final Holder holder;
		if (convertView == null) {
			LayoutInflater inflater = ((Activity) mContext)
					.getLayoutInflater();
			convertView = inflater.inflate(mLayoutRes, parent, false);
			holder = new Holder();
			holder.bottlePicture = (ImageView) convertView
					.findViewById(R.id.bottle_picture);
			holder.bottleDateSent = (TextView) convertView
					.findViewById(R.id.bottle_date_sent);
			holder.bottleText = (TextView) convertView
					.findViewById(R.id.bottle_text);
			holder.bottleTyp = (TextView) convertView
					.findViewById(R.id.bottle_typ);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		if (item.getPicture() != null) {
			holder.bottlePicture.setVisibility(View.VISIBLE);
			// Clearing the drawable first stops a recycled row from showing the previous bottle's
			// picture while the new one loads.
			holder.bottlePicture.setImageDrawable(null);
			mImageLoader.DisplayImage(item.getPicture().getUrl() + "=s128-c",
					holder.bottlePicture, false);
			holder.bottlePicture.setScaleType(ImageView.ScaleType.CENTER_CROP);
		} else {
			// GONE also removes the image's space from the layout, so rows without a picture
			// collapse.
			holder.bottlePicture.setVisibility(View.GONE);
		}

		// A null title and an empty title are handled alike: both hide the text view.
		if (item.getTitle() == null) {
			holder.bottleText.setVisibility(View.GONE);
		} else {
			if (item.getTitle().isEmpty()) {
				holder.bottleText.setVisibility(View.GONE);
			} else {
				holder.bottleText.setVisibility(View.VISIBLE);
				holder.bottleText.setText(item.getTitle());
			}
		}

		// getBottleTyp may be called up to three times here. Each call repeats the same
		// comparisons and returns the same value for the same item.
		if (getBottleTyp(item) == BOTTLE_TYP_REPLY) {
			holder.bottleTyp.setText(mContext.getString(R.string.main_reply));
			holder.bottleTyp.setTextColor(Color.parseColor("#ffa2af"));
		} else if (getBottleTyp(item) == BOTTLE_TYP_SENT) {
			holder.bottleTyp.setText(mContext.getString(R.string.main_sent));
			holder.bottleTyp.setTextColor(Color.parseColor("#d2d2d2"));
		} else if (getBottleTyp(item) == BOTTLE_TYP_RECEIVE) {
			holder.bottleTyp
					.setText(mContext.getString(R.string.main_received));
			holder.bottleTyp.setTextColor(Color.parseColor("#3fc4c5"));
		} else {
			holder.bottleTyp.setText("");
			holder.bottleTyp.setTextColor(Color.parseColor("#000000"));
		}

		// getDate is read as milliseconds since the epoch.
		holder.bottleDateSent
				.setText(mDateFormatFull.format(new Date(item.getDate())));

		return convertView;
	}

	public int getCount() {
		return super.getCount();
	}

	public int getViewTypeCount() {
		return 1; // the number of different layouts that your views will use.
					// Generally, with well-recycled list views, this will just
					// be 1, but if you need multiple view types (like a list
					// with multiple kind of items), this number will be higher
	}

	public int getItemViewType(int position) {
		return 0; // type is an integer between 0 and getViewTypeCount() - 1.
					// getView() will receive a recycled view matching the
					// requested type.
	}

	private double getPositionRatio(final int position) {
		// Positions not yet stored come back as 0.0. Generated ratios are never below 0.5, so 0
		// reliably means "not yet generated".
		double ratio = sPositionHeightRatios.get(position, 0.0);
		// if not yet done generate and stash the columns height
		if (ratio == 0) {
			ratio = getRandomHeightRatio();
			sPositionHeightRatios.append(position, ratio);
			Log.d(TAG, "getPositionRatio:" + position + " ratio:"
					+ ratio);
		}
		return ratio;
	}

	private double getRandomHeightRatio() {
		// nextDouble lies in [0, 1), so the result lies in [0.5, 1.5). For example, a draw of 0.25
		// gives a ratio of 0.75.
		return mRandom.nextDouble() + 0.5; // height will be 0.5 - 1.5
											// the width
	}

	static class Holder {

		// Bottle Object
		TextView bottleText;
		TextView bottleDateSent;
		ImageView bottlePicture;
		TextView bottleTyp;
	}

	/**
	 * The user's own id is checked first, so a bottle the user sent counts as SENT even when it
	 * has a parent. Among other bottles, a nonzero parent id marks a reply. A non-null bottle must
	 * have a non-null getUser(), and getParent() is dereferenced whenever the sender is someone
	 * else.
	 */
	private int getBottleTyp(Bottle bottle) {
		if (bottle == null) {
			return 0;
		} else {
			if (bottle.getUser().getId() == mUserId) {
				return BOTTLE_TYP_SENT;
			} else {
				if (bottle.getParent().getId() != 0l) {
					return BOTTLE_TYP_REPLY;
				} else {
					return BOTTLE_TYP_RECEIVE;
				}
			}
		}
	}
}

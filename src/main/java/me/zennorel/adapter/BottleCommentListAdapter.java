/*
 * Binds Comment objects to rows of a list. getView inflates the given layout only when no recycled
 * row is offered, keeps the row's date and text views in a Holder stored as the view's tag, and
 * then fills both views for each position. The date is built from the comment's dateCommented
 * value. The Context passed in must be an Activity, because getView casts it to get its inflater.
 */
package me.zennorel.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import me.zennorel.R;
import me.zennorel.dataobject.Comment;

public class BottleCommentListAdapter extends ArrayAdapter<Comment> {

	private static final String TAG = "BottleCommentListAdapter";

	Context mContext;
	int mLayoutRes;
	int mLayoutResHeader;
	ArrayList<Comment> mObjects;
	LayoutInflater mLayoutInflater;
	SimpleDateFormat mDateFormat;
	SimpleDateFormat mDateFormatFull;

	public BottleCommentListAdapter(Context context, int resource,
			ArrayList<Comment> objects) {
		super(context, 0, objects);
		mContext = context;
		mObjects = objects;
		mLayoutRes = resource;
		mLayoutInflater = LayoutInflater.from(context);
		// "HH" counts hours 0 to 23, so five past midnight shows as 00:05. English locale keeps
		// month names English on any device.
		mDateFormat = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
		// The full pattern gives a two-digit day, a period, the short stand-alone month name, the
		// four-digit year and then the 24-hour time.
		mDateFormatFull = new SimpleDateFormat("dd. LLL yyyy HH:mm",
				Locale.ENGLISH);
	}

	@Override
	public Comment getItem(int position) {
		return super.getItem(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Comment item = getItem(position);
		final Holder holder;
		// Passing false for attachToRoot lets the ListView add the row itself while still applying
		// the parent's layout parameters.
		if (convertView == null) {
			LayoutInflater inflater = ((Activity) mContext)
					.getLayoutInflater();
			convertView = inflater.inflate(mLayoutRes, parent, false);
			holder = new Holder();
			holder.commentDateSent = (TextView) convertView
					.findViewById(R.id.bottle_comment_date);
			holder.commentText = (TextView) convertView
					.findViewById(R.id.bottle_comment_text);

			// Storing the Holder as the tag lets a recycled row skip the findViewById lookups.
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// dateCommented is read as milliseconds since the epoch, because it is passed to new
		// Date(long).
		holder.commentDateSent.setText(mDateFormatFull.format(new Date(item
				.dateCommented)));
		holder.commentText.setText(item.text);

		return convertView;
	}

	public int getCount() {
		return super.getCount();
	}

	public int getViewTypeCount() {
		// With a single view type, any recycled row can be reused for any position.
		return 1;
	}

	public int getItemViewType(int position) {
		return 0;
	}

	static class Holder {

		// Comment Object
		TextView commentDateSent;
		TextView commentText;

	}
}

package me.zennorel.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import me.zennorel.R;
import me.zennorel.dataobject.SlidingMenuItem;

/**
 * Adapter use for display ListView item for sliding menu
 * 
 * 
 * 
 */
public class SlidingMenuAdapter extends ArrayAdapter<SlidingMenuItem> {

	/***************************************
	 * FIELDS
	 ***************************************/
	Context mContext;
	int mLayoutRes;
	int mLayoutResHeader;
	ArrayList<SlidingMenuItem> mObjects;

	/***************************************
	 * CONSTRUCTOR
	 ***************************************/

	public SlidingMenuAdapter(Context context, int resource,
			int resourceHeader, ArrayList<SlidingMenuItem> objects) {
		super(context, 0, objects);
		mContext = context;
		mObjects = objects;
		mLayoutRes = resource;
		mLayoutResHeader = resourceHeader;
	}

	/***************************************
	 * METHOD
	 ***************************************/
	@Override
	public SlidingMenuItem getItem(int position) {
		return super.getItem(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		final SlidingMenuItem item = getItem(position);
		final Holder holder;
		if (convertView == null) {
			// Header rows use mLayoutResHeader. Both layouts need item_name, which is set for
			// every row.
			int resId = mLayoutRes;
			if (type == 1) {
				resId = mLayoutResHeader;
			}
			LayoutInflater inflater = ((Activity) mContext)
					.getLayoutInflater();
			convertView = inflater.inflate(resId, parent, false);
			holder = new Holder();
			holder.itemName = (TextView) convertView
					.findViewById(R.id.item_name);
			holder.itemIcon = (ImageView) convertView
					.findViewById(R.id.item_icon);
			// Records which layout this holder was built for.
			holder.viewType = type;
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		holder.itemName.setText(item.name);
		// Icons are set only on normal rows with a positive resource id, so headers need no
		// item_icon.
		if (item.iconRes > 0 && type == 0) {
			holder.itemIcon.setImageResource(item.iconRes);
		} else if (type == 0) {
			holder.itemIcon.setImageDrawable(null);
		}
		return convertView;
	}
	
	/**
	 * Returns the same list the adapter displays. Changes to it need notifyDataSetChanged.
	 */
	public ArrayList<SlidingMenuItem> getItems(){
		return mObjects;
	}

	public int getCount() {
		return super.getCount();
	}

	public int getViewTypeCount() {
		// Two types make the list recycle only views of the same layout, so the holder always
		// matches.
		return 2; // the number of different layouts that your views will use.
					// Generally, with well-recycled list views, this will just
					// be 1, but if you need multiple view types (like a list
					// with multiple kind of items), this number will be higher
	}

	public int getItemViewType(int position) {
		// Menu type 2 maps to view type 1; every other menu type maps to 0.
		SlidingMenuItem menu = getItem(position);
		// section headers (type 2) use the header layout
		return (menu.type == SlidingMenuItem.TYPE_HEADER) ? 1 : 0;
	}

	static class Holder {

		TextView itemName;
		ImageView itemIcon;
		int viewType;

	}

}

/*
 * Prebuilt alert dialog builder showing bottle info with an OK button and a cancel-labelled
 * button. Callers pass both click listeners and call show() themselves.
 */
package me.zennorel.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import me.zennorel.R;

public class BottleActionDialog extends AlertDialog.Builder {

	Context mContext;

	public BottleActionDialog(Context context, DialogInterface.OnClickListener ok, DialogInterface.OnClickListener resend) {
		super(context);

		// get context
		mContext = context;

		setTitle(mContext.getString(R.string.info_bottle_dialog_title));
		setMessage(context.getString(R.string.info_bottle_dialog_content));
		setPositiveButton(context.getString(R.string.info_bottle_dialog_ok), ok);
		// The cancel-labelled button runs the listener passed in as resend.
		setNegativeButton(context.getString(R.string.info_bottle_dialog_cancel), resend); 
	}
}

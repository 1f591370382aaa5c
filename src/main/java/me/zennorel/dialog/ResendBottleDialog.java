/*
 * Confirmation builder for resending a bottle: the positive button runs the given listener and the
 * negative one only dismisses. Unlike ResendBotleDialogV2, it shows a plain message with no
 * picture or comment field.
 */
package me.zennorel.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import me.zennorel.R;

public class ResendBottleDialog extends AlertDialog.Builder {

	public ResendBottleDialog(Context context, DialogInterface.OnClickListener resend) {
		super(context);

		setTitle(context.getString(R.string.resend_bottle_dialog_title));
		setMessage(context.getString(R.string.resend_bottle_dialog_content));
		setPositiveButton(context.getString(R.string.resend_bottle_dialog_ok), resend);
		setNegativeButton(context.getString(R.string.resend_bottle_dialog_cancel), null); 
	}
}

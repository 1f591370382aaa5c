/*
 * Confirmation dialog builder for deleting a bottle. The positive button runs the supplied
 * listener (named resend here), and the negative button only dismisses the dialog.
 */
package me.zennorel.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import me.zennorel.R;

public class DeleteBottleDialog extends AlertDialog.Builder {

	public DeleteBottleDialog(Context context, DialogInterface.OnClickListener resend) {
		super(context);

		setTitle(context.getString(R.string.delete_bottle_dialog_title));
		setMessage(context.getString(R.string.delete_bottle_dialog_content));
		setPositiveButton(context.getString(R.string.delete_bottle_dialog_ok), resend);
		setNegativeButton(context.getString(R.string.delete_bottle_dialog_cancel), null); 
	}
}

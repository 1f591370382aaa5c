/*
 * Alert dialog builder for a connection error with one button. Its listener is null, so a click
 * only closes the dialog.
 */
package me.zennorel.dialog;

import android.app.AlertDialog;
import android.content.Context;

import me.zennorel.R;

public class ConnectionErrorDialog extends AlertDialog.Builder {

	public ConnectionErrorDialog(Context context) {
		super(context);

		setTitle(context.getString(R.string.connection_error_dialog_title));
		setMessage(context.getString(R.string.connection_error_dialog_content));
		setPositiveButton(context.getString(R.string.connection_error_dialog_cancel), null); 
	}
}

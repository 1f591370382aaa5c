/*
 * Alert builder for the wrong-file error strings, with a single button that only dismisses because
 * its listener is null.
 */
package me.zennorel.dialog;

import android.app.AlertDialog;
import android.content.Context;

import me.zennorel.R;

public class WrongFileDialog extends AlertDialog.Builder {

	public WrongFileDialog(Context context) {
		super(context);
		
		setTitle(context.getString(R.string.wrong_file_dialog_title));
		setMessage(context.getString(R.string.wrong_file_dialog_content));
		setPositiveButton(context.getString(R.string.wrong_file_dialog_cancel), null); 
	}
}

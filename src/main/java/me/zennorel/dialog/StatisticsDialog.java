/*
 * Alert builder showing two totals, each on its own line as "label: value". For example, 12
 * bottles and 30 transactions give two lines ending ": 12" and ": 30".
 */
package me.zennorel.dialog;

import android.app.AlertDialog;
import android.content.Context;

import me.zennorel.R;

public class StatisticsDialog extends AlertDialog.Builder {

	public StatisticsDialog(Context context, long numBottles, long numTransactions) {
		super(context);

		setTitle(context.getString(R.string.statistics_dialog_title));
		setMessage(context.getString(R.string.statistics_dialog_content_1) + ": " 
				+ numBottles + "\n" 
				+ context.getString(R.string.statistics_dialog_content_2) + ": " 
				+ numTransactions);
		setPositiveButton(context.getString(R.string.statistics_dialog_ok), null); 
	}
}

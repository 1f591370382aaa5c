/*
 * Alert dialog builder for editing a text note. It inflates a layout holding an EditText, fills it
 * with the given note, and wires the save and delete listeners to the positive and negative
 * buttons. getNote() reads the field's current text, so it reflects edits made up to the moment it
 * is called.
 */
package me.zennorel.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import me.zennorel.R;

public class BottleTextNoteDialog extends AlertDialog.Builder {
    EditText mTextNote;
    Context mContext;
    
    public BottleTextNoteDialog(Context context, String note, DialogInterface.OnClickListener save, DialogInterface.OnClickListener delete) {
        super(context);
        
        // get context
        mContext = context;
        
        // get layout
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with no parent because setView hands the view to the dialog.
        View layout = inflater.inflate(R.layout.dialoge_bottle_text_note, null);
        
        // get views
        mTextNote = (EditText) layout.findViewById(R.id.dialog_text_note_edittext);
        mTextNote.setText(note);

        setTitle(mContext.getString(R.string.text_note_dialog_title));
        setView(layout);
        setPositiveButton(context.getString(R.string.text_note_dialog_ok), save);
        setNegativeButton(context.getString(R.string.text_note_dialog_delete), delete); 
    }
    
    public String getNote() {
        return mTextNote.getText().toString();
    }

}

/*
 * Builds an AlertDialog that asks for a name and shares its fields with the confirm listener, the
 * name watcher and the length filter in this package. createDialog must run before setupListeners,
 * because setupListeners attaches the filter and the watcher to the EditText that createDialog
 * inflates. The confirm listener writes the typed text back into text and closes the dialog only
 * when the validator accepts it.
 */
package com.zalnotec.browser.downloadtrace;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.zalnotec.browser.R;

public class TextInputDialogCreator {

    Context context = null;

    EditText editText = null;

    private LayoutInflater inflater = null;

    private View view = null;

    private String title;

    private String hint;

    /**
     * Starts as the initial text. Each press of OK overwrites it with the raw typed text.
     */
    String text;

    private boolean confirmed = false;

    /**
     * On OK, this validator is asked whether the trimmed text is acceptable.
     */
    NameValidator listener;

    /**
     * Set by createDialog. The name watcher casts it to AlertDialog to enable or disable the OK
     * button.
     */
    Dialog dialog;

    private static final String TAG = "FileManager_TextInputDialogCreater";

    public TextInputDialogCreator(Context context, String title, String hint,
            String text, NameValidator validator) {
        this.context = context;
        this.title = title;
        this.hint = hint;
        this.text = text;
        this.listener = validator;
        inflater = LayoutInflater.from(this.context);
    }

    /**
     * The field starts with the given text (a free folder name), fully selected, so typing
     * replaces it. The hint passed to the constructor is not used here.
     */
    public Dialog createDialog() {
        view = inflater.inflate(
                R.layout.downloadtrace_filemanager_dialog_edittext, null);
        editText = (EditText) view
                .findViewById(R.id.downloadtrace_dialog_editText);
        editText.setText(this.text);
        Editable text = editText.getText();
        Selection.setSelection(text, 0, text.length());
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setView(view);
        builder.setPositiveButton(context.getString(R.string.downloadtrace_ok),
                new InputConfirmListener(this));
        builder.setNegativeButton(
                context.getString(android.R.string.cancel), null);
        dialog = builder.create();
        Window window = dialog.getWindow();
        // The window resizes when the soft keyboard opens, so the field and the buttons stay in
        // view.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        return dialog;
    }

    public void setupListeners() {
        setMaxLengthFilter(editText);
        editText.addTextChangedListener(new InputNameWatcher(this));
    }
    
    /**
     * Char cap that MaxLengthFilter enforces on the name field.
     */
    private static final int MAX_NAME_LENGTH = 60;
    
    private int maxLength = MAX_NAME_LENGTH;
    
    private void setMaxLengthFilter(EditText editText) {
    	InputFilter [] arrayOfMyfilter = new InputFilter[1]; 
    	arrayOfMyfilter[0] = new MaxLengthFilter(this, maxLength); 
    	// setFilters replaces any filters already on the field with this single one.
    	editText.setFilters(arrayOfMyfilter);
    }
}

/*
 * Wraps an AlertDialog holding two text inputs, titled by substituting the two constructor values
 * into a string resource. The constructor builds the dialog at once, so the inputs exist before
 * show or the text getters are called. The confirm, cancel and editor-action handlers are each
 * constructed with this object and reach its listeners and input texts through its package-level
 * members. rebuild tears the dialog down and recreates it, carrying over both texts and, where it
 * can, the focused view.
 */
package com.zalnotec.browser.view;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.zalnotec.browser.R;

public class PromptDialog {

    private final Context context;
    /**
     * Both input references are replaced on every buildDialog, so a reference held from before a
     * rebuild points at a view of the dismissed dialog.
     */
    private TextView firstInput;
    private TextView secondInput;

    final String firstValue;
    final String secondValue;

    /**
     * Replaced on each rebuild; the two listeners stay null until their setters are called.
     */
    AlertDialog dialog;
    ActionCallback cancelListener;
    SearchTermCallback confirmListener;

    public PromptDialog(Context context, String firstValue, String secondValue){
        this.context = context;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        buildDialog();
    }

    final String getFirstText(){
        return firstInput.getText().toString();
    }

    final String getSecondText(){
        return secondInput.getText().toString();
    }

    public void setConfirmListener(SearchTermCallback confirmListener){
        this.confirmListener = confirmListener;
    }

    public void setCancelListener(ActionCallback cancelListener){
        this.cancelListener = cancelListener;
    }

    public void show(){
        dialog.show();
        // Focus is requested only after the window is shown, so it lands on the first input of the
        // visible dialog.
        firstInput.requestFocus();
    }

    public void rebuild(){
        // Texts are read before buildDialog because it inflates fresh, empty inputs.
        String first = getFirstText();
        String second = getSecondText();

        // The focused view's id is taken before dismiss and looked up again in the new content
        // after show; an id of 0 falls back to the first input.
        int oldFocus = dialog.getCurrentFocus().getId();
        dialog.dismiss();
        buildDialog();
        dialog.show();
        if(first != null){
            firstInput.setText(first);
        }
        if(second != null){
            secondInput.setText(second);
        }

        if(oldFocus != 0){
            dialog.findViewById(oldFocus).requestFocus();
        } else {
            firstInput.requestFocus();
        }
    }

    private void buildDialog(){
        LayoutInflater inflater = LayoutInflater.from(context);
        View dialogContent = inflater.inflate(R.layout.alert_content_dialog, null);
        firstInput = (TextView) dialogContent.findViewById(R.id.input_label);
        secondInput = (TextView) dialogContent.findViewById(R.id.input_value);
        secondInput.setOnEditorActionListener(new DialogEditorActionListener(this));
        // Every "%s1" is replaced first, then every "%s2", so a first value that itself contains
        // "%s2" is also replaced; e.g. "Search %s1 for %s2" with "web" and "cats" gives "Search
        // web for cats".
        String title = context.getText(R.string.alert_search_title).toString().replace("%s1", firstValue).replace("%s2", secondValue);
        // The positive button, negative button and cancel (back or outside touch) each get a
        // separate handler bound to this dialog.
        dialog = new AlertDialog.Builder(context)
                .setTitle(title).setView(dialogContent)
                .setPositiveButton(R.string.OK, new DialogConfirmListener(this))
                .setNegativeButton(R.string.cancel, new DialogClickCallbackListener(this))
                .setOnCancelListener(new DialogCancelCallbackListener(this))
                .create();
        // Show the soft keyboard when the dialog window gets focus
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }
}

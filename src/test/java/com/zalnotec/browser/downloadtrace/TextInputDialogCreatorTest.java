/*
 * Exercises the text-input dialog the file manager uses to name a new folder. The creator builds
 * an AlertDialog whose OK button is enabled only for names it accepts. On OK it hands the trimmed
 * name to a callback that returns true. setupListeners is called after show(), because an
 * AlertDialog has its buttons only once it is shown.
 */
package com.zalnotec.browser.downloadtrace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.Button;
import android.widget.EditText;

import com.zalnotec.browser.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The new-folder dialog of the file manager, set up as FileDataSource.showCreateFolderDialog does.
 */
@RunWith(RobolectricTestRunner.class)
public class TextInputDialogCreatorTest {

    @Test
    public void okIsOfferedForLegalNamesOnlyAndPassesTheTrimmedName() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array lets the lambda record the name it receives.
        String[] accepted = {null};
        // The fourth argument is the text the field starts with, as the first assertion shows.
        TextInputDialogCreator creator = new TextInputDialogCreator(activity, "新建", "", "folder",
                name -> { accepted[0] = name; return true; });
        AlertDialog dialog = (AlertDialog) creator.createDialog();
        dialog.show();
        creator.setupListeners();
        EditText input = dialog.findViewById(R.id.downloadtrace_dialog_editText);
        Button ok = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        assertEquals("folder", input.getText().toString());

        // A slash or a blank name disables OK; surrounding spaces do not.
        input.setText("a/b");
        assertFalse(ok.isEnabled());
        input.setText("   ");
        assertFalse(ok.isEnabled());
        input.setText(" photos ");
        assertTrue(ok.isEnabled());

        ok.performClick();
        // The dismissal is posted, so the looper is drained before checking it.
        ShadowLooper.idleMainLooper();
        assertEquals("photos", accepted[0]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void namesAreCutAtSixtyChars() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TextInputDialogCreator creator = new TextInputDialogCreator(activity, "新建", "", "", name -> true);
        AlertDialog dialog = (AlertDialog) creator.createDialog();
        dialog.show();
        creator.setupListeners();
        EditText input = dialog.findViewById(R.id.downloadtrace_dialog_editText);
        // Seventy 'x' characters are set at once, and the field keeps the first sixty.
        input.setText(new String(new char[70]).replace('\0', 'x'));
        assertEquals(60, input.getText().length());
    }
}

/*
 * Handles the editor action of a text box shown inside a dialog. The dialog is dismissed first,
 * then the trimmed input goes to the activity's voice-command handler.
 */
package app.browser2;

import android.app.AlertDialog;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import kotlin.text.StringsKt;

public final class EditorSubmitListener implements TextView.OnEditorActionListener {

    public final AlertDialog dialog;
    public final EditText input;
    public final BrowserActivity owner;

    public EditorSubmitListener(AlertDialog dialog, EditText input, BrowserActivity owner) {
        this.dialog = dialog;
        this.input = input;
        this.owner = owner;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        this.dialog.dismiss();

        // Empty or whitespace-only input trims to length 0 and becomes null, so nothing is sent; "
        // open  " is sent as "open".
        String command = StringsKt.trim((CharSequence) this.input.getText().toString()).toString();
        if (command.length() <= 0) {
            command = null;
        }

        if (command != null) {
            owner.handleVoiceCommand(command);
        }

        // Returning true consumes every action id, not only a particular one.
        return true;
    }
}

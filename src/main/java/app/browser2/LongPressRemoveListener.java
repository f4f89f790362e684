/*
 * Asks whether to remove a start-page entry when it is long-pressed. Confirming hands the list and
 * the entry's index to a RemoveItemClickListener, which rebuilds and saves the list. "Keep" has no
 * listener, so it only closes the dialog.
 */
package app.browser2;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import java.util.List;

public final class LongPressRemoveListener implements View.OnLongClickListener {

    public final TextView view;
    public final String text;
    public final BrowserActivity owner;
    public final List items;
    public final int index;

    public LongPressRemoveListener(TextView view, String text, BrowserActivity owner, List items, int index) {
        this.view = view;
        this.text = text;
        this.owner = owner;
        this.items = items;
        this.index = index;
    }

    @Override
    public final boolean onLongClick(View v) {
        new AlertDialog.Builder(this.view.getContext(), android.R.style.Theme_DeviceDefault_Dialog_Alert)
            .setTitle("Remove \"" + this.text + "\" from your start page?")
            .setPositiveButton("Remove", new RemoveItemClickListener(this.owner, this.items, this.index))
            .setNegativeButton("Keep", null)
            .show();
        // Returning true consumes the long press, so the entry's click handler does not also fire.
        return true;
    }
}

/*
 * Handles list-dialog clicks, where the meaning of items depends on kind.
 */
package app.browser2;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import kotlin.Pair;
import kotlin.jvm.functions.Function0;

import java.util.ArrayList;

public final class DialogChoiceListener implements DialogInterface.OnClickListener {

    public final int kind;
    public final Object items;

    public DialogChoiceListener(int kind, Object items) {
        this.kind = kind;
        this.items = items;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0: {
                // For kinds 0 and 1, items is a list of pairs indexed by the tapped row, and each
                // pair's second part is the action to run, so tapping row 2 runs the third pair's
                // action.
                Pair option = (Pair) ((ArrayList) items).get(which);
                ((Function0) option.getSecond()).invoke();
                break;
            }
            case 1: {
                Pair option = (Pair) ((ArrayList) items).get(which);
                ((Function0) option.getSecond()).invoke();
                break;
            }
            // Other kinds read items as an activity and store a true "done" flag in its private
            // "reviews" preferences. apply writes to disk asynchronously, and the tapped row is
            // ignored.
            default: {
                ((Activity) items).getSharedPreferences("reviews", Context.MODE_PRIVATE)
                        .edit()
                        .putBoolean("done", true)
                        .apply();
                break;
            }
        }
    }
}

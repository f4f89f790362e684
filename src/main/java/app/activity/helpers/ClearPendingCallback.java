package app.activity.helpers;

import android.content.DialogInterface;

/**
 * Cancelling the dialog resets any pending quick reply to null.
 */
public final class ClearPendingCallback implements DialogInterface.OnCancelListener {
    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        k5.E_2 pendingResult = QuickReplies.pendingResult;
        pendingResult.h(null);
    }
}

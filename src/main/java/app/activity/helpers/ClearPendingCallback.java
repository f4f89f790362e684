/*
 * When the dialog is cancelled, clears QuickReplies.pendingResult. PeriodicTaskRunnable kind 0
 * then finds no pending answer and resets the dialog state.
 */
package app.activity.helpers;

import android.content.DialogInterface;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class ClearPendingCallback implements DialogInterface.OnCancelListener {
    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        MutableStateFlow pendingResult = QuickReplies.pendingResult;
        pendingResult.setValue(null);
    }
}

/*
 * Runs a suspending send action with the report text. On success it shows a toast, clears the
 * saved draft and dismisses the dialog. Any other failure keeps the dialog open and writes an
 * error into the status view.
 */
package app.activity.helpers

import android.app.AlertDialog
import android.widget.TextView
import android.widget.Toast
import com.livetv.app.WebChannelActivity
import kotlin.jvm.internal.Ref
import java.util.concurrent.CancellationException

suspend fun reportSendCoroutine(
    action: suspend (String) -> Unit,
    text: String,
    activity: WebChannelActivity,
    dialogRef: Ref.ObjectRef<AlertDialog?>,
    statusView: TextView
) {
    // Cancellation is rethrown at both levels so the coroutine still stops with its scope.
    try {
        action(text)
        try {
            Toast.makeText(activity, "\u2713 Sent to the Brightwave TV team", Toast.LENGTH_SHORT).show()
            // The draft is cleared only after the action returned without throwing.
            SettingsLocals.setReportDraft(null)
            dialogRef.element!!.dismiss()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            statusView.text = "Couldn't send. Check the internet and try again."
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        statusView.text = "Couldn't send. Check the internet and try again."
    }
}

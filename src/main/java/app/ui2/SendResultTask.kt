/*
 * Sends action for item on the IO dispatcher and treats a null return from sendResultRequest as
 * success. Only on success is action stored in drafts under item.url. A toast then shows either a
 * success text chosen by whether action is "approved", or the error's message, falling back to its
 * toString.
 */
package app.ui2

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.snapshots.SnapshotStateMap
import app.feed.Channel
import app.feed.ChannelKind
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SendResultTask(
    private val drafts: SnapshotStateMap<String, String>,
    private val item: Channel,
    private val action: String,
    private val context: Context,
    private val repository: ChannelKind,
) {
    suspend operator fun invoke() {
        val error = withContext(Dispatchers.IO) {
            sendResultRequest(context, item, repository, action)
        }
        if (error == null) {
            drafts.put(item.url, action)
        }

        val message = when {
            error == null -> {
                if (action == "approved") "Approved. Claude will take it from here."
                else "Sent back. Claude will improve it."
            }
            else -> error.message ?: error.toString()
        }
        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
    }
}

/*
 * Sends userText through MessageRepository, attaching the URL and date parsed from sending.value
 * only when lastSort is true. Bumps typeIndex after a successful send and stores a readable error
 * in cancelled on failure.
 */
package app.ui2

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.account.MessageRepository
import java.util.concurrent.CancellationException

suspend fun SendMessageCoroutine(
    labels: MessageRepository,
    updateMode: String,
    userText: String,
    lastSort: Boolean,
    sending: MutableState<String>,
    typeIndex: MutableIntState,
    cancelled: MutableState<String?>
) {
    try {
        val parts = sending.value.split(" · ")
        val streamUrl = parts[0]
        // With no " · " separator, the whole value becomes the URL and the date is empty.
        val dateStr = if (1 < parts.size) parts[1] else ""
        val but = if (lastSort) streamUrl else ""
        val x = if (lastSort) dateStr else ""
        labels.sendMessage(
            updateMode, userText,
            but, "", x
        )
        typeIndex.intValue = typeIndex.intValue + 1
    } catch (err: CancellationException) {
        // Kotlin coroutine cancellation uses this exception type, so it is rethrown rather than
        // reported as a send failure.
        throw err
    } catch (err: Exception) {
        cancelled.value = "Couldn't send: " + (err.message ?: "check the internet connection")
    }
}

/*
 * Runs the download through OnvifDiscovery with a RetryCallback on message, then clears message
 * and shows the returned report as a long toast.
 */
package app.ui2

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import app.feed.OnvifDiscovery
import kotlinx.coroutines.CoroutineScope

class ShowToastAction(
    private val context: Context,
    private val message: MutableState<String?>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        val report = OnvifDiscovery.downloadTestVersion(
            context,
            RetryCallback(message, 24)
        )
        message.value = null
        Toast.makeText(context, report, 1).show()
    }
}

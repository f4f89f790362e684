/*
 * Loads settings off the main thread, then pushes each emitted settings state into the view model
 * while collecting.
 */
package app.ui2

import android.app.Application
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadSettings(context: Application, settings: ChannelViewModel) {
    withContext(Dispatchers.IO) { SettingsFlow.load(context) }
    SettingsFlow.state.collect { settings.updateSettings(it) }
}

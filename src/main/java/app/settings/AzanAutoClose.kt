package app.settings

import com.iqraquran.app.ui.AzanActivity

/**
 * Cancelling the calling coroutine during the 12-second delay skips the finish call.
 */
suspend fun azanAutoClose(activity: AzanActivity) { kotlinx.coroutines.delay(12000); activity.finish() }

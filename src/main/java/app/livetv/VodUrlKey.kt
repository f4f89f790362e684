package app.livetv

import kotlinx.coroutines.flow.MutableStateFlow

/** The address of the video on demand page that is open, or null when none is. */
object VodUrlKey {
    @JvmField val currentUrl = MutableStateFlow<String?>(null)
}

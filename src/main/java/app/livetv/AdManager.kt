package app.livetv

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The video ads' shared state that screens leave behind and ResetStateAction clears when they go:
 * [settings], the flag that an ad is showing, the ad kept for later ([cachedAd]) and the one
 * waiting to show ([pendingAd]).
 */
object AdManager {
    @JvmField
    val settings = MutableStateFlow<Boolean?>(null)

    @JvmField
    @Volatile
    var cachedAd: Any? = null

    @JvmField
    @Volatile
    var pendingAd: Any? = null
}

/*
 * Runs RefreshTimer.loadAds on the IO dispatcher only while RefreshTimer.adsLoaded is false,
 * setting the flag first so later calls skip the load.
 */
package app.ui2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class OneShotInitJob {
    suspend fun invokeSuspend(scope: CoroutineScope) {
        if (!RefreshTimer.adsLoaded) {
            RefreshTimer.adsLoaded = true
            withContext(Dispatchers.IO) {
                RefreshTimer.loadAds()
            }
        }
    }
}

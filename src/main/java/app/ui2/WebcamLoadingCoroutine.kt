package app.ui2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Runs the promo load only once per process
suspend fun webcamLoadingCoroutine() {
    // The flag is set before loading starts, so a failed load is not tried again in this process.
    if (!PromoLoader.started) {
        PromoLoader.started = true
        withContext(Dispatchers.IO, PromoLoadTask(2, null))
    }
}

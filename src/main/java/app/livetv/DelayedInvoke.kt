/*
 * Waits 20 seconds, then runs the callback; if the coroutine is cancelled during the wait, the
 * callback is skipped.
 */
package app.livetv

import kotlinx.coroutines.delay

suspend fun delayedInvoke(callback: () -> Unit) {
    delay(20000L)
    callback()
}

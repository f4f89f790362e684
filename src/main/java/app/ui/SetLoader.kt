/*
 * Publishes the result of loadSet once as the produced state.
 */
package app.ui

import androidx.compose.runtime.ProduceStateScope
import app.feed.loadSet

suspend fun ProduceStateScope<Set<String>?>.SetLoader() {
    value = loadSet()
}

/*
 * Gathers the catalog labels of the given channels, skipping channels without one, and publishes
 * buildTimeZoneNames for them, computed on the IO dispatcher.
 */
package app.ui

import androidx.compose.runtime.ProduceStateScope
import app.feed.Channel
import app.feed.ChannelCatalog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.TimeZone

suspend fun ProduceStateScope<List<Pair<TimeZone, String>>?>.TimeZoneNameLoader(
    channels: List<Channel>,
) {
// toSet removes duplicates, so each label is passed once even if several channels share it.
val labels = channels.mapNotNull { ChannelCatalog.labelOf(it) }.toSet()
value = withContext(Dispatchers.IO) {
    buildTimeZoneNames(labels)
}
}

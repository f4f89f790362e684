/*
 * Downloads a JSON notice from a fixed URL, turns its items into prefixed text lines and stores
 * them in WhatsNewStore.items. Returns Unit on success and null when any step fails, in which case
 * the store is left unchanged.
 */
package app.ui2

import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject
import java.net.URL

class FetchWhatsNewCoroutine : suspend (CoroutineScope) -> Unit? {
    override suspend fun invoke(scope: CoroutineScope): Unit? {
        val deliver = runCatching {
            val jsonStr = String(
                URL("https://whatsnew.example/channel/whats-new.json").readBytes(),
                Charsets.UTF_8
            )
            val json = JSONObject(jsonStr)

            val version = json.optString("version").takeUnless { it.isBlank() }
            // A non-blank version gives a prefix that names it; otherwise the prefix is "New: ".
            // For example, items ["A"] with no version and update "U" yield ["New: A", "U"].
            val rawPrefix = version?.let { "New in StreamBox $it: " } ?: "New: "

            val items = json.optJSONArray("items")?.let { array ->
                (0 until array.length()).map { i ->
                    rawPrefix + array.optString(i)
                }
            }

            val notNull = items ?: emptyList()

            val updateStr = json.optString("update")
            // The update line is appended only when at least one item exists. An empty result
            // still replaces the store.
            notNull + listOfNotNull(
                if (notNull.isEmpty() || updateStr.isBlank()) null else updateStr
            )
        }.getOrNull()

        if (deliver != null) {
            WhatsNewStore.items = deliver
            return Unit
        }
        return null
    }
}

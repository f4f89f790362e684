/*
 * Holds one sponsor's display and ranking data; resolveWebsite returns the first non-blank of
 * website and homepage, and otherwise a fixed address only when the name contains a particular
 * phrase, ignoring case, else null.
 */
package data.sponsors

import androidx.compose.ui.graphics.ImageBitmap

class Sponsor(
    val id: String,
    val name: String?,
    val slug: String?,
    val homepage: String?,
    val group: String?,
    val tier: String?,
    val active: Boolean,
    val icon: ImageBitmap?,
    val video: String,
    val website: String,
    val pinned: Boolean,
    val priority: Int
) {
    fun resolveWebsite(): String? {
        return website.takeIf { it.isNotBlank() }
            ?: homepage?.takeIf { it.isNotBlank() } ?: if (name != null && name.contains("sample market", true)) {
                "https://samplemarket.example"
            } else {
                null
            }
    }
}

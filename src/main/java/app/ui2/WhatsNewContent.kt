/*
 * Shows release notes from an ItemListInfo in one of two forms picked by mode: 0 gives a single
 * heading line with the version, and any other value gives a scrolling column of bulleted items
 * followed by a smaller hint line in the secondary colour.
 */
package app.ui2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class WhatsNewContent(
    private val content: ItemListInfo,
    private val mode: Int,
) {
    @Composable
    fun Content() {
        when (mode) {
            0 -> {
                Text(text = "✨ What's new in Example TV ${content.version}")
            }

            else -> Column(
                modifier = Modifier.verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // Items keep list order with 8 dp between lines; an empty list leaves only the
                // hint.
                content.items.forEach { item ->
                    Text(text = "•  $item")
                }
                Text(
                    text = "You can read this again any time: Help at the top of the screen.",
                    color = MaterialTheme.colorScheme.secondary,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
        }
    }
}

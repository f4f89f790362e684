/*
 * Builds the tiles of the video lists. VideoTile is a clickable Card holding a cropped 16:9
 * picture that Coil's AsyncImage loads from imageUrl, then the title and an optional subtitle.
 * Tile is a static entry point for callers that supply a Composer, a changed int and a default
 * bitmask. It settles the defaulted arguments itself, then invokes VideoTile through a stored
 * ComposableLambda.
 */
package app.ui2

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.AsyncImage

/** Tiles of the video lists (library rows, webcam grids). */
object WebcamTiles {

    /**
     * One video: its 16:9 picture, the title (two lines at most) and a one-line subtitle such as
     * the date. [selected] outlines the tile in the primary colour. An empty subtitle takes no line.
     */
    @Composable
    fun VideoTile(
        title: String,
        subtitle: String,
        imageUrl: String?,
        modifier: Modifier = Modifier,
        selected: Boolean = false,
        onClick: () -> Unit,
    ) {
        // selected only changes the border. When it is false the border is null and the Card keeps
        // its own look.
        Card(
            onClick = onClick,
            modifier = modifier,
            border = if (selected) BorderStroke(2.dp, MaterialTheme.colorScheme.primary) else null,
        ) {
            // The surfaceVariant background fills the 16:9 box wherever no picture covers it, so
            // every tile keeps the same picture height. Crop fills the box and cuts off whatever
            // overflows.
            AsyncImage(
                model = imageUrl,
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(16f / 9f)
                    .background(MaterialTheme.colorScheme.surfaceVariant),
                contentScale = ContentScale.Crop,
            )
            Column(modifier = Modifier.padding(horizontal = 8.dp, vertical = 6.dp)) {
                // At most two lines with an ellipsis, so a long title can't push the subtitle far
                // down.
                Text(text = title, fontSize = 14.sp, fontWeight = FontWeight.Medium, maxLines = 2, overflow = TextOverflow.Ellipsis)
                // isNotEmpty rather than isNotBlank: a subtitle of only spaces still takes a line.
                if (subtitle.isNotEmpty()) {
                    Text(
                        text = subtitle,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        fontSize = 12.sp,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                    )
                }
            }
        }
    }

    /**
     * Tile resolves defaults from the bitmask before invoking this lambda. Bit 8 or a null
     * modifier gives Modifier, and bit 16 gives selected = false. For example, default = 24 with
     * selected = true yields Modifier and false, while default = 0 keeps both arguments. changed
     * is not passed on; the lambda gets 0.
     */
    private val tileContent: @Composable (String, String, String?, Modifier, Boolean, () -> Unit) -> Unit =
        { title, subtitle, imageUrl, modifier, selected, onClick ->
            VideoTile(title, subtitle, imageUrl, modifier, selected, onClick)
        }

    /**
     * VideoTile for callers that pass the composer themselves (the compiled form: default bit 3 =
     * modifier, bit 4 = selected).
     */
    @JvmStatic
    fun Tile(
        title: String, subtitle: String, imageUrl: String?, modifier: Modifier?, selected: Boolean, onClick: () -> Unit,
        composer: Composer, changed: Int, default: Int,
    ) {
        (tileContent as ComposableLambda).invoke(
            title, subtitle, imageUrl, if (default and 8 != 0 || modifier == null) Modifier else modifier,
            if (default and 16 != 0) false else selected, onClick, composer, 0,
        )
    }
}

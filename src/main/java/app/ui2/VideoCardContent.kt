/*
 * Draws the body of a channel card inside a Column: a weighted box built in layers, then a
 * fixed-height one-line name strip. Later children of the box draw over earlier ones, in this
 * order: the logo or placeholder, an optional thumbnail, a category card or camera selector, an
 * optional icon overlay, a marker, the channel number, and an action button.
 */
package app.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.key
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.feed.Channel

private class VideoCardContent(
    private val selected: Boolean,
    private val subtitle: String?,
    private val badge: VideoPlayerController?,
    private val item: Channel,
    private val thumbnail: ImageBitmap?,
    private val trailing: () -> Unit,
    private val showOverlay: Boolean,
    private val action: () -> Unit,
    private val visibleState: MutableState<Boolean>,
    private val enabled: Boolean,
) {

    @Composable
    operator fun invoke(scope: ColumnScope) {
        val containerColor = if (selected) M.b0_2.a.current.r else j0.s.b
        // weight(1f) needs the ColumnScope receiver, so the modifier is built inside with(scope);
        // the box then takes all the height that the name strip leaves.
        Box(modifier = with(scope) { Modifier.fillMaxWidth().weight(1f) }.background(containerColor)) {
            // The logo path runs only when there is neither a subtitle nor a badge. Otherwise a
            // size-32 progress placeholder sits under the category card or camera selector.
            if (subtitle == null && badge == null) {
                if (item.logo != null) {
                    // Both fallback lambdas passed here show EmptyIcon built from the channel
                    // name.
                    Z.c_2.d(
                        item.logo,
                        Modifier.fillMaxSize().padding(16.dp),
                        { EmptyIcon(item.name) },
                        { EmptyIcon(item.name) },
                        z0.i_2.b,
                    )
                } else {
                    EmptyIcon(item.name)
                }
            } else {
                ProgressPlaceholder(size = 32)
            }

            if (thumbnail != null) {
                ChannelImage(
                    state = thumbnail,
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = z0.i_2.a,
                )
            }

            // key(subtitle) treats each new subtitle text as a fresh group, so any state the
            // category card holds is dropped when the text changes. A subtitle takes precedence
            // over a badge.
            if (subtitle != null) {
                key(subtitle) {
                    CategoryCard(
                        modifier = Modifier.fillMaxSize(),
                        category = subtitle,
                        onClick = trailing,
                        highlighted = false,
                    )
                }
            } else if (badge != null) {
                CameraSelector(badge = badge)
            }

            if (showOverlay) {
                Column(
                    modifier = Modifier
                        .align(c0.c_2.p)
                        .padding(8.dp)
                        .background(j0.s.b.copy(alpha = 0.55f), badgeShape)
                        .padding(4.dp),
                    verticalArrangement = v.h_2.c,
                    horizontalAlignment = c0.c_2.x,
                ) {
                    Icon(M1.d_2.w(), contentDescription = null, tint = j0.s.e)
                    Icon(y5.l_2.k(), contentDescription = null, tint = j0.s.e)
                }
            }

            // The marker appears only on unselected cards while visibleState is true.
            if (!selected && visibleState.value) {
                ClickableItem(modifier = Modifier.align(c0.c_2.s))
            }

            // A number of zero or below shows no badge.
            if (item.number > 0) {
                Text(
                    text = item.number.toString(),
                    modifier = Modifier
                        .align(c0.c_2.k)
                        .padding(6.dp)
                        .background(appColors().badgeBackground, badgeShape)
                        .padding(horizontal = 8.dp, vertical = 2.dp),
                    color = j0.s.e,
                    fontWeight = Q0.u_2.t,
                    style = M.K1_2.a.current.m,
                )
            }

            // Added last, so the action button draws over every other layer of the box.
            M.a1_2.e(action, Modifier.align(c0.c_2.m).overlayButton(), false, null) {
                ActionIcon(enabled)
            }
        }

        Column(
            modifier = Modifier.height(ChannelNameHeight).padding(horizontal = 10.dp),
            verticalArrangement = v.h_2.e,
            horizontalAlignment = c0.c_2.w,
        ) {
            // Long names are cut to one line with an ellipsis so that they fit the fixed
            // ChannelNameHeight strip.
            Text(
                text = item.name,
                fontSize = 13.sp,
                fontWeight = Q0.u_2.r,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }
    }
}

/*
 * Lays out a kiosk live-TV screen as a column: a player area that takes all spare height, a fixed
 * status bar, then a horizontal channel strip. The player area shows one of three states: loading
 * text when there is no channel, an error panel with a retry action, or the player surface. The
 * surface is present only when playingChannelId matches the channel and is hidden by alpha until
 * playerVisible is set. All mutable state is owned by the caller and passed in. This code writes
 * retryChannelId, lastKeyAt and focusedIndex, where the value -3 means the player area has focus.
 */
package app.ui2

import android.content.Context
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.key
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import app.feed.Channel
import app.playback.PlaybackSession
import app.widgets.KioskStatusBar

@Composable
internal fun ChannelListContent2(
    colors: ColorScheme,
    channel: Channel?,
    errorMessage: String?,
    retryChannelId: MutableState<String?>,
    player: LiveTvPlayer,
    session: PlaybackSession,
    onOpenChannel: (Channel) -> Unit,
    playerVisible: MutableState<Boolean>,
    playingChannelId: MutableState<String?>,
    lastKeyAt: MutableLongState,
    focusedIndex: MutableIntState,
    infoVisible: MutableState<Boolean>,
    favoriteIds: Set<String>,
    stripState: LazyListState,
    onMenu: () -> Unit,
    callbacks: KioskListCallbacks2,
    channels: List<Channel>,
    showAllInRow: Boolean,
    selectedIndex: Int,
    recentChannels: List<Channel>,
    recentIndex: Int,
    onChannelClick: (String) -> Unit,
    context: Context,
    pendingFocusId: MutableState<String?>,
    pendingScrollId: MutableState<String?>,
) {
    BoxWithConstraints {
        // The channel strip takes 17% of the height; tiles are 16:9 inside it.
        val stripHeight = maxHeight * 0.17f
        val tileHeight = stripHeight - 22.dp
        // Worked example: a 720dp-tall screen gives a 122.4dp strip, 100.4dp tiles and a tile
        // width of about 178.5dp (100.4 × 16 / 9).
        val tileWidth = tileHeight * 16f / 9f
        Column(Modifier.fillMaxSize()) {
            // weight(1f) gives the player area whatever height is left after the 40dp status bar
            // and the strip.
            Box(Modifier.fillMaxWidth().weight(1f).background(Color.Black, RectangleShape)) {
                // A null channel counts as still loading and is checked first, so an error with no
                // channel still shows the loading text.
                if (channel == null) {
                    Text("Loading channels…", Modifier.align(Alignment.Center), color = colors.text)
                } else if (errorMessage != null) {
                    PlayerBackdrop()
                    // Keying on the message discards the panel's internal state whenever a
                    // different error arrives.
                    key(errorMessage) {
                        PlaybackErrorPanel(
                            message = errorMessage,
                            modifier = Modifier.fillMaxSize(),
                            compact = false,
                            onRetry = { retryChannelId.value = channel.id },
                        )
                    }
                } else {
                    // The backdrop is drawn underneath so the area is not bare black while the
                    // surface is invisible.
                    if (!playerVisible.value) {
                        PlayerBackdrop()
                    }
                    // The surface exists only while this channel is the playing one. When the id
                    // changes, the view leaves composition and onRelease calls
                    // player.release(session).
                    if (playingChannelId.value == channel.id) {
                        AndroidView(
                            factory = { viewContext -> player.createSurface(viewContext, session) },
                            modifier = Modifier
                                .fillMaxSize()
                                .background(if (playerVisible.value) Color.Black else Color.Transparent, RectangleShape)
                                .graphicsLayer { alpha = if (playerVisible.value) 1f else 0f },
                            onRelease = { player.release(session) },
                        )
                    }
                }
                // This empty box is placed after the content, so it sits above it across the whole
                // area. A click stamps lastKeyAt, moves focus to the player area (-3) and opens
                // the channel; with a null channel it opens nothing.
                Box(
                    Modifier.matchParentSize().kioskClickable(null) {
                        lastKeyAt.longValue = System.currentTimeMillis()
                        focusedIndex.intValue = -3
                        channel?.let(onOpenChannel)
                    }
                )
                // -3 marks the player area as focused: outline it and show the key hint.
                if (focusedIndex.intValue == -3) {
                    Box(Modifier.fillMaxSize().border(BorderStroke(4.dp, KioskAccent), RectangleShape))
                    Text(
                        "OK: full screen   ▼ channels",
                        Modifier
                            .align(Alignment.BottomCenter)
                            .padding(bottom = 18.dp)
                            .clip(CircleShape)
                            .background(KioskAccent, RectangleShape)
                            .padding(horizontal = 18.dp, vertical = 6.dp),
                        color = Color.Black,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold,
                    )
                }
                // With no channel the bar stays fully opaque so the clock and date remain visible.
                // Otherwise it fades between 0 and 1 following infoVisible.
                val infoAlpha = animateFloatAsState(
                    if (!infoVisible.value && channel != null) 0f else 1f,
                    label = "info",
                )
                // Fading through graphicsLayer changes only drawing, so the layout below does not
                // shift while the bar appears or disappears.
                Box(Modifier.fillMaxWidth().align(Alignment.TopStart).graphicsLayer { alpha = infoAlpha.value }) {
                    Row(
                        Modifier
                            .fillMaxWidth()
                            .background(Brush.verticalGradient(listOf(Color.Black.copy(alpha = 0.75f), Color.Transparent)))
                            .padding(start = 32.dp, top = 18.dp, end = 32.dp, bottom = 36.dp),
                        verticalAlignment = Alignment.Top,
                    ) {
                        if (channel != null) {
                            val number = channel.number
                            Column(Modifier.weight(1f)) {
                                Row(verticalAlignment = Alignment.CenterVertically) {
                                    // Numbers of zero or below are left out, and the name stands
                                    // alone.
                                    if (number > 0) {
                                        Text(number.toString(), color = KioskAccent, fontSize = 26.sp, fontWeight = FontWeight.Bold)
                                        Spacer(Modifier.width(12.dp))
                                    }
                                    Text(
                                        channel.name,
                                        color = Color.White,
                                        fontSize = 24.sp,
                                        fontWeight = FontWeight.Bold,
                                        overflow = TextOverflow.Ellipsis,
                                        maxLines = 1,
                                    )
                                    // Favorite channels get an accent-tinted icon after the name.
                                    if (favoriteIds.contains(channel.id)) {
                                        Spacer(Modifier.width(10.dp))
                                        Icon(T3.a_2.z(), "Favorite", Modifier.size(24.dp), tint = KioskAccent)
                                    }
                                }
                                // Example: group "News", country null and language "en" give "News
                                // · en". If all three are null the string is empty and the line is
                                // hidden.
                                val details = listOf(channel.group, channel.country, channel.language)
                                    .filterNotNull()
                                    .joinToString(" · ")
                                if (details.length > 0) {
                                    Text(details, color = Color.White.copy(alpha = 0.75f), fontSize = 13.sp, maxLines = 1)
                                }
                            }
                        } else {
                            // The spacer takes the weighted slot so the clock and date stay pushed
                            // to the right edge when there is no channel.
                            Spacer(Modifier.weight(1f))
                        }
                        Column(horizontalAlignment = Alignment.End) {
                            KioskClock()
                            KioskDate()
                        }
                    }
                }
            }
            KioskStatusBar(Modifier.fillMaxWidth().height(40.dp).background(Color.Black, RectangleShape), true, showClock = true)
            Row(
                Modifier
                    .fillMaxWidth()
                    .height(stripHeight)
                    .background(Brush.verticalGradient(listOf(colors.stripTop, colors.stripBottom))),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Scroll position lives in stripState, which the caller owns, so it survives
                // recomposition of this screen.
                LazyRow(
                    modifier = Modifier.fillMaxSize(),
                    state = stripState,
                    contentPadding = PaddingValues(horizontal = 24.dp),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // channelStripItems adds the tiles along with all focus, selection, recent and
                    // pending-focus handling; this code only supplies the row, sizes and shared
                    // state.
                    channelStripItems(
                        channels,
                        tileHeight,
                        onMenu,
                        focusedIndex,
                        lastKeyAt,
                        callbacks,
                        showAllInRow,
                        selectedIndex,
                        recentChannels,
                        recentIndex,
                        pendingFocusId,
                        pendingScrollId,
                        tileWidth,
                        favoriteIds,
                        onChannelClick,
                        context,
                    )
                }
            }
        }
    }
}

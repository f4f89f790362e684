/*
 * Draws one frame of a channel carousel that fills a box with known constraints: a row of 16:9
 * cards centred on the selected channel, a header with the channel's number, name and details, a
 * clock and status block, and a bottom bar for switching groups. ChannelListLayout carries every
 * input as a constructor property, and its invoke routes through layoutContent into Content. Card
 * geometry is worked out in dp and pixels and handed, together with the onSelect and onAction
 * animatables, to remembered offset and layer objects. What each card shows depends on the shared
 * states selectedName, focusedName and showOverlay, plus the current message. Click handling is
 * delegated to remembered handler objects.
 */
package app.ui2

import android.content.Context
import android.view.TextureView
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.times
import androidx.compose.ui.viewinterop.AndroidView
import app.feed.Channel
import app.livetv.LiveTvPlayer
import app.livetv.MessageDismiss
import app.ui.FavoriteToggle
import coil3.compose.SubcomposeAsyncImage
import kotlinx.coroutines.CoroutineScope

/**
 * Holds all inputs for one frame and is itself a function of scope, composer and changed flags, so
 * an instance can be passed as the content of a constraints box; the MutableState and Animatable
 * properties are references shared with whoever built the instance, so writes to them are seen
 * there too.
 */
class ChannelListLayout(
    val channel: Channel?,
    val mode: MenuGroup<Channel>?,
    val colors: ChipData,
    val channels: List<Channel>,
    val index: Int,
    val onSelect: Animatable<Float, *>,
    val onAction: Animatable<Float, *>,
    val message: String?,
    val viewState: CacheRef,
    val viewFactory: LiveTvPlayer,
    val selectedState: MutableState<Boolean>,
    val secondaryViewState: CacheRef,
    val secondaryViewFactory: LiveTvPlayer,
    val favoriteIds: Set<String>,
    val onFavoriteToggle: (Channel) -> Unit,
    val context: Context,
    val onChannelSelect: (Channel) -> Unit,
    val pagerState: CoroutineScope,
    val selectedName: MutableState<String?>,
    val showOverlay: MutableState<Boolean>,
    val focusedName: MutableState<String?>,
    val focusedFlag: MutableState<Boolean>,
    val highlightState: MutableIntState,
    val items: List<MenuGroup<Channel>>,
    val itemCount: Int,
    val indexState: MutableState<String?>
) : (BoxWithConstraintsScope, Composer, Int) -> Unit {
    /** The content slot's call (a Function3<BoxWithConstraintsScope, Composer, Int, Unit>): draws [Content]. */
    override fun invoke(boxScope: BoxWithConstraintsScope, composer: Composer, changed: Int) {
        (layoutContent as ComposableLambda).invoke(this, boxScope, composer, 0)
    }

    @Composable
    fun Content(boxScope: BoxWithConstraintsScope) = with(boxScope) {
        // The density turns dp geometry into the pixel values the offset objects receive, so a
        // density change yields new remembered offsets.
        val density = LocalDensity.current
        // 16:9 card centred horizontally, slightly below the vertical middle
        val cardWidth = maxWidth * 0.68f
        val cardHeight = 9f * cardWidth / 16f
        val gap = maxWidth * 0.025f
        val freeHeight = maxHeight - cardHeight
        // Centres the card in the leftover height and then pushes it down by 3% of maxHeight; with
        // maxHeight 540dp, that is 16.2 + 172.8 / 2 = 102.6dp.
        val cardTop = maxHeight * 0.03f + freeHeight / 2f
        val cardLeft = (maxWidth - cardWidth) / 2f
        // Distance in pixels from one card slot to the next; at density 2 in the example it is (24
        // + 652.8) * 2 = 1353.6px.
        val stepPx = with(density) { (gap + cardWidth).toPx() }
        val leftPx = with(density) { cardLeft.toPx() }
        val topPx = with(density) { cardTop.toPx() }

        // Local copies let the null checks below narrow the types for the rest of the body.
        val current = channel
        val group = mode
        // With no channel, only a hint is drawn, and its wording depends on whether the group key
        // is "favorites"; the card loop still runs and simply skips slots that channelAt returns
        // as null.
        if (current == null) {
            Text(
                text = if (group?.key == "favorites")
                    "No favorites yet.\nPress Up or Down to go to a channel, then hold OK to add it to Favorites."
                else
                    "Loading channels\u2026",
                modifier = Modifier.align(Alignment.Center).padding(horizontal = 48.dp),
                color = colors.onSurfaceVariant,
                fontSize = 18.sp,
                textAlign = TextAlign.Center
            )
        }

        // Neighbour cards are composed first so the centre card is drawn on top
        val offsets = if (channels.size < 2) listOf(0) else listOf(-2, 2, -1, 1, 0)
        // A null from channelAt leaves that slot empty; with fewer than two channels, only offset
        // 0 is tried.
        for (offset in offsets) {
            val card = channelAt(index + offset, channels) ?: continue
            // Keying on both slot and URL means that when the index moves, a card's remembered
            // offset, layer and players are rebuilt instead of being reused by a different
            // channel.
            key(offset, card.url) {
                val isCenter = offset == 0
                Box(
                    modifier = Modifier
                        .offset(remember(leftPx, stepPx, offset, onSelect, topPx) {
                            CardOffset(leftPx, stepPx, offset, onSelect, topPx)
                        })
                        .graphicsLayer(remember(offset, onSelect, onAction) {
                            CardLayer(offset, onSelect, onAction)
                        })
                        .size(cardWidth, cardHeight)
                        .then(
                            if (isCenter) Modifier.border(BorderStroke(3.dp, Color.White.copy(alpha = 0.9f)), listKey)
                            else Modifier
                        )
                        .padding(if (isCenter) 3.dp else 0.dp)
                        .clip(listKey)
                        .background(Brush.linearGradient(listOf(colors.gradientStart, colors.gradientEnd))),
                    contentAlignment = Alignment.Center
                ) {
                    // A card counts as playing only when it is in the centre and its URL equals
                    // selectedName; side cards never do.
                    val isPlaying = isCenter && selectedName.value == card.url
                    when {
                        // the live player below covers the card
                        isPlaying -> Unit
                        // Both the loading and the error states fall back to the channel name, so
                        // a card never stays blank while its logo is missing.
                        card.logo != null -> SubcomposeAsyncImage(
                            card.logo,
                            null,
                            Modifier.fillMaxSize().padding(horizontal = 80.dp, vertical = 48.dp),
                            loading = { ChannelNamePlaceholder(card.name) },
                            error = { ChannelNamePlaceholder(card.name) },
                            contentScale = ContentScale.Fit
                        )
                        else -> ChannelNamePlaceholder(card.name)
                    }

                    // Composed after the logo, so inside this Box a stored snapshot for the URL
                    // paints over it and is cropped to fill the card.
                    val snapshot = CacheStore.snapshots[card.url]
                    if (snapshot != null) {
                        Image(
                            bitmap = snapshot,
                            contentDescription = null,
                            modifier = Modifier.fillMaxSize(),
                            contentScale = ContentScale.Crop
                        )
                    }

                    // The spinner shows on the playing card while a message is present or while
                    // showOverlay is false.
                    if (isPlaying && (message != null || !showOverlay.value)) {
                        LoadingSpinner()
                    }

                    // Preview player for a focused side card
                    if (!isCenter && focusedName.value == card.url) {
                        // Only a side card whose URL matches focusedName gets a preview player;
                        // factory and onRelease are separate PlayerTextureCallback objects, told
                        // apart only by their last argument and cast to the function types
                        // AndroidView expects.
                        AndroidView(
                            factory = remember(viewState, viewFactory) { PlayerTextureCallback(viewState, viewFactory, 2) } as (Context) -> TextureView,
                            modifier = Modifier
                                .fillMaxSize()
                                .graphicsLayer(remember { StateSetterLambda2(focusedFlag as MutableState<Any?>, 10) } as GraphicsLayerScope.() -> Unit),
                            onRelease = remember(viewState, viewFactory) { PlayerTextureCallback(viewState, viewFactory, 3) } as (TextureView) -> Unit
                        )
                    }

                    // This local shadows the property so the null test below narrows it to a
                    // non-null String.
                    val message = message
                    if (isCenter && selectedName.value == card.url && message != null) {
                        // A new message text gives a new key, so ChannelMessage and its remembered
                        // dismiss handler start fresh.
                        key(message) {
                            ChannelMessage(
                                message,
                                Modifier.fillMaxSize(),
                                remember(card, selectedState) { MessageDismiss(card, selectedState, 1) },
                                false
                            )
                        }
                    } else if (isCenter && selectedName.value == card.url) {
                        // The main player on the centre card exists only while there is no
                        // message; a message replaces it entirely instead of drawing over it.
                        AndroidView(
                            factory = remember(secondaryViewState, secondaryViewFactory) {
                                PlayerTextureCallback(secondaryViewState, secondaryViewFactory, 4)
                            } as (Context) -> TextureView,
                            modifier = Modifier
                                .fillMaxSize()
                                .background(if (showOverlay.value) Color.Black else Color.Transparent)
                                .graphicsLayer(remember { StateSetterLambda2(showOverlay as MutableState<Any?>, 12) } as GraphicsLayerScope.() -> Unit),
                            onRelease = remember(secondaryViewState, secondaryViewFactory) {
                                PlayerTextureCallback(secondaryViewState, secondaryViewFactory, 5)
                            } as (TextureView) -> Unit
                        )
                    }

                    // Click target: the centre card opens or favorites the channel, side cards scroll to it
                    val clickModifier = if (isCenter) {
                        // The centre card receives two handlers, rebuilt whenever the favorites
                        // set, the toggle callback, the context or the card changes.
                        Modifier.tvClickable(
                            remember(favoriteIds, onFavoriteToggle, context, card) {
                                FavoriteToggle(card, onFavoriteToggle, context, favoriteIds)
                            },
                            remember(onChannelSelect, card) { ChannelOpen(onChannelSelect, card, 0) }
                        )
                    } else {
                        // A side card passes null as the first handler and gets only CardJump,
                        // which is given its slot offset and the current index.
                        Modifier.tvClickable(
                            null,
                            remember(channels, index, pagerState, onSelect, offset) {
                                CardJump(offset, index, highlightState, pagerState, channels, onSelect)
                            }
                        )
                    }
                    // matchParentSize fits this click layer to the card without taking part in the
                    // Box's own measurement.
                    Box(Modifier.matchParentSize().then(clickModifier))

                    // Favorites are matched by URL, and the heart appears only on the centre card.
                    if (isCenter && favoriteIds.contains(card.url)) {
                        Icon(
                            Icons.Filled.Favorite,
                            "Favorite",
                            Modifier.align(Alignment.TopEnd).padding(14.dp).size(28.dp),
                            colors.accent
                        )
                    }
                }
            }
        }

        // The header is skipped when there is no channel; its width is 70% of the card width plus
        // the left margin, which is 456.96 + 153.6 = 610.56dp in the example.
        if (current != null) {
            Column(
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .padding(start = 40.dp, top = 22.dp)
                    .width(cardWidth * 0.7f + cardLeft),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Bottom
                ) {
                    // A number of zero or less hides both the number and its spacer, so the name
                    // starts at the left edge.
                    if (current.number > 0) {
                        Text(
                            text = current.number.toString(),
                            color = Color.White,
                            fontSize = 26.sp,
                            fontWeight = FontWeight.Bold
                        )
                        Spacer(Modifier.width(12.dp))
                    }
                    Text(
                        text = current.name,
                        color = Color.White,
                        fontSize = 24.sp,
                        fontWeight = FontWeight.Bold,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
                // Null fields are dropped before joining, so "News" with no country gives "News",
                // and when both are null the line is empty and not drawn.
                val details = listOf(current.category, current.country).filterNotNull().joinToString(" \u00b7 ")
                if (details.length > 0) {
                    Text(
                        text = details,
                        color = colors.onSurfaceVariant,
                        fontSize = 13.sp,
                        maxLines = 1
                    )
                }
            }
        }

        // The clock and status column is drawn in every case, with or without a channel or group.
        Column(
            modifier = Modifier.align(Alignment.TopEnd).padding(top = 26.dp, end = 40.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.End
        ) {
            HeaderClock()
            HeaderStatus()
        }

        // The whole bottom bar depends on having a group, even when its channel list is empty.
        if (group != null) {
            Row(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .padding(bottom = 18.dp),
                horizontalArrangement = Arrangement.spacedBy(18.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // itemCount serves as the position of the current group, and mod wraps it around:
                // with 4 groups and itemCount 0, the up label shows items[3] and the down label
                // shows items[1].
                if (items.size > 1) {
                    Text(
                        text = "\u25b2 " + items[(itemCount - 1).mod(items.size)].title,
                        modifier = Modifier.tvClickable(
                            null,
                            remember(items, itemCount, current, pagerState, onSelect, onAction) {
                                // The up and down handlers are the same GroupSwitch class with
                                // identical arguments apart from the trailing 0 or 1; up is
                                // attached with tvClickable and a null first handler, while down
                                // uses tvPressable.
                                GroupSwitch(items, itemCount, pagerState, indexState, current, highlightState, onSelect, onAction, 0)
                            }
                        ),
                        color = colors.onSurfaceVariant,
                        fontSize = 13.sp,
                        maxLines = 1
                    )
                }
                // The counter is 1-based, so index 0 of 12 channels reads "title  1 / 12"; an
                // empty list shows only "  0".
                Text(
                    text = if (channels.isEmpty()) group.title + "  0"
                    else group.title + "  " + (index + 1) + " / " + channels.size,
                    modifier = Modifier
                        .clip(CircleShape)
                        .background(Color.White.copy(alpha = 0.14f))
                        .padding(horizontal = 16.dp, vertical = 5.dp),
                    color = Color.White,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Bold,
                    maxLines = 1
                )
                if (items.size > 1) {
                    Text(
                        text = "\u25bc " + items[(itemCount + 1).mod(items.size)].title,
                        modifier = Modifier.tvPressable(
                            remember(items, itemCount, current, pagerState, onSelect, onAction) {
                                // Keyed the same way as the up handler, so both are rebuilt
                                // together when the groups, position, channel or animatables
                                // change.
                                GroupSwitch(items, itemCount, pagerState, indexState, current, highlightState, onSelect, onAction, 1)
                            }
                        ),
                        color = colors.onSurfaceVariant,
                        fontSize = 13.sp,
                        maxLines = 1
                    )
                }
                // A fixed hint, drawn at 70% of the variant colour's alpha so it stays quieter
                // than the group labels.
                Text(
                    text = "Hold OK: Favorites \u00b7 Back: Modes",
                    color = colors.onSurfaceVariant.copy(alpha = 0.7f),
                    fontSize = 12.sp,
                    maxLines = 1
                )
            }
        }
    }
}

/** ChannelListLayout's composable body, invoked with an explicit composer from [ChannelListLayout.invoke]. */
private val layoutContent: @Composable (ChannelListLayout, BoxWithConstraintsScope) -> Unit =
    { layout, boxScope -> layout.Content(boxScope) }

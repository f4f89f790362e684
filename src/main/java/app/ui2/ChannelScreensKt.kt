/*
 * A D-pad channel browser for TV in Compose, with a live preview of the selected channel.
 * ChannelListScreen sorts channels into Favorites, one group per distinct group name, and All, and
 * keeps the selected group key, card index and channel url as state. Its key handler turns remote
 * presses into group switches, card moves, favorite toggles and opening a channel. The selected
 * channel drives a LiveTvPlayer whose lifetime follows the composition. GroupChip draws the group
 * header, ChannelCard draws each card in a LazyRow, and the wrappers below take Dp sizes as plain
 * floats.
 */
@file:JvmName("ChannelScreensKt")

package app.ui2

import android.content.Context
import android.widget.Toast
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.List
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.feed.Channel
import app.feed.ChannelStreams
import app.livetv.LiveTvPlayer
import androidx.compose.ui.unit.times
import coil3.compose.SubcomposeAsyncImage
import coil3.compose.SubcomposeAsyncImageScope
import coil3.compose.AsyncImagePainter
import kotlinx.coroutines.delay

/**
 * Used as the focused background, as the colour of channel numbers and favorite hearts on
 * unfocused cards, and for the loading spinner.
 */
val accentColor = Color(0xFFFFD54F)
/**
 * The Int overload takes a percent of the shorter side, so a 96dp-high card gets corners of about
 * 7.7dp.
 */
val cardShape = RoundedCornerShape(8)

// Group shown last, restored when the screen is composed again.
@JvmField
var selectedGroup: String? = null

@Composable
fun GroupChip(
  height: Dp,
  focused: Boolean,
  label: String,
  subtitle: String,
  compact: Boolean,
  showArrows: Boolean = false,
  onClick: () -> Unit,
) {
  // Scaling happens in graphicsLayer, which changes only drawing, so a focused chip grows without
  // pushing its neighbours aside.
  val scale by animateFloatAsState(if (focused) 1.08f else 1f, label = "scale")
  // Width follows height: compact chips are 1.25 times as wide as they are tall, the others 1.9
  // times, so a 48dp chip is 91.2dp wide.
  Column(
    modifier =
      Modifier
        .graphicsLayer {
          scaleX = scale
          scaleY = scale
        }
        .tvClickable(null, onClick)
        .height(height)
        .width((if (compact) 1.25f else 1.9f) * height)
        .clip(cardShape)
        .background(if (focused) accentColor else Color.White.copy(alpha = 0.12f))
        .padding(horizontal = 10.dp, vertical = 6.dp),
    verticalArrangement = Arrangement.Center,
    horizontalAlignment = Alignment.CenterHorizontally,
  ) {
    // Black text on the yellow focused background, white on the faint unfocused one.
    val contentColor = if (focused) Color.Black else Color.White
    if (compact) {
      Icon(Icons.Filled.List, null, Modifier.size(26.dp), contentColor)
      Spacer(Modifier.height(4.dp))
      Text(
        label,
        color = contentColor,
        fontSize = 14.sp,
        fontWeight = FontWeight.Bold,
        maxLines = 1,
      )
    } else {
      // Arrow glyphs around the label tell the user that up and down cycle through groups.
      Text(
        if (showArrows) "\u2039  $label  \u203a" else label,
        color = contentColor,
        fontSize = 15.sp,
        fontWeight = FontWeight.Bold,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
      )
      if (subtitle.isNotEmpty()) {
        Spacer(Modifier.height(4.dp))
        Text(
          subtitle,
          color = contentColor.copy(alpha = 0.75f),
          fontSize = 12.sp,
          maxLines = 1,
        )
      }
      // The up/down hint shows only on a focused chip with arrows, which ChannelListScreen enables
      // only when there are at least two groups.
      if (focused && showArrows) {
        Text(
          "\u25b2 back  \u25bc next",
          color = contentColor.copy(alpha = 0.75f),
          fontSize = 11.sp,
          maxLines = 1,
        )
      }
    }
  }
}

/** [GroupChip] under the name its Java restart lambda (ComposeLambdaS8) calls, the height in dp as a float. */
@Composable
fun SelectorCard(
  height: Float,
  focused: Boolean,
  label: String,
  subtitle: String,
  compact: Boolean,
  showArrows: Boolean = false,
  onClick: () -> Unit,
) = GroupChip(height.dp, focused, label, subtitle, compact, showArrows, onClick)

/**
 * Channels are identified by url throughout: favorites holds urls, and initialChannelId is
 * compared with Channel.url. isActive pauses or resumes the preview, and previewEnabled decides
 * whether any stream is played.
 */
@Composable
fun ChannelListScreen(
  channels: ArrayList<Channel>,
  favorites: Set<String>,
  favoriteChannels: ArrayList<Channel>,
  initialChannelId: String?,
  isActive: Boolean,
  previewEnabled: Boolean,
  focus: FocusRequester,
  onWatch: (Channel) -> Unit,
  onOpen: (Channel) -> Unit,
  onToggleFavorite: (Channel) -> Unit,
  onModes: () -> Unit,
  onBack: () -> Unit,
  onFocused: () -> Unit,
) {
  val context = LocalContext.current
  val palette = ThemeManager.currentTheme()
  // Rebuilt only when the list instances change. Keys are "favorites", "group:<name>" and "all".
  // Channels with a null group appear only in All and Favorites. Example: A and B in News, C with
  // no group, no favorites gives group:News [A, B] and all [A, B, C]. With no channels and no
  // favorites the list is empty.
  val groups =
    remember(channels, favoriteChannels) {
      buildList {
        if (favoriteChannels.isNotEmpty()) {
          add(ChannelGroup("favorites", "Favorites", favoriteChannels))
        }
        for (groupName in channels.mapNotNull { it.group }.distinct()) {
          add(
            ChannelGroup(
              "group:$groupName",
              groupName,
              channels.filterTo(ArrayList()) { it.group == groupName },
            ),
          )
        }
        if (channels.isNotEmpty()) {
          add(ChannelGroup("all", "All channels", channels))
        }
      }
    }
  // Starts from the group remembered at file level, so the last group shown returns.
  var selectedGroupId by remember { mutableStateOf(selectedGroup) }
  var selectedChannelId by remember { mutableStateOf(initialChannelId) }
  var selectedIndex by remember { mutableIntStateOf(0) }

  // Once groups exist, make sure a valid group is selected and seed the
  // selection from the initial channel.
  LaunchedEffect(groups.isNotEmpty()) {
    // The effect is keyed on emptiness, not on contents, so it runs when groups first appear and
    // not on every later change.
    if (groups.isEmpty()) return@LaunchedEffect
    // When the remembered key is missing, the first group holding the initial channel wins, else
    // the first group. Favorites comes first, so a favorite initial channel opens in Favorites.
    if (groups.none { it.key == selectedGroupId }) {
      val initial = channels.firstOrNull { it.url == initialChannelId }
      selectedGroupId =
        groups.firstOrNull { group ->
          initial != null && group.channels.any { it.url == initial.url }
        }?.key ?: groups.first().key
    }
    val group = groups.firstOrNull { it.key == selectedGroupId } ?: return@LaunchedEffect
    // When the initial channel is not in the chosen group, the index stays 0 but selectedChannelId
    // still points at it.
    val index = group.channels.indexOfFirst { it.url == initialChannelId }
    if (index >= 0) {
      selectedIndex = index
      selectedChannelId = initialChannelId
    }
  }

  // An unknown group key falls back to the first group.
  val groupIndex =
    groups.indexOfFirst { it.key == selectedGroupId }.let { if (it < 0) 0 else it }
  val currentGroup = groups.getOrNull(groupIndex)
  val groupChannels: List<Channel> = currentGroup?.channels ?: emptyList()

  // Writes the choice back to the file-level variable so it survives this screen leaving
  // composition.
  LaunchedEffect(selectedGroupId) { selectedGroup = selectedGroupId }

  val hasSelection = selectedIndex >= 0
  // Clamps the stored index to the current group: index 7 in a group of 3 becomes 2, and an empty
  // group gives 0.
  val focusedIndex =
    if (groupChannels.isEmpty()) 0 else selectedIndex.coerceIn(0, groupChannels.size - 1)
  // Looked up in the full list, not the current group, so the preview keeps playing after a group
  // switch.
  val selectedChannel =
    selectedChannelId?.let { id -> channels.firstOrNull { it.url == id } }

  var lastInteraction by remember { mutableLongStateOf(System.currentTimeMillis()) }
  var controlsVisible by remember { mutableStateOf(true) }
  // Controls hide again after a while without key presses.
  LaunchedEffect(lastInteraction) {
    controlsVisible = true
    delay(5_000)
    controlsVisible = false
  }

  // One player per composition of this screen, released by the DisposableEffect below when the
  // screen leaves.
  val player = remember { LiveTvPlayer(context, true) }
  val previewSurface = remember { PreviewSurface() }
  var playerReady by remember { mutableStateOf(false) }
  var currentStreamUrl by remember { mutableStateOf<String?>(null) }
  DisposableEffect(player) {
    onDispose {
      playerReady = false
      player.release()
    }
  }

  val currentOnWatch by rememberUpdatedState(onWatch)
  // Reset whenever the selected url changes, so a failing channel is not retried but the next
  // channel is tried.
  var previewFailed by remember(selectedChannel?.url) { mutableStateOf(false) }
  val previewUrl =
    selectedChannel
      ?.takeIf { previewEnabled && !previewFailed }
      ?.let { ChannelStreams.streamUrl(it) }
  // Restarts when the channel, the setting or the url changes. Without a url it stops the player.
  // Otherwise it plays, marks the player ready and reports the watch through the latest onWatch,
  // without the callback being a key.
  LaunchedEffect(selectedChannel?.url, previewEnabled, previewUrl) {
    if (selectedChannel == null || !previewEnabled || previewUrl == null) {
      player.stop()
      playerReady = false
      currentStreamUrl = null
      return@LaunchedEffect
    }
    currentStreamUrl = previewUrl
    player.play(previewUrl)
    playerReady = true
    currentOnWatch(selectedChannel)
  }
  LaunchedEffect(isActive) {
    if (isActive) player.resume() else player.pause()
  }
  // Passes null while inactive or disabled. The value is read on center-key release to choose
  // between opening and selecting.
  val playbackState =
    rememberPlaybackState(
      player,
      if (currentStreamUrl == null || !isActive || !previewEnabled) {
        null
      } else {
        currentStreamUrl
      },
    )
  // onDispose sees the isActive and previewEnabled captured when this effect started. So on a key
  // change or removal it stops playback only if those earlier values were inactive or disabled.
  DisposableEffect(currentStreamUrl, isActive, previewEnabled) {
    onDispose {
      if (!isActive || !previewEnabled) {
        player.stop()
        currentStreamUrl = null
      }
    }
  }

  val listState = rememberLazyListState()
  LaunchedEffect(selectedIndex, selectedGroupId) {
    // Keeps the focused card on screen after each move or group switch.
    if (hasSelection) listState.animateScrollToItem(focusedIndex)
  }
  // Asks for focus once, so the Box receives remote key events.
  LaunchedEffect(Unit) { focus.requestFocus() }
  // Set by a held center key so the release that follows does not also select or open.
  var longPressHandled by remember { mutableStateOf(false) }

  // Moves to the neighbouring group, wrapping around at both ends.
  fun switchGroup(delta: Int) {
    // With fewer than two groups, up and down do nothing.
    if (groups.size < 2) return
    // floorMod wraps negative steps: index 0 with delta -1 in 3 groups gives index 2.
    val group = groups[Math.floorMod(groupIndex + delta, groups.size)]
    selectedGroupId = group.key
    // Keeps the same channel focused when it exists in the new group, else starts at the first
    // card.
    val index = group.channels.indexOfFirst { it.url == selectedChannelId }
    if (hasSelection) selectedIndex = if (index >= 0) index else 0
  }

  Box(
    Modifier
      .fillMaxSize()
      .background(Color.Black)
      .focusRequester(focus)
      .onFocusChanged { if (it.isFocused) onFocused() }
      .onKeyEvent { event ->
        lastInteraction = System.currentTimeMillis()
        // Center and Enter are handled on both press and release and always consumed, so neither
        // event falls through to the when below.
        if (event.key == Key.DirectionCenter || event.key == Key.Enter) {
          val channel = groupChannels.getOrNull(focusedIndex)
          if (event.type == KeyEventType.KeyDown) {
            // Holding the center key toggles the favorite once.
            if ((event.nativeKeyEvent as android.view.KeyEvent).repeatCount > 0 && !longPressHandled && channel != null) {
              longPressHandled = true
              toggleFavoriteWithToast(channel, onToggleFavorite, context, favorites)
            }
          } else if (event.type == KeyEventType.KeyUp) {
            if (!longPressHandled && channel != null) {
              // Two-step selection: the first release selects a card and starts its preview, and a
              // release on the already-selected channel opens it once playback is reported.
              if (selectedChannel?.url == channel.url && playbackState.value) {
                onOpen(channel)
              } else {
                selectedChannelId = channel.url
              }
            }
            // Cleared on every release so the next press starts fresh.
            longPressHandled = false
          }
          return@onKeyEvent true
        }
        // Other keys act only on press, so their release events go unhandled.
        if (event.type != KeyEventType.KeyDown) return@onKeyEvent false
        when (event.key) {
          Key.Back -> {
            onBack()
            true
          }
          Key.DirectionUp -> {
            switchGroup(-1)
            true
          }
          Key.DirectionDown -> {
            switchGroup(1)
            true
          }
          Key.DirectionLeft -> {
            // Left and right stop at the row ends instead of wrapping, unlike group switching.
            if (focusedIndex > 0) selectedIndex = focusedIndex - 1
            true
          }
          Key.DirectionRight -> {
            if (focusedIndex < groupChannels.size - 1) selectedIndex = focusedIndex + 1
            true
          }
          Key.Menu -> {
            onModes()
            true
          }
          else -> false
        }
      }
      .focusable(true, null),
  ) {
    Column(Modifier.fillMaxSize().padding(24.dp)) {
      Box(
        Modifier
          .fillMaxWidth()
          .weight(1f)
          .background(palette.panel),
      ) {
        if (selectedChannel != null && previewUrl != null) {
          // An error sets previewFailed, which makes previewUrl null and lets the preview effect
          // stop the player.
          previewSurface.Content(player, Modifier.fillMaxSize(), onError = { previewFailed = true })
        }
        // Shows while a stream url is set and the player is not yet marked ready.
        if (currentStreamUrl != null && !playerReady) {
          CircularProgressIndicator(Modifier.align(Alignment.Center), color = accentColor)
        }
      }
      Spacer(Modifier.height(12.dp))
      // The chip is hidden after 5 seconds without input and always drawn as focused. Its subtitle
      // is 1-based, e.g. "2/5".
      if (controlsVisible) {
        GroupChip(
          height = 48.dp,
          focused = true,
          label = currentGroup?.title.orEmpty(),
          subtitle = "${groupIndex + 1}/${groups.size}",
          compact = false,
          showArrows = groups.size > 1,
          onClick = onModes,
        )
        Spacer(Modifier.height(12.dp))
      }
      LazyRow(state = listState, horizontalArrangement = Arrangement.spacedBy(12.dp)) {
        // Items are keyed by url, so urls must be unique within a group. A click here selects and
        // opens in one step, unlike the center key.
        itemsIndexed(groupChannels, key = { _, channel -> channel.url }) { index, channel ->
          ChannelCard(
            channel = channel,
            width = 160.dp,
            height = 96.dp,
            focused = hasSelection && index == focusedIndex,
            playing = playerReady && channel.url == selectedChannel?.url,
            favorite = channel.url in favorites,
            onClick = {
              lastInteraction = System.currentTimeMillis()
              selectedIndex = index
              selectedChannelId = channel.url
              onOpen(channel)
            },
            onLongClick = {
              toggleFavoriteWithToast(channel, onToggleFavorite, context, favorites)
            },
          )
        }
      }
    }
  }
}

/**
 * Shared by the held center key and a card's long click.
 */
fun toggleFavoriteWithToast(
  channel: Channel,
  onToggleFavorite: (Channel) -> Unit,
  context: Context,
  favorites: Set<String>,
) {
  val id = channel.url
  val name = channel.name
  // Read before the toggle so the toast describes the change. The result depends on the caller's
  // snapshot of favorites.
  val wasFavorite = favorites.contains(id)
  onToggleFavorite(channel)
  // Example: a channel whose url is not yet in favorites gets "<name> added to Favorites".
  Toast.makeText(
    context,
    name + if (!wasFavorite) " added to Favorites" else " removed from Favorites",
    Toast.LENGTH_SHORT,
  ).show()
}

/**
 * The background follows a fixed priority: focused beats playing, which beats idle.
 */
@Composable
fun ChannelCard(
  channel: Channel,
  width: Dp,
  height: Dp,
  focused: Boolean,
  playing: Boolean,
  favorite: Boolean,
  onClick: () -> Unit,
  onLongClick: () -> Unit,
) {
  val logoUrl = channel.logo
  val scale by animateFloatAsState(if (focused) 1.1f else 1f, label = "scale")
  Box(
    Modifier
      .graphicsLayer {
        scaleX = scale
        scaleY = scale
      }
      .tvClickable(onLongClick, onClick)
      .size(width, height)
      .clip(cardShape)
      .background(
        if (focused) {
          accentColor
        } else if (playing) {
          Color.White.copy(alpha = 0.24f)
        } else {
          Color.White.copy(alpha = 0.1f)
        },
      )
      .padding(horizontal = 8.dp, vertical = 6.dp),
    contentAlignment = Alignment.Center,
  ) {
    val contentColor = if (focused) Color.Black else Color.White
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
      if (logoUrl != null) {
        // The logo box takes 36% of the height and 60% of the width, so a 160 by 96dp card gives
        // about 96 by 34.6dp.
        SubcomposeAsyncImage(
          channel.logo,
          null,
          Modifier.height(0.36f * height).width(0.6f * width),
          loading = logoPlaceholder,
          error = logoError,
          contentScale = ContentScale.Fit,
        )
        Spacer(Modifier.height(3.dp))
      }
      val title =
        buildAnnotatedString {
          // A number prefix appears only for positive numbers. It is in accent colour, or black on
          // a focused card.
          if (channel.number > 0) {
            withStyle(
              SpanStyle(
                color = if (focused) Color.Black else accentColor,
                fontWeight = FontWeight.Bold,
              ),
            ) {
              append("${channel.number}  ")
            }
          }
          append(channel.name)
        }
      // Without a logo the title gets 3 lines instead of 2.
      Text(
        title,
        color = contentColor,
        fontSize = 12.sp,
        fontWeight = FontWeight.SemiBold,
        textAlign = TextAlign.Center,
        lineHeight = 14.sp,
        overflow = TextOverflow.Ellipsis,
        maxLines = if (logoUrl == null) 3 else 2,
      )
    }
    // The play marker sits top-left and the favorite heart top-right, so both can show together.
    if (playing) {
      Icon(
        Icons.Filled.PlayArrow,
        "Playing",
        Modifier.align(Alignment.TopStart).size(14.dp),
        contentColor,
      )
    }
    if (favorite) {
      Icon(
        Icons.Filled.Favorite,
        "Favorite",
        Modifier.align(Alignment.TopEnd).size(14.dp),
        if (focused) Color.Black else accentColor,
      )
    }
  }
}

// Shown in a logo's place while it loads: a faint box.
val logoPlaceholder: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Loading) -> Unit = {
  Box(Modifier.fillMaxSize().clip(cardShape).background(Color.White.copy(alpha = 0.08f)))
}

// Shown in a logo's place when it can't load: the TV icon.
val logoError: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Error) -> Unit = {
  Icon(Icons.Filled.PlayArrow, null, Modifier.fillMaxSize(), Color.White.copy(alpha = 0.4f))
}

// The channel list's state steps that its click handlers (TimestampAction, RefreshAction) and the
// header card of the channel list (ActionRunnable kind 0) call.

/** Stores [time] (epoch ms) as the list's last interaction. */
fun setTime(state: androidx.compose.runtime.MutableLongState, time: Long) {
  // Writes through longValue, so readers of the state recompose.
  state.longValue = time
}

/** Makes [index] the list's focused area. */
fun setIndex(index: Int, state: androidx.compose.runtime.MutableIntState) {
  // Writes through intValue, so readers of the state recompose.
  state.intValue = index
}

/**
 * Moves the current tab [step] places through [tabs], around the ends when [circular], else
 * stopping at them; the focused area and the selected item stay as they are.
 */
@Suppress("UNUSED_PARAMETER")
fun advanceSelection(
  tabs: List<*>,
  columns: Int,
  circular: Boolean,
  current: MutableState<Any?>,
  selected: MutableState<Any?>,
  area: androidx.compose.runtime.MutableIntState,
  step: Int,
) {
  if (tabs.isEmpty()) return
  // indexOf gives -1 when the current tab is not in the list, which is treated as position 0.
  val at = tabs.indexOf(current.value).coerceAtLeast(0)
  // With 4 tabs at position 3 and step 1: circular mode gives 0, while clamped mode stays at 3.
  val next = if (circular) Math.floorMod(at + step, tabs.size) else (at + step).coerceIn(0, tabs.lastIndex)
  current.value = tabs[next]
}

// ChannelCard for Java callers that pass the composer (ComposeLambda8): its Dp sizes arrive as
// plain floats, which Java can pass where ChannelCard's mangled name can't be called.
private val channelCardContent: @Composable (Channel, Float, Float, Boolean, Boolean, Boolean, () -> Unit, () -> Unit) -> Unit =
  { channel, width, height, focused, playing, favorite, onClick, onLongClick ->
    ChannelCard(channel, width.dp, height.dp, focused, playing, favorite, onClick, onLongClick)
  }

/**
 * Runs channelCardContent directly in the caller's composer, turning the float sizes into Dp
 * inside the lambda and passing 0 for its change flags.
 */
fun ChannelItem(
  channel: Channel,
  width: Float,
  height: Float,
  focused: Boolean,
  playing: Boolean,
  favorite: Boolean,
  onClick: () -> Unit,
  onLongClick: () -> Unit,
  composer: androidx.compose.runtime.Composer,
  changed: Int,
) {
  (channelCardContent as androidx.compose.runtime.internal.ComposableLambda).invoke(
    channel, width, height, focused, playing, favorite, onClick, onLongClick, composer, 0,
  )
}

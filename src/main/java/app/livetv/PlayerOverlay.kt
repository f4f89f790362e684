@file:JvmName("PlayerOverlayKt")

package app.livetv

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.feed.Channel
import app.ui2.ThemeManager
import app.ui2.focusHighlight

/** True once the player overlay has been set up; ResetStateAction (kind 1) clears it when it goes. */
@JvmField
var initialized: Boolean = false

/** When the sponsors last loaded go stale: ten minutes after their load (ExpiryCoroutine); nothing reads it yet. */
@JvmField
var expiryTime: Long = 0L

private val keyShape = RoundedCornerShape(10.dp)

/** One key of the pads below: [label] on the theme's surface; OK or a click runs [onClick]. */
@Composable
private fun PadKey(label: String, onClick: () -> Unit) {
    val colors = ThemeManager.currentTheme()
    Text(
        label,
        Modifier.size(72.dp, 56.dp).focusHighlight(keyShape).background(colors.surface, keyShape).clickable(onClick = onClick).padding(12.dp),
        color = colors.onSurface, fontSize = 22.sp, fontWeight = FontWeight.SemiBold,
    )
}

/** The remote's number pad over the player: digits 1-9 and 0 ([onKey]), ⌫ ([onBackspace]) and C ([onClear]). */
@Composable
fun NumericKeypad(onKey: (Int) -> Unit, onBackspace: () -> Unit, onClear: () -> Unit, modifier: Modifier) {
    Column(modifier, verticalArrangement = Arrangement.spacedBy(8.dp)) {
        for (row in listOf(listOf(1, 2, 3), listOf(4, 5, 6), listOf(7, 8, 9))) {
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) { row.forEach { d -> PadKey(d.toString()) { onKey(d) } } }
        }
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            PadKey("C", onClear)
            PadKey("0") { onKey(0) }
            PadKey("\u232b", onBackspace)
        }
    }
}

/** The sheet of [channel] over the player: its number, name and group, the stream [player] plays, and OK to pick it ([onPick]). */
@Composable
fun ScheduleSheet(player: LiveTvPlayer, channel: Channel, onPick: () -> Unit, modifier: Modifier) {
    val colors = ThemeManager.currentTheme()
    Column(modifier.background(colors.panel, keyShape).padding(16.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
        Text((if (channel.number > 0) "${channel.number}  " else "") + channel.name, color = colors.onSurface, fontSize = 24.sp, fontWeight = FontWeight.Bold)
        channel.group?.let { Text(it, color = colors.muted, fontSize = 16.sp) }
        player.streams.getOrNull(player.streamIndex)?.let { (url, label) -> Text(label ?: url, color = colors.muted, fontSize = 14.sp, maxLines = 1) }
        Row(verticalAlignment = Alignment.CenterVertically) { PadKey("\u25b6", onPick) }
    }
}

/**
 * The full-screen player of [channel]: [video] fills the screen. While [showInfo] is set the
 * channel's banner (app.ui.NowPlayingBanner) and category, the [programme] on air, the [clock] and
 * what comes next ([upNext]) show over it; "TEST TRANSMISSION" marks a [testTransmission], "CC"
 * the [captions], the typed [numberInput] shows large, and [retries] tells how often the stream was
 * tried again. [corner] draws in the top corner with the [favorite] flag.
 *
 * The remote: digits go to [onDigit]; Up/Down and CH+/CH- step through the channels ([onStep]);
 * Last goes back to the previous one ([onRecall]); OK shows or hides the overlay ([onShowInfo]),
 * while held it opens the channel's options ([onOptions]); play/pause pauses ([onTogglePause]); CC
 * turns the captions on or off ([onToggleCaptions]); the bookmark key adds or removes the
 * favourite ([onToggleFavorite]); OK after the stream failed tries again ([onRetry]); Back leaves
 * ([onBack]).
 */
@Composable
fun PlayerControls(
    channel: Channel,
    showInfo: Boolean,
    captions: Boolean,
    onTogglePause: () -> Unit,
    onOptions: () -> Unit,
    favorite: Boolean,
    programme: String,
    testTransmission: Boolean,
    onDigit: (Int) -> Unit,
    onStep: (Int) -> Unit,
    onBack: () -> Unit,
    onRecall: () -> Unit,
    numberInput: String,
    onToggleCaptions: () -> Unit,
    retries: Int,
    onShowInfo: (Boolean) -> Unit,
    onToggleFavorite: (Channel) -> Unit,
    onRetry: () -> Unit,
    video: @Composable () -> Unit,
    upNext: @Composable (Channel) -> Unit,
    clock: @Composable () -> Unit = { app.ui2.ClockText(90f) },
    corner: @Composable (androidx.compose.foundation.layout.BoxScope, Channel, Boolean) -> Unit = { _, _, _ -> },
) {
    val focus = androidx.compose.runtime.remember { androidx.compose.ui.focus.FocusRequester() }
    val held = androidx.compose.runtime.remember { androidx.compose.runtime.mutableStateOf(false) }
    androidx.compose.runtime.LaunchedEffect(Unit) { runCatching { focus.requestFocus() } }
    androidx.compose.foundation.layout.Box(
        Modifier
            .fillMaxSize()
            .background(Color.Black)
            .focusRequester(focus)
            .onKeyEvent { event ->
                val native = event.nativeKeyEvent as android.view.KeyEvent
                val code = native.keyCode
                if (code == android.view.KeyEvent.KEYCODE_DPAD_CENTER || code == android.view.KeyEvent.KEYCODE_ENTER) {
                    // A held OK opens the options once; its release does nothing more.
                    if (event.type == KeyEventType.KeyDown && native.repeatCount > 0 && !held.value) {
                        held.value = true
                        onOptions()
                    } else if (event.type == KeyEventType.KeyUp) {
                        if (!held.value) if (retries > 0) onRetry() else onShowInfo(!showInfo)
                        held.value = false
                    }
                    return@onKeyEvent true
                }
                if (event.type != KeyEventType.KeyDown) return@onKeyEvent false
                when (code) {
                    in android.view.KeyEvent.KEYCODE_0..android.view.KeyEvent.KEYCODE_9 -> onDigit(code - android.view.KeyEvent.KEYCODE_0)
                    android.view.KeyEvent.KEYCODE_DPAD_UP, android.view.KeyEvent.KEYCODE_CHANNEL_UP -> onStep(1)
                    android.view.KeyEvent.KEYCODE_DPAD_DOWN, android.view.KeyEvent.KEYCODE_CHANNEL_DOWN -> onStep(-1)
                    android.view.KeyEvent.KEYCODE_LAST_CHANNEL -> onRecall()
                    android.view.KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, android.view.KeyEvent.KEYCODE_MEDIA_PLAY,
                    android.view.KeyEvent.KEYCODE_MEDIA_PAUSE -> onTogglePause()
                    android.view.KeyEvent.KEYCODE_CAPTIONS -> onToggleCaptions()
                    android.view.KeyEvent.KEYCODE_BOOKMARK -> onToggleFavorite(channel)
                    android.view.KeyEvent.KEYCODE_BACK -> onBack()
                    else -> return@onKeyEvent false
                }
                true
            }
            .focusable(),
    ) {
        video()
        // A scheduled channel's logo, schedule panels and caption line (NewsUi.ChannelItem); nothing for other channels.
        app.ui2.ChannelItem(channel, Modifier.fillMaxSize())
        if (showInfo) {
            Column(Modifier.align(Alignment.TopStart).padding(32.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
                app.ui.NowPlayingBanner(channel, true)
                app.ui.CategoryBar(channel, Modifier)
                if (programme.isNotEmpty()) {
                    Text(programme, color = Color.White, fontSize = 20.sp, fontWeight = FontWeight.SemiBold)
                }
            }
            androidx.compose.foundation.layout.Box(Modifier.align(Alignment.TopEnd).padding(32.dp)) { clock() }
            androidx.compose.foundation.layout.Box(Modifier.align(Alignment.BottomStart).padding(32.dp)) { upNext(channel) }
        }
        if (testTransmission) {
            app.ui2.ResultListComponent.transmissionTestLabel(40.sp, Modifier.align(Alignment.Center))
        }
        if (captions) {
            Text("CC", Modifier.align(Alignment.BottomEnd).padding(32.dp), color = Color.White, fontSize = 18.sp, fontWeight = FontWeight.Bold)
        }
        if (retries > 0) {
            Text(
                "The channel is not playing. Trying again ($retries)\u2026 OK tries now.",
                Modifier.align(Alignment.Center).background(Color.Black.copy(alpha = 0.7f), keyShape).padding(16.dp),
                color = Color.White, fontSize = 18.sp,
            )
        }
        if (numberInput.isNotEmpty()) {
            Text(numberInput, Modifier.align(Alignment.TopEnd).padding(top = 96.dp, end = 32.dp), color = ThemeManager.currentTheme().accent, fontSize = 56.sp, fontWeight = FontWeight.Bold)
        }
        corner(this, channel, favorite)
    }
}

package app.ui2

import android.content.SharedPreferences
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.feed.Channel
import app.feed.ChannelCache
import app.livetv.LiveTvPlayer
import app.ui.CallbackAction
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

// The station rows of a feed section (StationRowContent): each channel of the section as a row
// that is selected while focused, remembered and handed on when picked.

internal object StationRow {
    /** What a row's start is keyed on besides its channel: the schedules ChannelCache holds now. */
    val reloadCounter = ScheduleKey

    /** The logo address of each station a row has started for, by channel name. */
    val icons: SnapshotStateMap<String, String> = mutableStateMapOf()

    object ScheduleKey {
        fun current(): Any = ChannelCache.specsByKey.value
    }

    /** The focus requester [lookup] holds for the section [key]; a fresh one when it holds none. */
    fun focusRequesterFor(key: String, lookup: Map<String, FocusRequester>): FocusRequester = lookup[key] ?: FocusRequester()

    /**
     * One station: its name at [scale], a star for a favourite ([showVisualizer]) and a mark while
     * it plays; focus selects it ([onFocus]), OK picks it ([onSelect]) and a long press preloads its
     * schedule ([onClick]).
     */
    @JvmStatic
    fun item(
        channel: Channel,
        scale: Float,
        showVisualizer: Boolean,
        playerState: LiveTvPlayer?,
        config: CacheRef,
        isPlaying: Boolean,
        streamUrl: String?,
        onClick: CallbackAction,
        icon: String?,
        modifier: Modifier,
        onFocus: SelectChannelAction,
        onSelect: PersistSelectionAction,
        composer: Composer,
        changed: Int,
    ) {
        (itemContent as ComposableLambda).invoke(
            listOf(channel, scale, showVisualizer, isPlaying, onClick, modifier, onFocus, onSelect), composer, 0,
        )
    }

    @OptIn(ExperimentalFoundationApi::class)
    private val itemContent: @Composable (List<Any?>) -> Unit = { args ->
        val channel = args[0] as Channel
        val scale = args[1] as Float
        val colors = ThemeManager.currentTheme()
        Row(
            (args[5] as Modifier).fillMaxWidth().focusHighlight()
                .onFocusChanged(args[6] as SelectChannelAction)
                .combinedClickable(onClick = args[7] as PersistSelectionAction, onLongClick = args[4] as CallbackAction)
                .background(if (args[3] as Boolean) colors.highlight else colors.surface)
                .padding(horizontal = 12.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            Text(channel.name, color = colors.onSurface, fontSize = (16 * scale.coerceAtLeast(0.5f)).sp, modifier = Modifier.weight(1f))
            if (args[2] as Boolean) Text("\u2605", color = colors.accent)
            if (args[3] as Boolean) Text("\u25b6", color = colors.accent)
        }
    }
}

/** A row's start: the station's logo address goes into StationRow.icons. */
class ChannelLaunchEffect(private val channel: Channel) : Function2<CoroutineScope, Continuation<Unit>, Any?> {
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        channel.logo?.let { StationRow.icons[channel.name] = it }
        return Unit
    }
}

/** A row's effect ([kind] 0): when the row leaves, its station's mark in [marks] goes with it. */
class ChannelDisposableEffect(
    private val kind: Int,
    private val marks: SnapshotStateMap<*, *>,
    private val channel: Channel,
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult = object : DisposableEffectResult {
        override fun dispose() {
            marks.remove(channel.url)
        }
    }
}

/** Focus on row [index]: the row becomes the selection, as the section's key and the channel's name. */
internal class SelectChannelAction(
    private val entry: FeedSection,
    private val channel: Channel,
    private val index: Int,
    private val selectedItem: MutableState<Pair<String, String>?>,
) : (FocusState) -> Unit {
    override fun invoke(state: FocusState) {
        if (state.isFocused) selectedItem.value = Pair(entry.key, channel.name)
    }
}

/**
 * Picking row [index]: the section remembers it ("<key>/selected" in [preferences]), the
 * playback state is told which channel plays, and [onClick] gets the channel.
 */
internal class PersistSelectionAction(
    private val entry: FeedSection,
    private val index: Int,
    private val channel: Channel,
    private val preferences: SharedPreferences,
    private val onClick: (Channel) -> Unit,
    private val playbackState: MutableState<*>,
) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        preferences.edit().putInt(entry.key + "/selected", index).apply()
        (playbackState as MutableState<Any?>).value = channel.url
        onClick(channel)
    }
}

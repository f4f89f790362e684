/*
 * Composes one station row of a lazy list for the section entry. It reads items[idx], derives
 * selection, playback and stream values from the shared MutableState holders, and hands them to
 * StationRow.item along with remembered actions. Each remembered object (launch effect, dispose
 * effect, click, select and persist actions) is rebuilt only when the inputs it is keyed on
 * change, so recomposition otherwise reuses the same instances. LaunchedEffect restarts when the
 * channel name or the StationRow.reloadCounter value changes. The DisposableEffect is keyed on the
 * channel name.
 */
@file:OptIn(InternalComposeApi::class)

package app.ui2

import android.content.SharedPreferences
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import app.compose.DisposableEffect
import app.compose.LaunchedEffect
import app.ui.CallbackAction
import app.feed.Channel
import app.livetv.LiveTvPlayer

/**
 * items is indexed by the lazy list index and entry is the section the rows belong to. The other
 * fields are shared state read while composing each row.
 */
@Suppress("UNCHECKED_CAST")
internal class StationRowContent(
    private val items: List<Channel>,
    private val entry: FeedSection,
    private val scale: Float,
    private val favoriteIds: Set<String>,
    private val searchState: LiveTvPlayer,
    private val config: CacheRef,
    private val selectedIndex: Int,
    private val preferences: SharedPreferences,
    private val onClick: (Channel) -> Unit,
    private val selectedItem: MutableState<Pair<String, String>?>,
    private val onSelect: SnapshotStateMap<*, *>,
    private val query: MutableState<String?>,
    private val playing: MutableState<Boolean>,
    private val currentStation: MutableState<Pair<String, String?>?>,
    private val audioEnabled: Boolean,
    private val onPlay: SnapshotStateMap<*, *>,
    private val lookup: Map<String, FocusRequester>,
    private val playbackState: MutableState<*>
) : (LazyItemScope, Int, Composer, Int) -> Unit {

    override fun invoke(p1: LazyItemScope, p2: Int, p3: Composer, p4: Int) {
        val idx = p2
        val composer = p3
        val changed = p4
        val entry = this.entry
        // Selection is stored as a Pair of section key and channel name, so the same channel in
        // two sections is selected separately.
        val key = entry.key

        // Bits 0x6 of the flags stand for p1 and bits 0x30 for idx. When a pair is 0 it is filled
        // from composer.changed(p1) or composer.changed(idx): 0x4 or 0x20 when they return true,
        // 0x2 or 0x10 otherwise.
        var changed1 = if ((changed and 0x6) == 0) {
            (if (composer.changed(p1)) 0x4 else 0x2) or changed
        } else {
            changed
        }
        if ((changed and 0x30) == 0) {
            changed1 = changed1 or
                (if (composer.changed(idx)) 0x20 else 0x10)
        }
        // The masked value equals 146 (0x92) only when bits 0x80, 0x10 and 0x2 are set and 0x1 is
        // clear. In every other case the row is built; otherwise composer.skipToGroupEnd() runs instead.
        if (composer.shouldExecute((changed1 and 0x93) != 146, changed1 and 0x1)) {
            val channel = items[idx]
            composer.startReplaceGroup(-842570319)
            val isSelected = selectedItem.value == Pair(key, channel.name)
            // Passing the counter value as an effect key means a new value restarts the launch
            // effect for this row.
            val reloadKey = StationRow.reloadCounter.current()
            val channelChanged = composer.changedInstance(channel)
            var launchEffect = composer.rememberedValue()
            val empty = Composer.Empty
            // ChannelLaunchEffect is rebuilt only when composer.changedInstance(channel) is true or composer.rememberedValue()
            // returns the Composer.Empty marker. Otherwise the earlier object is passed on unchanged.
            if (channelChanged || launchEffect === empty) {
                launchEffect = ChannelLaunchEffect(channel)
                composer.updateRememberedValue(launchEffect)
            }
            LaunchedEffect(channel.name, reloadKey, launchEffect as ChannelLaunchEffect, composer, 0)
            // Same rebuild rule as the launch effect, here for the dispose effect built from
            // onSelect and the channel.
            val channelChanged1 = composer.changedInstance(channel)
            var disposeEffect = composer.rememberedValue()
            if (channelChanged1 || disposeEffect === empty) {
                disposeEffect = ChannelDisposableEffect(0, onSelect, channel)
                composer.updateRememberedValue(disposeEffect)
            }
            DisposableEffect(channel.name, disposeEffect as ChannelDisposableEffect, composer, 0)
            val showVisualizer = favoriteIds.contains(channel.name)
            // The player state is passed only when the row is selected and query holds this
            // channel's name; every other row gets null.
            val playerState = if (isSelected && query.value == channel.name) {
                searchState
            } else {
                null
            }
            val isPlaying = isSelected && playing.value
            // Stream URL only for the selected row; muted unless audio is enabled
            val streamUrl = currentStation.value?.takeIf { isSelected && it.first == channel.name }?.let {
                // A null second value in currentStation gives a null streamUrl even for the
                // selected row.
                it.second?.let { url -> if (!audioEnabled) url + "&mute=1" else url }
            }
            val channelChanged2 = composer.changedInstance(channel)
            var onClickAction = composer.rememberedValue()
            if (channelChanged2 || onClickAction === empty) {
                // The click action captures the channel, onPlay and currentStation. It is rebuilt
                // only when the channel instance changes or nothing is remembered yet.
                onClickAction = CallbackAction(channel, onPlay, currentStation, 2)
                composer.updateRememberedValue(onClickAction)
            }
            val icon = StationRow.icons[channel.name]
            val companion = Modifier
            // Only the row at selectedIndex gets the focus requester for this section's key.
            val itemModifier = if (idx == selectedIndex) {
                companion.focusRequester(StationRow.focusRequesterFor(key, lookup))
            } else {
                companion
            }
            val entryChanged = composer.changedInstance(entry) or composer.changedInstance(channel)
            // idx counts as changed when its 0x30 bits equal 0x20. When indexBits exceeds 32,
            // composer.changed(idx) decides. For example, bits 0x10 give indexBits 32, so
            // composer.changed(idx) is not asked.
            val indexBits = (changed1 and 0x70) xor 0x30
            // For example, bits 0x40 and 0x10 give indexBits 0x60 = 96, so composer.changed(idx)
            // decides. Bits 0x20 alone give 16, but the second test makes indexChanged true.
            val indexChanged = (indexBits > 32 && composer.changed(idx)) || (changed1 and 0x30) == 32
            var favoriteIds2 = composer.rememberedValue()
            // SelectChannelAction captures entry, channel, idx and selectedItem, so it is rebuilt
            // when the index, entry or channel changes.
            if (indexChanged or entryChanged || favoriteIds2 === empty) {
                favoriteIds2 = SelectChannelAction(entry, channel, idx, selectedItem)
                composer.updateRememberedValue(favoriteIds2)
            }
            // The persist action is rebuilt when entry, the index, preferences, onClick or the
            // channel instance change, or when nothing is remembered yet.
            val persistChanged = composer.changedInstance(entry) or
                ((indexBits > 32 && composer.changed(idx)) || (changed1 and 0x30) == 32) or
                composer.changedInstance(preferences) or
                composer.changed(onClick) or
                composer.changedInstance(channel)
            var selectedItem2 = composer.rememberedValue()
            if (persistChanged || selectedItem2 === empty) {
                val action = PersistSelectionAction(entry, idx, channel, preferences, onClick, playbackState)
                composer.updateRememberedValue(action)
                selectedItem2 = action
            }
            // The remembered actions are cast back to the types that were stored in their slots
            // above.
            StationRow.item(
                channel,
                scale,
                showVisualizer,
                playerState,
                config,
                isPlaying,
                streamUrl,
                onClickAction as CallbackAction,
                icon,
                itemModifier,
                favoriteIds2 as SelectChannelAction,
                selectedItem2 as PersistSelectionAction,
                composer,
                0
            )
            composer.endReplaceGroup()
        } else {
            // Skipping keeps the row's previous composition in place.
            composer.skipToGroupEnd()
        }
    }
}

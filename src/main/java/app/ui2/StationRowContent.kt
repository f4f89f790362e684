package app.ui2

import android.content.SharedPreferences
import app.ui.CallbackAction
import app.feed.Channel
import app.livetv.LiveTvPlayer

internal class StationRowContent(
    private val items: List<Channel>,
    private val entry: FavoriteEntry,
    private val scale: Float,
    private val favoriteIds: Set<String>,
    private val searchState: LiveTvPlayer,
    private val config: RowConfig,
    private val selectedIndex: Int,
    private val preferences: SharedPreferences,
    private val onClick: (Channel) -> Unit,
    private val selectedItem: Q.W_2<Pair<String, String>?>,
    private val onSelect: a0.v_2<*>,
    private val query: Q.W_2<String?>,
    private val playing: Q.W_2<Boolean>,
    private val currentStation: Q.W_2<Pair<String, String?>?>,
    private val audioEnabled: Boolean,
    private val onPlay: a0.v_2<*>,
    private val lookup: Map<String, h0.q_2>,
    private val playbackState: Q.W_2<*>
) : (x.a_2, Int, Q.o_2, Int) -> Unit {

    override fun invoke(p1: x.a_2, p2: Int, p3: Q.o_2, p4: Int) {
        val idx = p2
        val composer = p3
        val changed = p4
        val entry = this.entry
        val key = entry.key

        // Bits 0x6 of the flags stand for p1 and bits 0x30 for idx. When a pair is 0 it is filled
        // from composer.h or composer.f: 0x4 or 0x20 when they return true, 0x2 or 0x10 otherwise.
        var changed1 = if ((changed and 0x6) == 0) {
            (if (composer.h(p1)) 0x4 else 0x2) or changed
        } else {
            changed
        }
        if ((changed and 0x30) == 0) {
            changed1 = changed1 or
                (if (composer.f(idx)) 0x20 else 0x10)
        }
        // The masked value equals 146 (0x92) only when bits 0x80, 0x10 and 0x2 are set and 0x1 is
        // clear. In every other case the row is built; otherwise composer.U() runs instead.
        if (composer.R(changed1 and 0x1, (changed1 and 0x93) != 146)) {
            val channel = items[idx]
            composer.a0(-842570319)
            // A row is selected only when both the entry key and the channel name match the held
            // pair. A null value never matches.
            val isSelected = selectedItem.value == Pair(key, channel.name)
            val reloadKey = StationRow.reloadCounter.current()
            val channelChanged = composer.j(channel)
            var launchEffect = composer.O()
            val empty = Q.k_2.a
            // ChannelLaunchEffect is rebuilt only when composer.j(channel) is true or composer.O()
            // returns the Q.k_2.a marker. Otherwise the earlier object is passed on unchanged.
            if (channelChanged || launchEffect === empty) {
                launchEffect = ChannelLaunchEffect(channel)
                composer.k0(launchEffect)
            }
            Q.b_2.h(channel.name, reloadKey, launchEffect as ChannelLaunchEffect, composer)
            val channelChanged1 = composer.j(channel)
            var disposeEffect = composer.O()
            if (channelChanged1 || disposeEffect === empty) {
                disposeEffect = ChannelDisposableEffect(0, onSelect, channel)
                composer.k0(disposeEffect)
            }
            Q.b_2.c(channel.name, disposeEffect as ChannelDisposableEffect, composer)
            val showVisualizer = favoriteIds.contains(channel.name)
            val playerState = if (isSelected && query.value == channel.name) {
                searchState
            } else {
                null
            }
            val isPlaying = isSelected && playing.value
            // Stream URL only for the selected row; muted unless audio is enabled
            val streamUrl = currentStation.value?.takeIf { isSelected && it.first == channel.name }?.let {
                // With audio off, "s?id=3" becomes "s?id=3&mute=1". A null second value gives no
                // url, even for the selected row.
                it.second?.let { url -> if (!audioEnabled) url + "&mute=1" else url }
            }
            val channelChanged2 = composer.j(channel)
            var onClickAction = composer.O()
            if (channelChanged2 || onClickAction === empty) {
                onClickAction = CallbackAction(channel, onPlay, currentStation, 2)
                composer.k0(onClickAction)
            }
            val icon = StationRow.icons[channel.name]
            val companion = c0.o_2.b
            // Only the row at selectedIndex gets the focus requester looked up from lookup for
            // this key.
            val itemModifier = if (idx == selectedIndex) {
                androidx.compose.ui.focus.a_2.b(companion, StationRow.focusRequesterFor(key, lookup))
            } else {
                companion
            }
            val entryChanged = composer.j(entry) or composer.j(channel)
            // idx counts as changed when its 0x30 bits equal 0x20. When indexBits exceeds 32,
            // composer.f(idx) decides. For example, bits 0x10 give indexBits 32, so composer.f is
            // not asked.
            val indexBits = (changed1 and 0x70) xor 0x30
            val indexChanged = (indexBits > 32 && composer.f(idx)) || (changed1 and 0x30) == 32
            var favoriteIds2 = composer.O()
            if (indexChanged or entryChanged || favoriteIds2 === empty) {
                favoriteIds2 = SelectChannelAction(entry, channel, idx, selectedItem)
                composer.k0(favoriteIds2)
            }
            // PersistSelectionAction is rebuilt on the same index test plus changes to entry,
            // preferences, onClick or channel. playbackState is not part of the test.
            val persistChanged = composer.j(entry) or
                ((indexBits > 32 && composer.f(idx)) || (changed1 and 0x30) == 32) or
                composer.j(preferences) or
                composer.h(onClick) or
                composer.j(channel)
            var selectedItem2 = composer.O()
            if (persistChanged || selectedItem2 === empty) {
                val action = PersistSelectionAction(entry, idx, channel, preferences, onClick, playbackState)
                composer.k0(action)
                selectedItem2 = action
            }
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
            composer.q(false)
        } else {
            composer.U()
        }
    }
}

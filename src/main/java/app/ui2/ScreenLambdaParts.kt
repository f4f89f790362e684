package app.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.settings.QuranViewModel
import app.settings.ThemePalette

// The pieces ScreenLambda's kinds draw.

/**
 * Label of an add/remove toggle button (RowScope content): "Remove" while the entry is chosen
 * ([selected]), else "Add".
 */
class ToggleLabel(private val selected: Boolean) : (RowScope, Composer, Int) -> Unit {
    override fun invoke(scope: RowScope, composer: Composer, changed: Int) {
        (content as ComposableLambda).invoke(this, composer, 0)
    }

    @Composable
    private fun Content() {
        Text(if (selected) "\u2713 Remove" else "+ Add")
    }

    private companion object {
        val content: @Composable (ToggleLabel) -> Unit = { label -> label.Content() }
    }
}

private val stepBackLabel: @Composable RowScope.() -> Unit = { Text("\u2039", fontSize = 22.sp, fontWeight = FontWeight.Bold) }
private val stepOnLabel: @Composable RowScope.() -> Unit = { Text("\u203A", fontSize = 22.sp, fontWeight = FontWeight.Bold) }

/** Content of the first round button of a pair: one step back. */
val onTapA: ComposableLambda = stepBackLabel as ComposableLambda

/** Content of the second round button of a pair: one step on. */
val onTapB: ComposableLambda = stepOnLabel as ComposableLambda

/**
 * The recitation bar of the Quran screens: play/pause, the ayah being recited and, after them,
 * the [position] slot. With [expanded] the ayah's label is written out in full.
 */
@Composable
fun QuranPlayerBar(vm: QuranViewModel, expanded: Boolean, position: @Composable () -> Unit) {
    val playing by vm.playback.playing.collectAsState()
    val current by vm.playback.currentTrack.collectAsState()
    Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        TextButton(
            onClick = { if (playing) vm.playback.player.pause() else vm.playback.player.play() },
            modifier = Modifier.focusHighlight(CircleShape)
        ) { Text(if (playing) "\u23F8" else "\u25B6", fontSize = 20.sp) }
        val track = current?.second
        if (track != null) {
            Text(if (expanded) track.label else "${track.surah}:${track.ayah}", maxLines = 1)
        }
        position()
    }
}

private val quranPlayerBarContent: @Composable (QuranViewModel, Boolean, ComposableLambda) -> Unit =
    { vm, expanded, position -> QuranPlayerBar(vm, expanded) { position.invoke(androidx.compose.runtime.currentComposer, 0) } }

/** QuranPlayerBar for the decompiled callers, which pass the composer. */
fun showPlayer(vm: QuranViewModel, expanded: Boolean, position: ComposableLambda, composer: Composer, changed: Int) {
    (quranPlayerBarContent as ComposableLambda).invoke(vm, expanded, position, composer, 0)
}

/**
 * A palette of the Quran screens' palette picker: a swatch of its colours with its name (Urdu
 * when [urdu]); the chosen one has an accent ring.
 */
@Composable
fun QuranThemeButton(palette: ThemePalette, selected: Boolean, urdu: Boolean, onClick: () -> Unit) {
    val shape = RoundedCornerShape(12.dp)
    Row(
        Modifier.focusHighlight(shape)
            .border(if (selected) 3.dp else 1.dp, if (selected) palette.accent else palette.muted, shape)
            .background(palette.background, shape)
            .clickable(onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Box(Modifier.size(18.dp).background(palette.accent, CircleShape))
        Box(Modifier.size(18.dp).background(palette.card, CircleShape))
        Text(if (urdu) palette.ur else palette.en, color = palette.text, fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal)
    }
}

private val quranThemeButtonContent: @Composable (ThemePalette, Boolean, Boolean, () -> Unit) -> Unit =
    { palette, selected, urdu, onClick -> QuranThemeButton(palette, selected, urdu, onClick) }

/** QuranThemeButton for the decompiled callers, which pass the composer. */
fun themeButton(palette: ThemePalette, selected: Boolean, urdu: Boolean, onClick: () -> Unit, composer: Composer, changed: Int) {
    (quranThemeButtonContent as ComposableLambda).invoke(palette, selected, urdu, onClick, composer, 0)
}

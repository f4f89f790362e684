/*
 * Composes a top bar row by driving the Compose Composer by hand. The row holds a tune action
 * whose handler is a ToggleStateAction over searchText, a 10 dp spacer, and a layout node with a
 * box measure policy that carries the focus requester and contains a play or close action. The
 * tune icon is built once and kept in the companion object, while both click handlers are kept in
 * the composer's remembered slots. Calls must run in the same order on every pass, because the
 * composer pairs remembered values and groups by position.
 */
@file:OptIn(InternalComposeApi::class)

package app.settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.unit.dp
import app.compose.LayoutInternals
import app.compose.Spacer
import app.compose.addPath
import app.compose.imageVectorBuilder
import app.compose.maybeCachedBoxMeasurePolicy
import app.quran.Reciter
import app.quran.Surah
import app.ui2.ActionRunnable

internal class TopBarContent(
    private val resources: FocusRequester,
    private val searchText: MutableState<Boolean>,
    private val expanded: MutableState<Boolean>,
    private val settings: Surah,
    private val onChange: Reciter,
    private val viewModel: QuranViewModel,
    private val isDark: Boolean,
    private val selected: Int?,
    private val position: Int,
    enabled: MutableState<Boolean>,
) : Function3<RowScope, Composer, Int, Unit> {
    /**
     * Kept as a read-only State; reading its value below during composition makes a change of
     * enabled recompose this content.
     */
    private val enabled: State<Boolean> = enabled

    override fun invoke(boxScope: RowScope, composer: Composer, changed: Int) {
        // The body runs unless (changed and 17) equals exactly 16; otherwise skipToGroupEnd() is
        // called instead.
        if (composer.shouldExecute(changed and 17 != 16, changed and 1)) {
            // Build the tune icon once and cache it.
            var tuneIcon: ImageVector? = tuneIconCache
            // The cache lives in the companion, so all instances share it: the first pass that
            // finds it null builds the icon, and every later pass reuses it.
            if (tuneIcon == null) {
                // A 24 by 24 viewport; the six closed subpaths below make up the glyph, filled
                // with solid black.
                val builder = imageVectorBuilder("Filled.Tune", 24.0f, 24.0f, 24.0f, 24.0f)
                val fill = SolidColor(Color.Black)
                val path = PathBuilder()
                path.moveTo(3.0f, 17.0f)
                path.verticalLineToRelative(2.0f)
                path.horizontalLineToRelative(6.0f)
                path.verticalLineToRelative(-2.0f)
                path.lineTo(3.0f, 17.0f)
                path.close()
                path.moveTo(3.0f, 5.0f)
                path.verticalLineToRelative(2.0f)
                path.horizontalLineToRelative(10.0f)
                path.lineTo(13.0f, 5.0f)
                path.lineTo(3.0f, 5.0f)
                path.close()
                path.moveTo(13.0f, 21.0f)
                path.verticalLineToRelative(-2.0f)
                path.horizontalLineToRelative(8.0f)
                path.verticalLineToRelative(-2.0f)
                path.horizontalLineToRelative(-8.0f)
                path.verticalLineToRelative(-2.0f)
                path.horizontalLineToRelative(-2.0f)
                path.verticalLineToRelative(6.0f)
                path.horizontalLineToRelative(2.0f)
                path.close()
                path.moveTo(7.0f, 9.0f)
                path.verticalLineToRelative(2.0f)
                path.lineTo(3.0f, 11.0f)
                path.verticalLineToRelative(2.0f)
                path.horizontalLineToRelative(4.0f)
                path.verticalLineToRelative(2.0f)
                path.horizontalLineToRelative(2.0f)
                path.lineTo(9.0f, 9.0f)
                path.lineTo(7.0f, 9.0f)
                path.close()
                path.moveTo(21.0f, 13.0f)
                path.verticalLineToRelative(-2.0f)
                path.lineTo(11.0f, 11.0f)
                path.verticalLineToRelative(2.0f)
                path.horizontalLineToRelative(10.0f)
                path.close()
                path.moveTo(15.0f, 9.0f)
                path.horizontalLineToRelative(2.0f)
                path.lineTo(17.0f, 7.0f)
                path.horizontalLineToRelative(4.0f)
                path.lineTo(21.0f, 5.0f)
                path.horizontalLineToRelative(-4.0f)
                path.lineTo(17.0f, 3.0f)
                path.horizontalLineToRelative(-2.0f)
                path.verticalLineToRelative(6.0f)
                path.close()
                addPath(builder, path.nodes, 0, fill)
                tuneIcon = builder.build()
                tuneIconCache = tuneIcon
            }
            val tuneLabel = ReminderEntry.tuneLabel.select(composer)
            // ToggleStateAction is created only when rememberedValue() yields the Composer.Empty
            // marker, and is then remembered. Later passes reuse the same instance.
            var onTune = composer.rememberedValue()
            if (onTune === Composer.Empty) {
                // No changed() check guards this slot, so the action keeps the searchText it
                // captured on the first pass, even if a different state object is passed later.
                onTune = ToggleStateAction(searchText, 0)
                composer.updateRememberedValue(onTune)
            }
            TopBarAction(tuneIcon, tuneLabel, onTune as () -> Unit, 0L, 46, 0L, composer, 24960, 40)
            val modifier = Modifier
            // The spacer sits between the tune action and the node below.
            Spacer(modifier.size(10.dp), composer, 0)
            val focusModifier = modifier.focusRequester(resources)
            // Children of the node are placed at the top start corner.
            val measurePolicy = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
            val keyHash = composer.compoundKeyHash
            val localMap = composer.currentCompositionLocalMap
            // The focus requester modifier is materialized against the composer before the node is
            // opened, so it can be set on the node further down.
            val materialized = LayoutInternals.materializeModifier(composer, focusModifier)
            val factory = LayoutInternals.Constructor
            // Opens the node: on the first composition at this position a new node is made with
            // the factory, otherwise the existing node is reused; endNode closes it further down.
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            // Measure policy, composition locals and modifier are set on every pass that runs the
            // body; the key hash is set only under the check below.
            LayoutInternals.set(composer, LayoutInternals.SetMeasurePolicy, measurePolicy)
            LayoutInternals.set(composer, LayoutInternals.SetResolvedCompositionLocals, localMap)
            val setKeyHash = LayoutInternals.SetCompositeKeyHash
            // keyHash is reapplied when inserting or when rememberedValue() returns a different value.
            if (composer.inserting || composer.rememberedValue() != keyHash) {
                composer.updateRememberedValue(keyHash); LayoutInternals.apply(composer, keyHash, setKeyHash)
            }
            LayoutInternals.set(composer, LayoutInternals.SetModifier, materialized)
            val toggleIcon = if (enabled.value) {
                Icons.Filled.Close
            } else {
                Icons.Filled.PlayArrow
            }
            // Each branch opens its own group before reading its label. Both branches are
            // followed by endReplaceGroup().
            val toggleLabel = if (enabled.value) {
                // Distinct keys let the composer swap the whole label group when enabled flips,
                // instead of matching one branch's slots against the other's.
                composer.startReplaceGroup(-2079591670)
                ReminderEntry.enabledLabel.select(composer)
            } else {
                composer.startReplaceGroup(-2079591094)
                ReminderEntry.disabledLabel.select(composer)
            }
            composer.endReplaceGroup()
            // Uses or rather than || so that every changed() call runs and records its value on
            // each pass; short-circuiting would skip later calls and shift the remembered slots.
            // If only isDark turns true, invalid is true and the handler is rebuilt.
            val invalid = composer.changed(expanded) or composer.changedInstance(settings) or composer.changed(onChange) or composer.changedInstance(viewModel) or composer.changed(isDark) or composer.changed(selected) or composer.changed(position)
            var onToggle = composer.rememberedValue()
            // A fresh ActionRunnable is built on the first pass or when any of the seven inputs
            // changed, and it is remembered for later passes.
            if (invalid || onToggle === Composer.Empty) {
                val action = ActionRunnable(
                    selected,
                    position,
                    viewModel,
                    expanded,
                    settings,
                    isDark,
                    onChange,
                )
                composer.updateRememberedValue(action)
                onToggle = action
            }
            // This action is composed inside the node, so it becomes the node's child.
            TopBarAction(toggleIcon, toggleLabel, onToggle as () -> Unit, 0L, 46, 0L, composer, 24576, 40)
            composer.endNode()
        } else {
            // Skipping leaves the row as it was composed last time, including both remembered
            // handlers.
            composer.skipToGroupEnd()
        }
    }

    /**
     * Private to this class; the single cached icon is shared by every TopBarContent.
     */
    private companion object {
        /** The tune icon once built. */
        var tuneIconCache: ImageVector? = null
    }
}

/*
 * Builds one lazy-list row per call, choosing by kind between a day row, an hour cell and a
 * detailed hourly row, and reading the item at the given index. It first folds the scope and index
 * change state into a dirty mask and skips the row when the composer allows it. The detailed row
 * is written directly against the Composer: it opens a replace group, remembers a click handler,
 * opens and fills a row layout node, emits its children, then closes the node and the group in
 * that order.
 */
@file:OptIn(InternalComposeApi::class)

package app.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.compose.LayoutInternals
import app.compose.LayoutInternals.LayoutWeightElement
import app.compose.Text
import app.compose.rawOf
import app.feed.DayDetails
import app.feed.HourlyForecast
import app.feed.WeatherReport
import app.feed.ForecastStrings

// Row content for the day list, the hour list and the detailed hourly list, picked by kind.
class ItemContentFactory(
    private val items: List<*>,
    private val units: WeatherReport,
    private val kind: Int,
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    /**
     * items must hold DayDetails when kind is 0 and HourlyForecast otherwise; the casts below fail
     * on any other type.
     */
    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        // The bits under mask 6 hold the scope's state; when the caller left them zero, they are
        // set to 4 or 2 from composer.changed(scope).
        var dirty = if ((changed and 6) == 0) changed or (if (composer.changed(scope)) 4 else 2) else changed
        // The index change state goes in bits 0x30: 32 when the index differs from the last
        // composition, and 16 when it is the same.
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.changed(index)) 32 else 16)
        }
        // Skipped when neither the scope nor the index changed.
        if (!composer.shouldExecute((dirty and 0x93) != 146, dirty and 1)) {
            // For example, an unchanged scope (2) and an unchanged index (16), together with
            // caller bit 128 and bit 1 clear, give 146, so shouldExecute may return false and the
            // whole row is skipped.
            composer.skipToGroupEnd()
            return
        }
        when (kind) {
            0 -> {
                val day = items[index] as DayDetails
                // Each branch passes its own constant to startReplaceGroup and ends with endReplaceGroup(), so one branch
                // never reuses another branch's key.
                composer.startReplaceGroup(1455347517)
                showDayDetails(day, units, composer, 0)
                composer.endReplaceGroup()
            }
            1 -> {
                val hour = items[index] as HourlyForecast
                composer.startReplaceGroup(-1100003577)
                showHourCell(hour, units, composer, 0)
                composer.endReplaceGroup()
            }
            else -> {
                val hour = items[index] as HourlyForecast
                composer.startReplaceGroup(1132982458)
                // The current hour is matched on date and hour only.
                val isNow = hour.time.take(13) == units.now.take(13)
                val base = Modifier
                // The outline is full width. The fill is the theme highlight at 60% alpha for the
                // current hour and the normal card background otherwise, and it is chained after
                // the outline.
                val outlined = cardModifier(base.fillMaxWidth(1.0f), cardShape)
                val surface = if (isNow) {
                    base.background(ThemeManager.currentTheme().highlight.copy(alpha = 0.6f), cardShape)
                } else {
                    cardBackground(base, cardShape)
                }
                val combined = outlined.then(surface)
                // ClickHandlers.hourRow is stored only while the slot still holds Composer.Empty, so
                // later passes reuse the stored handler.
                var onClick = composer.rememberedValue()
                if (onClick == Composer.Empty) {
                    onClick = ClickHandlers.hourRow
                    composer.updateRememberedValue(onClick)
                }
                val clickable = combined.clickable(onClick = onClick as () -> Unit)
                val padding = 14f
                val padded = clickable.padding(padding.dp, 8.dp)
                // The row lays out children from the start and centres them vertically.
                val rowPolicy = LayoutInternals.rowMeasurePolicy(Arrangement.Start, Alignment.CenterVertically, composer, 48)
                val keyHash = composer.compoundKeyHash
                val locals = composer.currentCompositionLocalMap
                val rowModifier = LayoutInternals.materializeModifier(composer, padded)
                val factory = LayoutInternals.Constructor
                // When inserting, a new layout node is created with the Constructor factory. On
                // recomposition the existing node is reused and only its properties are set again.
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                LayoutInternals.set(composer, LayoutInternals.SetMeasurePolicy, rowPolicy)
                LayoutInternals.set(composer, LayoutInternals.SetResolvedCompositionLocals, locals)
                val setHash = LayoutInternals.SetCompositeKeyHash
                // The composite key hash is written to the node only on insert or when it differs
                // from the value remembered for this node.
                if (composer.inserting || composer.rememberedValue() != keyHash) {
                    composer.updateRememberedValue(keyHash); LayoutInternals.apply(composer, keyHash, setHash)
                }
                LayoutInternals.set(composer, LayoutInternals.SetModifier, rowModifier)
                val fontWeight = FontWeight.Bold
                // The first column is 80 dp wide and shows "Now" for the current hour, otherwise
                // the formatted hour.
                Text(if (isNow) "Now" else hour.formatHour, base.width(80.dp), 0L,
                    rawOf(17.sp), null, fontWeight, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 199728, 0, 131028)
                // A 34-size status icon for the hour's code and day flag, followed by the same 14
                // dp gap used as horizontal row padding.
                WeatherBackgrounds.StatusIndicator(hour.code, hour.day, 34f,
                    base.padding(end = padding.dp), composer, 3456, 0)
                val narrowWidth = 70f
                Text("${hour.temperature}\u00b0", base.width(narrowWidth.dp), 0L,
                    rawOf(24.sp), null, fontWeight, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 199728, 0, 131028)
                val description = ForecastStrings.precipitation(hour.code)
                if (!(1.0f > 0.0)) {
                    throw IllegalArgumentException("invalid weight; must be greater than zero")
                }
                // With weight 1 and fill set, this text takes all the width left after the
                // fixed-width columns.
                Text(description, LayoutWeightElement(1.0f, true), rawOf(ThemeManager.currentTheme().muted), rawOf(14.sp), null,
                    null, null, 0L, null, 0L, 2, false, 1, 0, null, composer, 3072, 3120, 120816)
                Text("Feels like ${hour.feelsLike}", base.width(110.dp),
                    rawOf(ThemeManager.currentTheme().muted), rawOf(14.sp), null, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                    composer, 3120, 0, 131056)
                Text("\u2614 ${hour.rain}%", base.width(narrowWidth.dp),
                    rawOf(ThemeManager.currentTheme().accent), rawOf(14.sp), null, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                    composer, 3120, 0, 131056)
                // The wind unit follows the temperature setting: mph when fahrenheit is set, km/h
                // otherwise.
                Text("\ud83d\udca8 ${hour.wind} ${if (units.fahrenheit) "mph" else "km/h"}",
                    base.width(100.dp), rawOf(ThemeManager.currentTheme().muted), rawOf(14.sp), null,
                    null, null, 0L, null, 0L, 0, false, 1, 0, null, composer, 3120, 3072, 122864)
                // These close the calls opened by startReusableNode and startReplaceGroup, in reverse order.
                composer.endNode()
                composer.endReplaceGroup()
            }
        }
    }
}

/*
 * Lays out a full-screen card inside a BoxWithConstraints. A 16:9 poster is sized from the
 * available width and height, and the text and spacing of the side column are scaled to fit.
 * WeatherCardContent2 is the content lambda: its invoke reads the constraints, derives the poster,
 * info strip and bar heights, and caches scaled sp and dp mappers in the composition. It then
 * emits layout nodes by hand through the Composer, and every startReusableNode is matched by an
 * endNode in the same nesting. Option strings read from resources, together with the section
 * string, choose which cards fill the band, footer, section and info areas.
 */
package app.ui2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import app.bottombar.BottomBarContent
import app.compose.Box
import app.compose.BoxWithConstraints
import app.compose.ColumnScopeInstance
import app.compose.LayoutInternals
import app.compose.LayoutInternals.LayoutWeightElement
import app.compose.Text
import app.compose.background
import app.compose.boxMeasurePolicy
import app.compose.fillMaxHeight
import app.compose.fillMaxSize
import app.compose.fillMaxWidth
import app.compose.height
import app.compose.padding
import app.compose.raw
import app.compose.rememberComposableLambda
import app.compose.white as White
import app.compose.width
import app.feed.CurrencyRates
import app.feed.DayPrayers
import app.feed.WeatherForecast
import app.feed.Channel
import app.feed.ConfigSource
import app.feed.SectionKind
import java.util.Locale

/**
 * Holds everything one render needs and is invoked with the BoxWithConstraints scope, the Composer
 * and the change flags. Sizes come from the constructor's dpConverter and spConverter. The stats
 * column uses versions of them scaled by the computed factor, while the top bar, footer, bottom
 * row and badge use the converters unscaled.
 */
class WeatherCardContent2(
    val dpConverter: (Float) -> Dp,
    val section: String,
    val spConverter: (Float) -> TextUnit,
    val iconContent: ComposableLambda,
    val resources: ConfigSource,
    val axisConfig: CurrencyRates,
    val maxValue: Double?,
    val entries: List<*>,
    val showChart: Boolean,
    val current: WeatherForecast?,
    val isMetric: Boolean,
    val summary: DayPrayers?,
    val index: Int,
    val updatedLabel: String?,
    val detail: Channel?,
    val showDivider: Boolean,
    val onClick: Function1<*, *>,
    val badge: Channel?
) : Function3<BoxWithConstraintsScope, Composer, Int, Unit> {
    @OptIn(androidx.compose.runtime.InternalComposeApi::class)
    override fun invoke(scope: BoxWithConstraintsScope, composer: Composer, changedFlags: Int) {
        // TopStart aligns the footer and bottom-bar boxes; the two paddings are raw values that
        // pass through scaledDp before use.
        val boxAlignment = Alignment.TopStart
        val smallPadding = 3.0f
        val largePadding = 8.0f
        var changed = changedFlags
        // When the caller passes no information about the scope (bits 1 and 2 clear), the scope is
        // compared here and recorded as 4 if it changed or 2 if it is the same.
        if ((changed and 6) == 0) changed = changed or (if (composer.changed(scope)) 4 else 2)
        // The body runs unless the masked flags equal 18 and the composer agrees to skip;
        // otherwise skipToGroupEnd keeps the previous output unchanged.
        if (composer.shouldExecute((changed and 19) != 18, changed and 1)) {
            val barHeight = dpConverter(30.0f).value
            // There is one bar when section is "Nothing" (only the bottom row) and two otherwise
            // (footer plus bottom row). If dpConverter returns its input unchanged, this is 30 or
            // 60.
            val topBarsHeight = barHeight * (if (section == "Nothing") 1 else 2)
            // The poster keeps a 16:9 ratio and takes at most three quarters of the width
            val posterWidth = minOf(Dp(scope.maxWidth.value * 0.75f), Dp((scope.maxHeight.value - topBarsHeight - dpConverter(75.0f).value) * 16.0f / 9.0f)).value
            // Example with an identity dpConverter, a 1000 by 600 box and two bars: the width cap
            // is 750 and the height cap is (600 - 60 - 75) * 16 / 9 ≈ 826.7, so posterWidth is 750
            // and posterHeight is 421.875.
            val posterHeight = posterWidth * 9.0f / 16.0f
            // Continuing the example: 600 - 60 - 421.875 = 118.125. When the height cap wins, this
            // always works out to the reserved dpConverter(75) value.
            val infoHeight = scope.maxHeight.value - topBarsHeight - posterHeight
            // Sizes shrink down to 70% as the poster takes more of the width
            val scale = ((scope.maxWidth.value - posterWidth) / (scope.maxWidth.value * 0.36f)).coerceIn(0.7f, 1.0f)
            // The non-short-circuit or makes both changed calls run on every pass, so the slot
            // positions the composer walks stay the same. With || the second call would sometimes
            // be skipped.
            val spChanged = composer.changed(spConverter) or composer.changed(scale)
            // rememberedValue reads the next slot in order. This block and the dp block below must
            // stay in this order, or each would read the other's cached mapper.
            var spMapper = composer.rememberedValue()
            val emptySlot = Composer.Empty
            // A new mapper is built only when the converter or the scale changed, or on the first
            // composition when the slot is still empty.
            if (spChanged || spMapper == emptySlot) {
                spMapper = ScaledFloatMapper(spConverter, scale, 0)
                composer.updateRememberedValue(spMapper)
            }
            val scaledSp = spMapper as (Float) -> TextUnit

            val dpChanged = composer.changed(dpConverter) or composer.changed(scale)
            var dpMapper = composer.rememberedValue()
            // Same caching as the sp mapper, with mode 1 and dpConverter, stored in the following
            // slot.
            if (dpChanged || dpMapper == emptySlot) {
                dpMapper = ScaledFloatMapper(dpConverter, scale, 1)
                composer.updateRememberedValue(dpMapper)
            }
            val scaledDp = dpMapper as (Float) -> Dp
            val modifier = Modifier
            val columnModifier = fillMaxSize(modifier, 1.0f)
            val alignH = Arrangement.Top
            val alignV = Alignment.Start
            // Outer full-size column. Each node here follows one sequence: build the measure
            // policy, read the key hash and locals, materialize the modifier, start and create or
            // reuse the node, then set the policy, locals, hash and modifier.
            val boxMod = LayoutInternals.columnMeasurePolicy(alignH, alignV, composer, 0)
            val localDensity = composer.compoundKeyHash
            val compositionLocal = composer.currentCompositionLocalMap
            val composed = LayoutInternals.materializeModifier(composer, columnModifier)
            val getConstructor = LayoutInternals.Constructor
            composer.startReusableNode()
            // On first composition a node is created; on later passes the existing node at this
            // position is reused.
            if (composer.inserting) composer.createNode(getConstructor) else composer.useNode()
            LayoutInternals.set(composer, LayoutInternals.SetMeasurePolicy, boxMod)
            LayoutInternals.set(composer, LayoutInternals.SetResolvedCompositionLocals, compositionLocal)
            val setCompositeKeyHash = LayoutInternals.SetCompositeKeyHash
            // The key hash is written only when inserting or when the stored value differs, which
            // avoids redundant updates.
            if (composer.inserting || !(composer.rememberedValue() == localDensity)) LayoutInternals.setCompositeKeyHash(localDensity, composer, localDensity, setCompositeKeyHash)
            LayoutInternals.set(composer, LayoutInternals.SetModifier, composed)
            val mod2 = fillMaxWidth(modifier, 1.0f)
            val colScopeCompose = ColumnScopeInstance
            // The top row takes weight 1 in the outer column, so it gets the height left after the
            // fixed-height footer and bottom row.
            val col1 = with(colScopeCompose) { mod2.weight(1.0f) }
            val rowArrangement = Arrangement.Start
            val alignV2 = Alignment.Top
            val colBoxMod = LayoutInternals.rowMeasurePolicy(rowArrangement, alignV2, composer, 0)
            val localDensity2 = composer.compoundKeyHash
            val compositionLocal2 = composer.currentCompositionLocalMap
            val composed2 = LayoutInternals.materializeModifier(composer, col1)
            composer.startReusableNode()
            if (composer.inserting) composer.createNode(getConstructor) else composer.useNode()
            LayoutInternals.set(composer, LayoutInternals.SetMeasurePolicy, colBoxMod)
            LayoutInternals.set(composer, LayoutInternals.SetResolvedCompositionLocals, compositionLocal2)
            if (composer.inserting || !(composer.rememberedValue() == localDensity2)) LayoutInternals.setCompositeKeyHash(localDensity2, composer, localDensity2, setCompositeKeyHash)
            LayoutInternals.set(composer, LayoutInternals.SetModifier, composed2)
            // Poster column, exactly posterWidth wide and full height, holding the icon content
            // above the info strip.
            val mod3 = fillMaxHeight(width(modifier, posterWidth), 1.0f)
            val boxMod2 = LayoutInternals.columnMeasurePolicy(alignH, alignV, composer, 0)
            val localDensity3 = composer.compoundKeyHash
            val compositionLocal3 = composer.currentCompositionLocalMap
            val composed3 = LayoutInternals.materializeModifier(composer, mod3)
            composer.startReusableNode()
            if (composer.inserting) composer.createNode(getConstructor) else composer.useNode()
            LayoutInternals.set(composer, LayoutInternals.SetMeasurePolicy, boxMod2)
            LayoutInternals.set(composer, LayoutInternals.SetResolvedCompositionLocals, compositionLocal3)
            if (composer.inserting || !(composer.rememberedValue() == localDensity3)) LayoutInternals.setCompositeKeyHash(localDensity3, composer, localDensity3, setCompositeKeyHash)
            LayoutInternals.set(composer, LayoutInternals.SetModifier, composed3)
            val posterMod = height(width(modifier, posterWidth), posterHeight)
            iconContent.invoke(posterMod, composer, 0)
            // The info strip fills the rest of the poster column's height, posterHeight plus
            // infoHeight.
            val infoMod = height(fillMaxWidth(modifier, 1.0f), infoHeight)
            val infoBg = background(infoMod, PanelColor, RectangleShape)
            val infoAlignH = Arrangement.Start
            val infoAlignV = Alignment.Top
            val infoColAlign = LayoutInternals.rowMeasurePolicy(infoAlignH, infoAlignV, composer, 0)
            val infoDensity = composer.compoundKeyHash
            val infoLocal = composer.currentCompositionLocalMap
            val infoComposed = LayoutInternals.materializeModifier(composer, infoBg)
            composer.startReusableNode()
            if (composer.inserting) composer.createNode(getConstructor) else composer.useNode()
            LayoutInternals.set(composer, LayoutInternals.SetMeasurePolicy, infoColAlign)
            LayoutInternals.set(composer, LayoutInternals.SetResolvedCompositionLocals, infoLocal)
            if (composer.inserting || !(composer.rememberedValue() == infoDensity)) LayoutInternals.setCompositeKeyHash(infoDensity, composer, infoDensity, setCompositeKeyHash)
            LayoutInternals.set(composer, LayoutInternals.SetModifier, infoComposed)
            // Weight 1 with fill true makes the band card take whatever row width the optional
            // camera section leaves.
            val rowMod = fillMaxHeight(LayoutWeightElement(1.0f, true), 1.0f)
            // Each branch uses its own replace-group key, so switching the band option discards
            // the previous card's composition state. Unrecognized options render an empty Box.
            when (resources.optionFor(SectionKind.Band)) {
                "Markets" -> {
                    composer.startReplaceGroup(-388691983)
                    renderRateList(rowMod, entries, null, null, spConverter, dpConverter, composer, 3456)
                    composer.endReplaceGroup()
                }
                "Prayer times" -> {
                    composer.startReplaceGroup(-388696864)
                    PrayerTimesCard(rowMod, spConverter, dpConverter, composer, 0)
                    composer.endReplaceGroup()
                }
                "Top stories" -> {
                    composer.startReplaceGroup(-388699072)
                    renderCableCard(rowMod, spConverter, dpConverter, composer, 0)
                    composer.endReplaceGroup()
                }
                "Currency rates" -> {
                    composer.startReplaceGroup(-388694549)
                    CurrencyRatesCard(rowMod, axisConfig, maxValue, spConverter, dpConverter, composer, 0)
                    composer.endReplaceGroup()
                }
                else -> { composer.startReplaceGroup(-388689708); Box(rowMod, composer, 0); composer.endReplaceGroup() }
            }
            // The camera section is given a 16:9 width at the strip's height; for example,
            // infoHeight 75 gives about 133.3. Both branches open a group with a different key,
            // and the single endReplaceGroup below closes whichever was opened.
            if (showChart) {
                composer.startReplaceGroup(835600209)
                CameraSection(fillMaxHeight(width(modifier, infoHeight * 16.0f / 9.0f), 1.0f), spConverter, ScreenLambdas.cameraContent, composer, 384)
            } else composer.startReplaceGroup(775545428)
            composer.endReplaceGroup()
            // Closes the info strip row and the poster column.
            composer.endNode(); composer.endNode()
            // The stats column sits to the right of the poster in the top row. Its children use
            // scaledSp and scaledDp, so they shrink with the scale factor.
            val statsMod = fillMaxSize(modifier, 1.0f)
            val statsBg = background(statsMod, StatsBarColor, RectangleShape)
            val statsColAlign = LayoutInternals.columnMeasurePolicy(alignH, alignV, composer, 0)
            val statsDensity = composer.compoundKeyHash
            val statsLocal = composer.currentCompositionLocalMap
            val statsComposed = LayoutInternals.materializeModifier(composer, statsBg)
            composer.startReusableNode()
            if (composer.inserting) composer.createNode(getConstructor) else composer.useNode()
            LayoutInternals.set(composer, LayoutInternals.SetMeasurePolicy, statsColAlign)
            LayoutInternals.set(composer, LayoutInternals.SetResolvedCompositionLocals, statsLocal)
            if (composer.inserting || !(composer.rememberedValue() == statsDensity)) LayoutInternals.setCompositeKeyHash(statsDensity, composer, statsDensity, setCompositeKeyHash)
            LayoutInternals.set(composer, LayoutInternals.SetModifier, statsComposed)
            DateHeader(current, scaledSp, scaledDp, composer, 0)
            ClockRow2(6, composer, scaledSp, scaledDp, isMetric)
            forecastSection(resources.optionFor(SectionKind.Boxes), current, summary, index, isMetric, scaledSp, scaledDp, composer, 24576)

            // Missing values are dropped before joining. For example, feelsLike 21, humidity 64.7
            // and no wind give "Feels 21°   ·   Humidity 64", since toInt truncates. The wind unit
            // is mph only when current.unit is "F". A null forecast yields an empty string, but
            // the Text is still emitted.
            val statsText = arrayOf(
                if (current != null) "Feels ${current.feelsLike}°" else null,
                current?.humidity?.let { "Humidity ${it.toInt()}%" },
                current?.windSpeed?.let { "Wind ${it.toInt()} ${if (current.unit == "F") "mph" else "km/h"}" }
            ).filterNotNull().joinToString("   ·   ")
            Text(statsText, padding(background(fillMaxWidth(modifier, 1.0f), StatsBarColor, RectangleShape), scaledDp(largePadding).value, scaledDp(smallPadding).value), White, scaledSp(10.0f).raw, null, null, null, 0L, null, 0L, 0, false, 1, 0, null, composer, 384, 3072, 122864)
            // A null updatedLabel leaves just "RIGHT NOW"; "Updated" becomes "UPDATED RIGHT NOW".
            // Locale.ROOT keeps the uppercasing independent of the device locale.
            Text(((updatedLabel?.plus(" ") ?: "") + "right now").uppercase(Locale.ROOT), padding(background(fillMaxWidth(modifier, 1.0f), White, RectangleShape), scaledDp(largePadding).value, scaledDp(smallPadding).value), PanelColor, scaledSp(13.0f).raw, null, FontWeight.Bold, null, 0L, null, 0L, 2, false, 1, 0, null, composer, 196992, 3120, 120784)
            // Weight 1 in the column scope gives the section box the height left over after the
            // header rows, the two text rows and the 28-unit InfoPanel.
            val sectionMod = with(colScopeCompose) { fillMaxWidth(modifier, 1.0f).weight(1.0f) }
            // The nested content receives the scaled mappers and the data it needs, and is
            // remembered under a fixed key so it keeps its identity across recompositions.
            BoxWithConstraints(background(sectionMod, ThemeManager.currentTheme().surface, RectangleShape), null, false, rememberComposableLambda(-818605275, SectionContent(resources, scaledDp, scaledSp, summary, index, isMetric, entries, axisConfig, maxValue, detail, showDivider, onClick), composer), composer, 3072, 6)
            InfoPanel(height(fillMaxWidth(modifier, 1.0f), scaledDp(28.0f).value), resources.optionFor(SectionKind.Line), entries, axisConfig, maxValue, summary, index, isMetric, scaledSp, scaledDp, composer, 12582912)
            // Closes the stats column and the top row.
            composer.endNode(); composer.endNode()
            // The footer exists only when section is not "Nothing", matching the two-bar height
            // reserved earlier. Any section other than "Top stories" shows the rate list with the
            // axis configuration.
            if (section != "Nothing") {
                composer.startReplaceGroup(-1914723728)
                val footerMod = background(height(fillMaxWidth(modifier, 1.0f), barHeight), ThemeManager.currentTheme().surface, RectangleShape)
                val footerAlign = boxMeasurePolicy(boxAlignment, false)
                val footerHash = composer.compoundKeyHash
                val footerLocals = composer.currentCompositionLocalMap
                val footerComposed = LayoutInternals.materializeModifier(composer, footerMod)
                composer.startReusableNode()
                if (composer.inserting) composer.createNode(getConstructor) else composer.useNode()
                LayoutInternals.set(composer, LayoutInternals.SetMeasurePolicy, footerAlign)
                LayoutInternals.set(composer, LayoutInternals.SetResolvedCompositionLocals, footerLocals)
                if (composer.inserting || !(composer.rememberedValue() == footerHash)) LayoutInternals.setCompositeKeyHash(footerHash, composer, footerHash, setCompositeKeyHash)
                LayoutInternals.set(composer, LayoutInternals.SetModifier, footerComposed)
                if (section == "Top stories") { composer.startReplaceGroup(2012575731); TrackList(fillMaxSize(modifier, 1.0f), spConverter, dpConverter, composer, 6); composer.endReplaceGroup() }
                else { composer.startReplaceGroup(2012577860); renderRateList(fillMaxSize(modifier, 1.0f), entries, axisConfig, maxValue, spConverter, dpConverter, composer, 6); composer.endReplaceGroup() }
                composer.endNode()
            } else composer.startReplaceGroup(-1978855722)
            composer.endReplaceGroup()
            // The bottom row is always present and uses the unscaled bar height.
            val bottomRowMod = height(fillMaxWidth(modifier, 1.0f), barHeight)
            val bottomRowAlign = LayoutInternals.rowMeasurePolicy(rowArrangement, alignV2, composer, 0)
            val bottomHash = composer.compoundKeyHash
            val bottomLocals = composer.currentCompositionLocalMap
            val bottomComposed = LayoutInternals.materializeModifier(composer, bottomRowMod)
            composer.startReusableNode()
            if (composer.inserting) composer.createNode(getConstructor) else composer.useNode()
            LayoutInternals.set(composer, LayoutInternals.SetMeasurePolicy, bottomRowAlign)
            LayoutInternals.set(composer, LayoutInternals.SetResolvedCompositionLocals, bottomLocals)
            if (composer.inserting || !(composer.rememberedValue() == bottomHash)) LayoutInternals.setCompositeKeyHash(bottomHash, composer, bottomHash, setCompositeKeyHash)
            LayoutInternals.set(composer, LayoutInternals.SetModifier, bottomComposed)
            // The left box takes all the row width except the fixed badge box, with the theme
            // background and horizontal padding from the unscaled converter.
            val discMod = padding(background(fillMaxHeight(LayoutWeightElement(1.0f, true), 1.0f), ThemeManager.currentTheme().background, RectangleShape), dpConverter(12.0f).value, 0.0f, 2)
            val discAlign = boxMeasurePolicy(boxAlignment, false)
            val discHash = composer.compoundKeyHash
            val discLocals = composer.currentCompositionLocalMap
            val discComposed = LayoutInternals.materializeModifier(composer, discMod)
            composer.startReusableNode()
            if (composer.inserting) composer.createNode(getConstructor) else composer.useNode()
            LayoutInternals.set(composer, LayoutInternals.SetMeasurePolicy, discAlign)
            LayoutInternals.set(composer, LayoutInternals.SetResolvedCompositionLocals, discLocals)
            if (composer.inserting || !(composer.rememberedValue() == discHash)) LayoutInternals.setCompositeKeyHash(discHash, composer, discHash, setCompositeKeyHash)
            LayoutInternals.set(composer, LayoutInternals.SetModifier, discComposed)
            BottomBarContent(fillMaxSize(modifier, 1.0f), true, true, 0L, null, false, 0.0f, composer, 438, 120)
            composer.endNode()
            // Fixed-width badge box filling the bar height, with its content centered.
            val linkMod = background(fillMaxHeight(width(modifier, dpConverter(56.0f).value), 1.0f), BadgeBoxColor, RectangleShape)
            val linkAlign = boxMeasurePolicy(Alignment.Center, false)
            val linkHash = composer.compoundKeyHash
            val linkLocals = composer.currentCompositionLocalMap
            val linkComposed = LayoutInternals.materializeModifier(composer, linkMod)
            composer.startReusableNode()
            if (composer.inserting) composer.createNode(getConstructor) else composer.useNode()
            LayoutInternals.set(composer, LayoutInternals.SetMeasurePolicy, linkAlign)
            LayoutInternals.set(composer, LayoutInternals.SetResolvedCompositionLocals, linkLocals)
            if (composer.inserting || !(composer.rememberedValue() == linkHash)) LayoutInternals.setCompositeKeyHash(linkHash, composer, linkHash, setCompositeKeyHash)
            LayoutInternals.set(composer, LayoutInternals.SetModifier, linkComposed)
            // Only a positive count is shown
            val badgeText = badge?.count?.takeIf { it > 0 }?.toString() ?: ""
            Text(badgeText, null, White, spConverter(18.0f).raw, null, FontWeight.Bold, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 196992, 0, 131026)
            // Closes the badge box, the bottom row and the outer column, balancing the
            // startReusableNode calls that remain open at this point.
            composer.endNode(); composer.endNode(); composer.endNode()
        } else composer.skipToGroupEnd()
    }
}

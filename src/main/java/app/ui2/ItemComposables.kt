/*
 * Supplies the item content for two lazy lists, chosen by kind. kind 0 draws a WeatherAlert row
 * through showAlertRow, and any other kind draws an hourly UV forecast card. Each call reads
 * list[index] and casts it to the type for its kind, so the list must hold only that type. Both
 * branches first fold the change flags for the item scope and index into resolved, then either
 * compose the row inside a replace group or skip to the group end. The forecast card builds its
 * column and bar-track layout nodes by hand through LayoutInternals, setting measure policy,
 * composition locals, key hash and modifier on each node.
 */
@file:OptIn(InternalComposeApi::class)

package app.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.compose.Box
import app.compose.BoxScopeInstance
import app.compose.LayoutInternals
import app.compose.Text
import app.compose.maybeCachedBoxMeasurePolicy
import app.compose.rawOf
import java.util.ArrayList
import app.feed.ForecastStrings
import app.feed.HourlyForecast
import app.feed.WeatherAlert

/**
 * Takes the item scope, the index, the composer and the incoming change flags. The same instance
 * serves every index of the list it was built with.
 */
internal class ItemComposables(private val kind: Int, private val list: ArrayList<Any?>) : (LazyItemScope, Int, Composer, Int) -> Unit {

    override fun invoke(p1: LazyItemScope, p2: Int, p3: Composer, p4: Int) {
        when (kind) {
            0 -> {
                val item = p1
                val index = p2
                val composer = p3
                val changed = p4
                var resolved = changed
                // When bits 0x6 are 0 the caller gave no change information for the scope, so the
                // composer is asked: 4 if it changed, 2 if not.
                if ((changed and 0x6) == 0) {
                    resolved = resolved or (if (composer.changed(item)) 4 else 2)
                }
                if ((changed and 0x30) == 0) {
                    // The branches are written in reverse order but give the same result: 32 when
                    // composer.changed(index) is true, 16 otherwise.
                    resolved = resolved or (if (!composer.changed(index)) 16 else 32)
                }
                // The row is skipped only when the masked flags equal 146 (0x92) and
                // composer.shouldExecute returns false.
                if (composer.shouldExecute((resolved and 0x93) != 146, resolved and 0x1)) {
                    // The cast throws for any element that is not a WeatherAlert.
                    val alert = list[index] as WeatherAlert
                    // The constant replace-group keys differ between the alert row and the
                    // forecast card, so the two kinds never share group contents.
                    composer.startReplaceGroup(355604331)
                    showAlertRow(alert, composer, 0)
                    composer.endReplaceGroup()
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                val item = p1
                val index = p2
                val composer = p3
                val changed = p4
                var resolved = changed
                if ((changed and 0x6) == 0) {
                    resolved = resolved or (if (composer.changed(item)) 4 else 2)
                }
                if ((changed and 0x30) == 0) {
                    resolved = resolved or (if (!composer.changed(index)) 16 else 32)
                }
                if (composer.shouldExecute((resolved and 0x93) != 146, resolved and 0x1)) {
                    // The cast throws for any element that is not an HourlyForecast.
                    val hour = list[index] as HourlyForecast
                    composer.startReplaceGroup(-1956148721)
                    // width is 70 and is reused below as the bar track's height, so the card is 70
                    // dp wide and the track 70 dp tall.
                    val width = 70f
                    val companion = Modifier
                    val sized = companion.width(width.dp)
                    val shape = cardShape
                    // The focus highlight and the card background use the same cardShape, with the
                    // highlight applied first.
                    val framed = cardBackground(sized.focusHighlight(shape), shape)
                    var onHourClick = composer.rememberedValue()
                    // onHourClick is set to ClickHandlers.hourRow only when composer.rememberedValue()
                    // returns the Composer.Empty marker. It never depends on the hour shown.
                    if (onHourClick === Composer.Empty) {
                        onHourClick = ClickHandlers.hourRow
                        composer.updateRememberedValue(onHourClick)
                    }
                    // clickable comes before the 8 dp padding, so the whole card, padding
                    // included, is the click target.
                    val columnModifier = (
                        framed.clickable(onClick = onHourClick as () -> Unit)
                    ).padding(
                        8.dp
                    )
                    val horizontal = Alignment.CenterHorizontally
                    val columnPolicy = LayoutInternals.columnMeasurePolicy(Arrangement.Top, horizontal, composer, 48)
                    val columnHash = composer.compoundKeyHash
                    val columnLocals = composer.currentCompositionLocalMap
                    val columnMaterialized = LayoutInternals.materializeModifier(composer, columnModifier)
                    val constructor = LayoutInternals.Constructor
                    // Starts the column node, creating a new node only while inserting and
                    // otherwise reusing the existing one. The matching composer.endNode() follows
                    // the level label.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy = LayoutInternals.SetMeasurePolicy
                    LayoutInternals.set(composer, setMeasurePolicy, columnPolicy)
                    val setLocals = LayoutInternals.SetResolvedCompositionLocals
                    LayoutInternals.set(composer, setLocals, columnLocals)
                    val setHash = LayoutInternals.SetCompositeKeyHash
                    // The key hash is written only on insertion or when it differs from the value
                    // remembered in the slot, so an unchanged hash is not re-applied.
                    if (composer.inserting || composer.rememberedValue() != columnHash) {
                        composer.updateRememberedValue(columnHash); LayoutInternals.apply(composer, columnHash, setHash)
                    }
                    val setModifier = LayoutInternals.SetModifier
                    LayoutInternals.set(composer, setModifier, columnMaterialized)
                    // uv is read once and drives the bar's height and color, the number and the
                    // level label.
                    val timeLabel = hour.formatHour
                    val uvIndex = hour.uv
                    val timeSize = rawOf(12.sp)
                    val bold = FontWeight.Bold
                    // Hour label at 12 sp, bold.
                    Text(
                        timeLabel, null, 0L, timeSize, null, bold, null, 0L, null, 0L, 0, false, 0, 0, null,
                        composer, 199680, 0, 131030
                    )
                    // Track size: 16 dp wide and 70 dp tall, with 6 dp of vertical padding outside
                    // it.
                    val barModifier = (
                        (
                            companion.padding(vertical = 6.dp)
                        ).width(
                            16.dp
                        )
                    ).height(
                        width.dp
                    )
                    val trackColor = Color.White.copy(alpha = 0.15f)
                    val corner = 4f
                    val trackModifier = barModifier.background(trackColor, RoundedCornerShape(corner.dp))
                    // Box node for the track, with the same create-or-reuse and hash steps as the
                    // column and a top-start box policy. Its single child is the fill bar.
                    val boxPolicy = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
                    val boxHash = composer.compoundKeyHash
                    val boxLocals = composer.currentCompositionLocalMap
                    val boxMaterialized = LayoutInternals.materializeModifier(composer, trackModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    LayoutInternals.set(composer, setMeasurePolicy, boxPolicy)
                    LayoutInternals.set(composer, setLocals, boxLocals)
                    if (composer.inserting || composer.rememberedValue() != boxHash) {
                        composer.updateRememberedValue(boxHash); LayoutInternals.apply(composer, boxHash, setHash)
                    }
                    LayoutInternals.set(composer, setModifier, boxMaterialized)
                    // Fill height follows the index on a 0..11 scale, colored by level
                    Box(
                        (
                            (
                                (
                                    with(BoxScopeInstance) { companion.align(Alignment.BottomCenter) }
                                ).fillMaxWidth(
                                    1.0f
                                )
                            ).fillMaxHeight(
                                (uvIndex / 11.0f).coerceIn(0.05f, 1.0f)
                            )
                        ).background(
                            when {
                                // Color bands are up to 2, up to 5, up to 7, up to 10, and above
                                // 10. The fill fraction above is uv / 11 clamped to 0.05..1.0. For
                                // example, 5 gives about 0.45 of the track, 0 still shows 0.05,
                                // and 14 is capped at 1.0.
                                uvIndex <= 2 -> Color(4287349578L)
                                uvIndex <= 5 -> Color(4294961979L)
                                uvIndex <= 7 -> Color(4294940672L)
                                uvIndex <= 10 -> Color(4294198070L)
                                else -> Color(4288423856L)
                            },
                            RoundedCornerShape(corner.dp)
                        ),
                        composer,
                        0
                    )
                    // Closes the track node, so the next Text is placed in the column.
                    composer.endNode()
                    // UV value as an 18 sp bold number.
                    Text(
                        uvIndex.toString(), null, 0L, rawOf(18.sp), null, bold, null, 0L, null, 0L, 0, false, 0,
                        0, null, composer, 199680, 0, 131030
                    )
                    // The label from ForecastStrings.uvLabel is drawn at 10 sp in the current
                    // theme's muted color.
                    val levelLabel = ForecastStrings.uvLabel(uvIndex)
                    val levelSize = rawOf(10.sp)
                    Text(
                        levelLabel, null, rawOf(ThemeManager.currentTheme().muted), levelSize, null, null, null, 0L, null, 0L, 0, false, 1,
                        0, null, composer, 3072, 3072, 122866
                    )
                    // Closes the column node and then the replace group opened for this card.
                    composer.endNode()
                    composer.endReplaceGroup()
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}

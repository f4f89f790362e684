// Adapters for the app's calls into Compose modifier members in their static form (the receiver
// first, sizes as raw dp floats, colours and text sizes packed), as the obfuscated Kotlin bodies
// call them: Kotlin can't call an extension function that way. Each forwards to the real API.
@file:JvmName("ModifierCalls")
package app.compose

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.layout
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** SizeKt#fillMaxHeight(Modifier, fraction). */
fun fillMaxHeight(modifier: Modifier, fraction: Float): Modifier = modifier.fillMaxHeight(fraction)

/** SizeKt#fillMaxSize(Modifier, fraction). */
fun fillMaxSize(modifier: Modifier, fraction: Float): Modifier = modifier.fillMaxSize(fraction)

/** SizeKt#fillMaxWidth(Modifier, fraction). */
fun fillMaxWidth(modifier: Modifier, fraction: Float): Modifier = modifier.fillMaxWidth(fraction)

/** SizeKt#height-3ABfNKs(Modifier, dp). */
fun height(modifier: Modifier, height: Float): Modifier = modifier.height(height.dp)

/** SizeKt#width-3ABfNKs(Modifier, dp). */
fun width(modifier: Modifier, width: Float): Modifier = modifier.width(width.dp)

/** SizeKt#size-3ABfNKs(Modifier, dp). */
fun size(modifier: Modifier, size: Float): Modifier = modifier.size(size.dp)

/** SizeKt#widthIn-VpY3zN4(Modifier, min, max). */
fun widthIn(modifier: Modifier, min: Float, max: Float): Modifier = modifier.widthIn(min.dp, max.dp)

/** SizeKt#wrapContentSize$default(Modifier): centred, unbounded. */
fun wrapContentSize(modifier: Modifier): Modifier = modifier.wrapContentSize()

/** PaddingKt#padding-3ABfNKs(Modifier, all). */
fun padding(modifier: Modifier, all: Float): Modifier = modifier.padding(all.dp)

/** PaddingKt#padding-VpY3zN4(Modifier, horizontal, vertical). */
fun padding(modifier: Modifier, horizontal: Float, vertical: Float): Modifier = modifier.padding(horizontal.dp, vertical.dp)

/** BackgroundKt#background-bw27NRU(Modifier, color, shape) with a packed colour. */
fun background(modifier: Modifier, color: Long, shape: Shape): Modifier = modifier.background(colorOf(color), shape)

/** BackgroundKt#background-bw27NRU(Modifier, color, shape) with a Color (a theme's colour). */
fun background(modifier: Modifier, color: androidx.compose.ui.graphics.Color, shape: Shape): Modifier = modifier.background(color, shape)

/** ClickableKt#clickable$default(Modifier, enabled, onClickLabel, onClick, mask); bit 1 of mask: enabled left at true. */
fun clickable(modifier: Modifier, enabled: Boolean, onClickLabel: String?, onClick: () -> Unit, default: Int): Modifier =
    modifier.clickable(enabled = if (default and 1 != 0) true else enabled, onClickLabel = onClickLabel, onClick = onClick)

/**
 * ScrollKt's scroll modifier as R8 left it, one method for both directions: verticalScroll(state)
 * when [isVertical], else horizontalScroll(state).
 */
fun scroll(modifier: Modifier, state: ScrollState, isVertical: Boolean): Modifier =
    if (isVertical) modifier.verticalScroll(state) else modifier.horizontalScroll(state)

/** FocusRequesterModifierKt#focusRequester(Modifier, requester). */
fun focusRequester(modifier: Modifier, requester: FocusRequester): Modifier = modifier.focusRequester(requester)

/** FocusChangedModifierKt#onFocusChanged(Modifier, onFocusChanged). */
fun onFocusChanged(modifier: Modifier, onFocusChanged: (FocusState) -> Unit): Modifier = modifier.onFocusChanged(onFocusChanged)

/** ClipKt#clip(Modifier, shape). */
fun clip(modifier: Modifier, shape: Shape): Modifier = modifier.clip(shape)

/** TextUnitKt#getSp(int), packed. */
fun sp(value: Int): Long = rawOf(value.sp)

/** A Dp from its raw value, boxed (Dp.box-impl) for Java callers that hand it on as an Object. */
fun dpOf(value: Float): Dp? = Dp(value)

/** The packed value of a TextUnit (TextUnit.packedValue, Kotlin-internal). */
val TextUnit.raw: Long get() = rawOf(this)

/** LayoutModifierKt#layout(Modifier, measure). */
fun layout(modifier: Modifier, measure: MeasureScope.(Measurable, Constraints) -> MeasureResult): Modifier = modifier.layout(measure)

// Adapters for the app's calls into Compose ui members that Java (or Kotlin with an explicit composer)
// can't call by name: mangled, internal, inline or composable. Each forwards to the real API.
@file:JvmName("UiCalls")
package app.compose

import android.content.Context
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathNode
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

// Compose value classes travel as their packed raw values in the obfuscated calls; these unpack them.

fun colorOf(raw: Long): Color = Color(raw.toULong())

/** Low 32 bits: the float value; bits 32-39: the unit (1 = sp, 2 = em, 0 = unspecified). */
fun textUnitOf(raw: Long): TextUnit = when (raw and 0xFF00000000L) {
    0x100000000L -> Float.fromBits(raw.toInt()).sp
    0x200000000L -> Float.fromBits(raw.toInt()).em
    else -> TextUnit.Unspecified
}

// The packed raw values the obfuscated calls take, for Kotlin callers holding the value classes.

fun rawOf(color: Color): Long = color.value.toLong()

/** Inverse of textUnitOf: low 32 bits the float value, bits 32-39 the unit (1 = sp, 2 = em). */
fun rawOf(unit: TextUnit): Long = when {
    unit.isSp -> 0x100000000L or (unit.value.toRawBits().toLong() and 0xFFFFFFFFL)
    unit.isEm -> 0x200000000L or (unit.value.toRawBits().toLong() and 0xFFFFFFFFL)
    else -> 0L
}

/** The boxed Color object of a packed color value (Color.box-impl, which Java can't name). */
fun boxColor(raw: Long): Any = Color(raw.toULong())

/** The boxed TextUnit object of a packed text unit value (TextUnit.box-impl, which Java can't name). */
fun boxTextUnit(raw: Long): Any = textUnitOf(raw)

/** ImageVector.Builder(name, defaultWidth.dp, defaultHeight.dp, viewportWidth, viewportHeight); its constructors take Dp, which Java can't pass. */
@JvmName("imageVectorBuilder")
fun imageVectorBuilder(name: String, defaultWidth: Float, defaultHeight: Float, viewportWidth: Float, viewportHeight: Float): ImageVector.Builder =
    ImageVector.Builder(name, Dp(defaultWidth), Dp(defaultHeight), viewportWidth, viewportHeight)

/** ImageVector.Builder#addPath-oIyEayM(pathData, pathFillType, fill = fill), other defaults kept; fill type 0 NonZero, 1 EvenOdd. */
@JvmName("addPath")
fun addPath(builder: ImageVector.Builder, pathData: List<PathNode>, pathFillType: Int, fill: Brush?): ImageVector.Builder =
    builder.addPath(pathData, if (pathFillType == 1) PathFillType.EvenOdd else PathFillType.NonZero, fill = fill)

/** SolidColor(color) from a packed Color; its constructor takes a Color. */
@JvmName("solidColor")
fun solidColor(raw: Long): SolidColor = SolidColor(Color(raw.toULong()))

/** FocusRequester.requestFocus(): the no-argument form is hidden from Java; this asks for focus in the default direction. */
@JvmName("requestFocus")
fun requestFocus(requester: FocusRequester): Boolean = requester.requestFocus()

/** The packed value of a boxed Color object (Color.unbox-impl, which Java can't name). */
@JvmName("unboxColor")
fun unboxColor(color: Any?): Long = (color as Color).value.toLong()

private val androidViewContent: @Composable ((Context) -> View, Modifier, (View) -> Unit) -> Unit =
    { factory, modifier, update -> androidx.compose.ui.viewinterop.AndroidView(factory, modifier, update) }

/** AndroidView(factory, modifier, update) (AndroidView_androidKt); R8 folded the unused onReset and onRelease. */
@JvmName("AndroidView")
fun AndroidView(factory: (Context) -> View, modifier: Modifier, update: (View) -> Unit, composer: Composer, changed: Int) {
    (androidViewContent as ComposableLambda).invoke(factory, modifier, update, composer, 0)
}

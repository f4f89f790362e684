// Adapters for the app's Java reads of Compose colours, whose getters have mangled names.
@file:JvmName("ColorCalls")
package app.compose

import androidx.compose.material3.ColorScheme
import androidx.compose.ui.graphics.Color

/** The scheme's secondary colour, packed. */
fun secondary(scheme: ColorScheme): Long = rawOf(scheme.secondary)

/** The scheme's colour of muted text on surfaces, packed. */
fun onSurfaceVariant(scheme: ColorScheme): Long = rawOf(scheme.onSurfaceVariant)

/** Color.White, packed. */
@JvmField
val white: Long = rawOf(Color.White)

/** Color.Transparent, packed. */
@JvmField
val transparent: Long = rawOf(Color.Transparent)

/** Color.Unspecified, packed (a colour slot that keeps its default). */
@JvmField
val unspecified: Long = rawOf(Color.Unspecified)

/** color.copy(alpha = alpha) (Color#copy-wmQWz5c) on a packed colour; the R8 calls pass (alpha, color). */
fun colorCopy(alpha: Float, color: Long): Long = rawOf(colorOf(color).copy(alpha = alpha))

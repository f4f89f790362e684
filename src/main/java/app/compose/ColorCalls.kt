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

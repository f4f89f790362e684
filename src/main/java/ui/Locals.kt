package ui

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf

/** Composition locals of the app's screens. */
object Locals {
    /** How much the screen's content is scaled down for a narrow window (1 = full size). */
    @JvmField
    val LocalScale: ProvidableCompositionLocal<Float> = compositionLocalOf { 1.0f }
}

/*
 * Renders one content slot, with the behaviour chosen by kind. Kind 0 reads the enclosing box
 * constraints, derives a width-based scale, and runs the content with a density and a scale local
 * that reflect it. Every other kind runs the content as it is. Each branch decodes the change-flag
 * integer, then either executes or skips to the end of the group.
 */
package app.ui2

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.ProvidedValue
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density
import ui.Locals

internal class ComposableSlotRenderer(
    private val content: ComposableLambda,
    private val kind: Int,
) : (Any?, Any?, Any?) -> Unit {
    @OptIn(InternalComposeApi::class)
    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        val composer = p2 as Composer
        // The third argument carries the Compose change bits, and bit 0 is passed on to
        // shouldExecute unchanged.
        var changed = p3 as Int
        when (kind) {
            0 -> {
                val scope = p1 as BoxWithConstraintsScope
                if ((changed and 6) == 0) {
                    // Marks the scope as changed (4) or unchanged (2) when the caller left it
                    // uncertain. For example, incoming 16 with an equal scope becomes 18.
                    changed = changed or if (composer.changed(scope)) 4 else 2
                }
                // The body is skipped only when the masked flags equal 18. With changed 18 it
                // skips; with changed 2 (0x13 gives 2) it runs.
                if (composer.shouldExecute((changed and 0x13) != 18, changed and 1)) {
                    val density = composer.consume(LocalDensity)
                    // Narrow layouts shrink the font scale, never below 60 %.
                    val scale = (scope.maxWidth / ReferenceWidth).coerceIn(0.6f, 1.0f)
                    // The pixel density is kept, and only fontScale is multiplied. The raw scale
                    // is also published through LocalScale for children that need it directly.
                    val values = arrayOf<ProvidedValue<*>>(
                        LocalDensity provides Density(density.density, density.fontScale * scale),
                        Locals.LocalScale provides scale,
                    )
                    val scaledContent = composableLambda(composer, -1003309642, true, ScaledContent(scale, content))
                    // startProviders and endProviders must pair around the call so that only this
                    // content sees the overridden locals.
                    composer.startProviders(values)
                    scaledContent.invoke(composer, 6)
                    composer.endProviders()
                } else {
                    composer.skipToGroupEnd()
                }
            }
            // Kinds other than 0 ignore the first argument, and they skip only when the masked
            // flags equal 16.
            1 -> {
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    content.invoke(composer, 6)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    content.invoke(composer, 6)
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}

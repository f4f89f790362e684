/*
 * Renders a button label as a single Text call, for use as a Compose content lambda that takes a
 * scope, a Composer and a changed mask. The kind field decides only the text. Kinds 0 and 4 put "✓
 * " before label, and every other kind, including values outside 0 to 4, shows label unchanged.
 */
@file:OptIn(InternalComposeApi::class)

package app.ui2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import app.compose.Text

class ButtonLabelContent(
    val kind: Int,
    val label: String
) : (Any?, Composer, Int) -> Unit {

    override fun invoke(scope: Any?, composer: Composer, changed: Int) {
        when (kind) {
            // The first argument is false only when bit 4 of changed is set and bit 0 is clear.
            // With changed = 16, 16 and 0x11 = 16, so shouldExecute may skip. With changed = 17
            // the result is 17, and the body is asked to run.
            0 -> if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                Text("✓ $label", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
            } else {
                // Skipping leaves the Text already composed in this group as it was.
                composer.skipToGroupEnd()
            }

            1 -> if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                Text(label, null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
            } else {
                composer.skipToGroupEnd()
            }

            2 -> if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                Text(label, null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
            } else {
                composer.skipToGroupEnd()
            }

            3 -> if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                Text(label, null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
            } else {
                composer.skipToGroupEnd()
            }

            4 -> if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                Text("✓ $label", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
            } else {
                composer.skipToGroupEnd()
            }

            else -> if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                Text(label, null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
            } else {
                composer.skipToGroupEnd()
            }
        }
    }
}

package app.ui2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import app.compose.Text

// Renders the toggle button label: "Clear" or "Select all"
@OptIn(androidx.compose.runtime.InternalComposeApi::class)
class SelectAllLabel(val selected: Boolean) : (RowScope, Composer, Int) -> Unit {
    override fun invoke(scope: RowScope, composer: Composer, changed: Int) {
        // The first argument is false only when (changed & 0x11) == 0x10.
        if (!composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
            composer.skipToGroupEnd()
        } else {
            val lbl = if (selected) "Clear" else "Select all"
            Text(lbl, null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
        }
    }
}

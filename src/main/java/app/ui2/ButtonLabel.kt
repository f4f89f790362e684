/*
 * Renders item.label as Text in a RowScope, or calls skipToGroupEnd when composer.shouldExecute
 * returns false.
 */
@file:OptIn(InternalComposeApi::class)

package app.ui2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import app.compose.Text
import app.feed.ActionItem

class ButtonLabel(val item: ActionItem, val mode: Int) : Function3<RowScope, Composer, Int, Unit> {
    override fun invoke(p1: RowScope, p2: Composer, p3: Int) { renderLabel(p1, p2, p3) }
    fun renderLabel(
        scope: RowScope,
        composer: Composer,
        flags: Int) {
        // Only the 0x11 bits of flags are compared with 16, so flags 16 passes false and flags 17
        // passes true.
        if (composer.shouldExecute((flags and 0x11) != 16, flags and 1)) Text(item.label, null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070) else composer.skipToGroupEnd()
    }
}

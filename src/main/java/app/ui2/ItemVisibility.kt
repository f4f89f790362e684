package app.ui2

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/**
 * Whether one item of a list is shown. Items are kept in a map by key; an item whose entry was
 * replaced is on its way out. Reading [isVisible] in a composition or layer block follows changes.
 */
class ItemVisibility(visible: Boolean = true) {
    var visible by mutableStateOf(visible)

    fun isVisible(): Boolean = visible
}

package app.ui2

import android.content.SharedPreferences

/**
 * Builds the tile for entries[index] in a favorites row, with select and open actions cached in
 * the composer slots.
 */
class ItemRowFactory(
    val entries: List<FavoriteEntry>,
    val scale: Float,
    val focusedIndex: Int,
    val row: FavoriteRow,
    val onOpen: X4.c_2,
    val preferences: SharedPreferences,
    val onSaved: X4.c_2,
    val focusRequesters: Map<String, Any?>,
    val focusedState: Q.W_2,
    val selectionState: Q.W_2
) : kotlin.jvm.internal.m_2(4), X4.g_2 {

    override fun f(o1: Any?, o2: Any?, o3: Any?, o4: Any?): Any? {
        val itemScope = o1 as x.a_2
        val index = (o2 as Number).toInt()
        val composer = o3 as Q.o_2
        val changed = (o4 as Number).toInt()
        var dirty: Int
        // When changed leaves the scope bits (6) or index bits (0x30) at zero, they are filled
        // from composer.h or composer.f: 4 or 32 when it reports a change, 2 or 16 otherwise.
        if ((changed and 6) == 0) {
            dirty = (if (composer.h(itemScope)) 4 else 2) or changed
        } else {
            dirty = changed
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or if (composer.f(index)) 32 else 16
        }
        if (composer.R(dirty and 1, (dirty and 0x93) != 146)) {
            val entry = entries[index]
            composer.a0(1387633051)
            val focusedIndex = this.focusedIndex
            var modifier: c0.r_2 = c0.o_2.b
            val row = this.row
            // Only the tile at focusedIndex gets the focus requester for row.key.
            if (index == focusedIndex) {
                val focusRequesters = this.focusRequesters
                modifier = androidx.compose.ui.focus.a_2.b(modifier, FavoriteTiles.focusRequesterFor(row.key, focusRequesters))
            }
            val rowChanged = composer.j(row)
            val indexBits = (dirty and 0x70) xor 0x30
            // The select action is rebuilt only when the row or the index has changed, or when the
            // slot is still empty.
            val selectChanged = rowChanged or (indexBits > 32 && composer.f(index) || (dirty and 0x30) == 32)
            var selectAction = composer.O()
            val empty = Q.k_2.a
            if (selectChanged || selectAction === empty) {
                val focusedState = this.focusedState
                selectAction = FavoriteSelectAction(row, index, focusedState)
                composer.k0(selectAction)
            }
            val onSelect = selectAction as X4.a_2
            // The open action also depends on entry, onOpen, preferences and onSaved, so a change
            // to any of them rebuilds it.
            val openChanged = composer.j(row) or
                !((indexBits <= 32 || !composer.f(index)) && (dirty and 0x30) != 32) or
                composer.j(entry) or composer.h(onOpen) or composer.j(preferences) or composer.h(onSaved)
            var openAction = composer.O()
            if (openChanged || openAction === empty) {
                val onSaved = this.onSaved
                val selectionState = this.selectionState
                val onOpen = this.onOpen
                val preferences = this.preferences
                val action = FavoriteOpenAction(row, index, entry, onOpen, preferences, onSaved, selectionState)
                composer.k0(action)
                openAction = action
            }
            val onOpenTile = openAction as X4.a_2
            FavoriteTiles.FavoriteTile(entry, scale, modifier, onSelect, onOpenTile, composer, 0)
            // Closes the group opened for this item.
            composer.q(false)
        } else {
            composer.U()
        }
        return I4.n_2.a
    }
}

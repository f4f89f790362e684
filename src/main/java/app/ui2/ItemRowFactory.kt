/*
 * Composes one favorite tile for a lazy-list index. It takes the entry at that index, attaches a
 * focus requester only when the index is the focused one, and passes remembered select and open
 * actions to FavoriteTiles.FavoriteTile. The select action is the first remembered slot and the
 * open action the second. Each is rebuilt only when one of its inputs changes, so tiles keep the
 * same callbacks across recompositions.
 */
package app.ui2

import android.content.SharedPreferences

class ItemRowFactory(
    val entries: List<FavoriteEntry>,
    val scale: Float,
    val focusedIndex: Int,
    val row: FavoriteRow,
    val onOpen: X4.c_2,
    val preferences: SharedPreferences,
    val onSaved: X4.c_2,
    val focusRequesters: Map<String, Any?>,
    val focusedState: MutableState,
    val selectionState: MutableState
) : kotlin.jvm.internal.m_2(4), X4.g_2 {

    override fun f(o1: Any?, o2: Any?, o3: Any?, o4: Any?): Any? {
        val itemScope = o1 as x.a_2
        // index must lie inside entries, or the lookup below throws.
        val index = (o2 as Number).toInt()
        val composer = o3 as Composer
        val changed = (o4 as Number).toInt()
        var dirty: Int
        if ((changed and 6) == 0) {
            dirty = (if (composer.changed(itemScope)) 4 else 2) or changed
        } else {
            dirty = changed
        }
        // When the caller has not already said, bit 32 marks the index changed and bit 16
        // unchanged.
        if ((changed and 0x30) == 0) {
            dirty = dirty or if (composer.changed(index)) 32 else 16
        }
        if (composer.shouldExecute((dirty and 0x93) != 146, dirty and 1)) {
            val entry = entries[index]
            composer.startReplaceGroup(1387633051)
            val focusedIndex = this.focusedIndex
            var modifier: Modifier = Modifier
            val row = this.row
            // Only the focused tile gets a focus requester, looked up by row.key in
            // focusRequesters.
            if (index == focusedIndex) {
                val focusRequesters = this.focusRequesters
                modifier = focusRequester(modifier, FavoriteTiles.focusRequesterFor(row.key, focusRequesters))
            }
            val rowChanged = composer.changedInstance(row)
            val indexBits = (dirty and 0x70) xor 0x30
            // The select action is rebuilt when the row instance changes or the index is reported
            // or found changed.
            val selectChanged = rowChanged or (indexBits > 32 && composer.changed(index) || (dirty and 0x30) == 32)
            var selectAction = composer.rememberedValue()
            val empty = Composer.Empty
            if (selectChanged || selectAction === empty) {
                val focusedState = this.focusedState
                selectAction = FavoriteSelectAction(row, index, focusedState)
                composer.updateRememberedValue(selectAction)
            }
            val onSelect = selectAction as X4.a_2
            // The open action also depends on the entry, onOpen, preferences and onSaved, so a
            // change to any of them replaces it.
            val openChanged = composer.changedInstance(row) or
                !((indexBits <= 32 || !composer.changed(index)) && (dirty and 0x30) != 32) or
                composer.changedInstance(entry) or composer.changed(onOpen) or composer.changedInstance(preferences) or composer.changed(onSaved)
            var openAction = composer.rememberedValue()
            if (openChanged || openAction === empty) {
                val onSaved = this.onSaved
                val selectionState = this.selectionState
                val onOpen = this.onOpen
                val preferences = this.preferences
                val action = FavoriteOpenAction(row, index, entry, onOpen, preferences, onSaved, selectionState)
                composer.updateRememberedValue(action)
                openAction = action
            }
            val onOpenTile = openAction as X4.a_2
            FavoriteTiles.FavoriteTile(entry, scale, modifier, onSelect, onOpenTile, composer, 0)
            composer.endReplaceGroup()
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }
}

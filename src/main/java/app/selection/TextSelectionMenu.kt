/*
 * Builds and updates a text-selection action mode menu from nullable callbacks. populateMenu adds
 * an item for each callback that is set. refreshMenu adds or removes items so they match the
 * current callbacks. handleItemClick runs the callback for the clicked id and finishes the mode.
 */
package app.selection

import app.browser.ActionCallback
import host.ActionHost
import state.ActionState
import android.os.Build
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem

class TextSelectionMenu(
    val owner: ActionHost
) {
    var state = ActionState.Default

    var copyAction: (() -> Unit)? = null
    var pasteAction: ActionCallback? = null
    var cutAction: (() -> Unit)? = null
    var selectAllAction: ActionCallback? = null
    var autofillAction: ActionCallback? = null

    companion object {
        fun addMenuItem(menu: Menu, action: SelectionAction) {
            val id = action.itemId
            val order = action.order
            val string = when (action) {
                SelectionAction.Copy -> android.R.string.copy
                SelectionAction.Cut -> android.R.string.cut
                SelectionAction.Paste -> android.R.string.paste
                SelectionAction.SelectAll -> android.R.string.selectAll

                SelectionAction.Autofill ->
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O) {
                        // the app's own autofill label
                        2131689476
                    } else {
                        android.R.string.autofill
                    }
            }
            val item = menu.add(Menu.NONE, id, order, string)
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
        }
        fun updateMenuItem(
            menu: Menu,
            action: SelectionAction,
            callback: (() -> Unit)?
        ) {
            val id = action.itemId
            // Adds an item that has a callback but no menu entry and removes an entry whose
            // callback is gone, so repeated refreshes leave the menu unchanged.
            val haveCallback = callback != null
            val item = menu.findItem(id) != null
            if (haveCallback && !item) {
                addMenuItem(menu, action)
            } else if (!haveCallback && item) {
                menu.removeItem(id)
            }
        }
    }

    fun handleItemClick(
        mode: ActionMode?,
        item: MenuItem?
    ): Boolean {
        // A null item throws here. Ids 0 to 4 select copy, paste, cut, select all and autofill;
        // any other id returns false and leaves the mode open.
        val action = item!!.itemId
        var callback: (() -> Unit)? = null
        if (action == 0) {
            callback = copyAction
        } else if (action == 1) {
            callback = pasteAction
        } else if (action == 2) {
            callback = cutAction
        } else if (action == 3) {
            callback = selectAllAction
        } else if (action == 4) {
            callback = autofillAction
        } else {
            return false
        }
        // A known id whose callback is null still finishes the mode and returns true.
        callback?.invoke()
        mode?.finish()
        return true
    }

    fun populateMenu(mode: ActionMode?, menu: Menu?) {
        if (menu == null)
            throw IllegalArgumentException(
                "onCreateActionMode requires a non-null menu"
            )
        if (mode == null)
            throw IllegalArgumentException(
                "onCreateActionMode requires a non-null mode"
            )

        if (copyAction != null) {
            addMenuItem(menu, SelectionAction.Copy)
        }
        if (pasteAction != null) {
            addMenuItem(menu, SelectionAction.Paste)
        }
        if (cutAction != null) {
            addMenuItem(menu, SelectionAction.Cut)
        }
        if (selectAllAction != null) {
            addMenuItem(menu, SelectionAction.SelectAll)
        }
        // Unlike the other four items, autofill also needs SDK O or later.
        if (
            autofillAction != null &&
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
        ) {
            addMenuItem(menu, SelectionAction.Autofill)
        }
    }

    fun refreshMenu(
        mode: ActionMode?,
        menu: Menu?
    ): Boolean {
        // Leaves the menu untouched and returns false if either argument is null; otherwise it
        // syncs all five items and returns true.
        if (mode == null || menu == null) return false

        updateMenuItem(menu, SelectionAction.Copy, copyAction)
        updateMenuItem(menu, SelectionAction.Paste, pasteAction)
        updateMenuItem(menu, SelectionAction.Cut, cutAction)
        updateMenuItem(menu, SelectionAction.SelectAll, selectAllAction)
        updateMenuItem(menu, SelectionAction.Autofill, autofillAction)

        return true
    }
}

package app.ui2

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

// Moves focus to the most recent menu entry, or to the selected tab's menu.
class MenuNavigator(
    val menuActions: Map<String, FocusRequester>,
    val selectedTab: MutableState<String>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        delay(120)
        val id = RecentIds.currentId
        // A recent id is used only if it has a menu entry; otherwise the key is menu: plus the
        // selected tab.
        val key = id?.takeIf() { it in menuActions.keys }
            ?: "menu:${selectedTab.value}"
        // A missing key is skipped and a failed request is swallowed.
        runCatching { menuActions[key]?.requestFocus() }
    }
}

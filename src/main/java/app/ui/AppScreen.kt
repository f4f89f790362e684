package app.ui

import androidx.compose.runtime.MutableState
import app.ui2.TvScreens
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** A screen of the TV shell, named by its [key] (e.g. the key of a home tile). */
data class AppScreen(val key: String)

/**
 * Opens the screen [key]: [screen] gets it and [selectedIndex] is cleared, so the new screen
 * starts with nothing selected. Both states are written from [scope] (the UI's scope).
 */
fun TvScreens.ObserveSelection(
    scope: CoroutineScope,
    selectedIndex: MutableState<Int?>,
    screen: MutableState<AppScreen?>,
    key: String,
) {
    scope.launch {
        screen.value = AppScreen(key)
        selectedIndex.value = null
    }
}

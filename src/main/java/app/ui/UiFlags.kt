package app.ui

import kotlinx.coroutines.flow.MutableStateFlow

/** App-wide UI flags. */
object UiFlags {
    /** A flag that stays null until it is first settled; the app then sets it to false. */
    val state = MutableStateFlow<Boolean?>(null)
}

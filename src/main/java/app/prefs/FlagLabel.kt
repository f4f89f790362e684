package app.prefs

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import app.ui.MenuButtonLambda

/**
 * The label of a settings button that shows the setting's current value (MenuButtonLambda): kind 1
 * the screensaver face, 2 the family profile in use, 3 the sleep timer. Reading [state] here
 * recomposes the label when the value changes.
 */
@Composable
fun FlagLabel(state: State<*>, kind: Int) {
    MenuButtonLambda(state, kind).invoke(Unit, currentComposer, 0)
}

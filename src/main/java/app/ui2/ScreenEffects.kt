package app.ui2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import app.ui.AppState

/**
 * The effects a full screen has on the app: showing it counts as use, so the idle clock (after
 * which the screensaver face comes on) starts again when it opens and when it closes.
 */
@Composable
fun ScreenEffects() {
    DisposableEffect(Unit) {
        AppState.startedAt = System.currentTimeMillis()
        onDispose { AppState.startedAt = System.currentTimeMillis() }
    }
}

package app.ui2

import androidx.compose.runtime.mutableStateOf
import java.util.concurrent.Executors
import kotlinx.coroutines.asCoroutineDispatcher

/**
 * Initial values for remembered dialog flags and lazy defaults. Kinds 0, 1 and 3 start a dialog
 * flag closed (mutableStateOf(false)): the sleep timer, key bindings and startup logo dialogs of
 * the settings dialog. Kind 12 is the library preload dispatcher (AppsViewModel.defaults): one
 * daemon thread, so a preload never keeps the app alive.
 */
class DefaultFactory(val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0, 1, 3 -> mutableStateOf(false)
        12 -> Executors.newSingleThreadExecutor(NamedThreadFactory(0)).asCoroutineDispatcher()
        else -> throw IllegalArgumentException("DefaultFactory: no initial value for kind $kind")
    }
}

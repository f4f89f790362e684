package app.ui2

import androidx.compose.runtime.MutableState

/**
 * Hands each value it receives to [state]: the progress or message callbacks of the downloads
 * and loads (kind 8: the genre of a camera page load, 9: the player's message, 18: the AppHub
 * download progress, 24: the test version download's status); SettingsContentLambda's text fields
 * call it TextChangeAction (23) and ValueChangeAction (10): the typed text becomes the field's text.
 */
class RetryCallback(private val state: MutableState<*>, private val kind: Int) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        (state as MutableState<Any?>).value = value
    }
}

package app.ui2

import androidx.compose.runtime.MutableState

/** A one-line field's onValueChange: the typed text becomes the value of [state] (the field's text). */
class ValueChangeAction(private val state: MutableState<Any?>, val kind: Int) : (String) -> Unit {
    override fun invoke(text: String) {
        state.value = text
    }
}

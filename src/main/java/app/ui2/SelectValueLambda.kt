package app.ui2

import androidx.compose.runtime.MutableState

/**
 * Click action that selects [value] in [state]. Kind 3 selects a genre, stored as a NUL character,
 * "genre:" and the genre name, so it can't be taken for a folder or tab key; any other kind stores
 * the value itself.
 */
class SelectValueLambda(
    private val value: String,
    private val state: MutableState<Any?>,
    val kind: Int,
) : () -> Unit {
    override fun invoke() {
        state.value = if (kind == 3) "\u0000genre:$value" else value
    }
}

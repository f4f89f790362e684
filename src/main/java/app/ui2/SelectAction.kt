package app.ui2

import androidx.compose.runtime.MutableState

/** Click action that makes [name] the selected entry of [selection]. */
class SelectAction(
    private val name: String,
    private val selection: MutableState<Any?>,
    val kind: Int,
) : () -> Unit {
    override fun invoke() {
        selection.value = name
    }
}

package app.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** A preset chip's click (ContentBlock kind 1): selects [label] unless the row is [disabled]. */
class PresetClick(
    private val label: String,
    private val scope: CoroutineScope,
    private val disabled: State<*>,
    private val selection: MutableState<Any?>,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        if (disabled.value == true) return
        scope.launch { selection.value = label }
    }
}

package app.actions

import androidx.compose.runtime.MutableState

/**
 * The pull-to-refresh action: marks the refresh as started by pulling ([pulled] becomes true,
 * until the screen sees the reload end) and runs [onRefresh]. [kind] is the lambda group's case.
 */
class RefreshAction(
    private val onRefresh: () -> Unit,
    private val pulled: MutableState<Boolean>,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        pulled.value = true
        onRefresh()
    }
}

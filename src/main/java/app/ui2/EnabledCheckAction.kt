package app.ui2

import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState

/**
 * The snapshot check AppListLoader waits on (kind 1): true once the list has arrived or the load
 * stamp has moved on from [startedAt] (a newer load took over).
 */
class EnabledCheckAction(
    val startedAt: Long,
    val loadState: MutableState<*>,
    val stampState: MutableLongState,
    val kind: Int,
) : () -> Boolean {
    override fun invoke(): Boolean = loadState.value != null || stampState.longValue != startedAt
}

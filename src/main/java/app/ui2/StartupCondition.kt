package app.ui2

import kotlin.coroutines.Continuation

/**
 * The condition StartupLoader waits for: the live TV state has been set (is no longer null).
 * [kind] and [completion] are the arity and continuation of the lambda it replaces; neither is used.
 */
class StartupCondition(private val kind: Int, private val completion: Continuation<*>?) : suspend (Any?) -> Boolean {
    override suspend fun invoke(value: Any?): Boolean = value != null
}

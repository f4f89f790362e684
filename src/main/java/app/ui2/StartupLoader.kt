/*
 * Suspends until the live TV state flow emits a value the condition accepts.
 */
package app.ui2

import app.livetv.LiveTvState
import kotlinx.coroutines.flow.first

class StartupLoader {
    suspend fun run(): Any? = LiveTvState.state.first(StartupCondition(2, null))
}

package app.ui2

import app.livetv.LiveTvConfig
import kotlinx.coroutines.flow.first

class StartupLoader {
    /**
     * Suspends until a state value satisfies StartupCondition, then returns that value.
     */
    suspend fun run(): Any? = LiveTvConfig.state.first(StartupCondition(2, null))
}

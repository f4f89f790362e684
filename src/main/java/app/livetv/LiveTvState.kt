package app.livetv

import kotlinx.coroutines.flow.MutableStateFlow

/** State of the live TV screen that other screens wait on or set. */
object LiveTvState {
    /**
     * The live TV flag FlagWriterCoroutine stores (boxed Boolean); null until it has been set, and
     * StartupLoader waits for it to be set.
     */
    @JvmField
    val state = MutableStateFlow<Boolean?>(null)
}

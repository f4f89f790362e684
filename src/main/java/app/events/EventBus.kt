package app.events

import kotlinx.coroutines.flow.MutableSharedFlow

/** The app's one screen event bus: a SharedEventBus, and its [events] flow for collectors. */
object EventBus {
    @JvmField
    val bus = SharedEventBus()

    @Suppress("UNCHECKED_CAST")
    val events: MutableSharedFlow<Any?>
        get() = bus.events as MutableSharedFlow<Any?>
}

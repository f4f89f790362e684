package app.events

/** An event one screen posts on the SharedEventBus for another to act on. */
interface ScreenEvent

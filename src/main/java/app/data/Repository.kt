package app.data

/** A source of data that is loaded on demand (blocking work, run off the main thread). */
interface Repository {
    /** Loads the data; null when there is nothing to load. */
    fun load(): Any?
}

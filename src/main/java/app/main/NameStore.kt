package app.main

/** The name the viewer typed, and what was last derived from it ([cached], cleared on a new name). */
object NameStore {
    @Volatile
    var name: String = ""

    @Volatile
    var cached: Any? = null
}

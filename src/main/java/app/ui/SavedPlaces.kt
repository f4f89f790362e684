package app.ui

/** A place that can be opened on the map by its [id]; [key] is what SavedPlaces remembers it by. */
data class SavedPlace(val id: String, val name: String) {
    fun key(): String = "place:$id"
}

/** The places opened last, most recent first, each once; kept while the app runs. */
object SavedPlaces {
    private val recent = ArrayList<String>()

    val keys: List<String>
        get() = synchronized(recent) { recent.toList() }

    /** Moves [key] to the front of the saved places (at most 20 are kept). */
    fun savePlace(key: String) {
        synchronized(recent) {
            recent.remove(key)
            recent.add(0, key)
            while (recent.size > 20) recent.removeAt(recent.lastIndex)
        }
    }
}

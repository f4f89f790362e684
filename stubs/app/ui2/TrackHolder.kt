// Stand-in for R8-merged library classes that TaskRunner kind 3 reaches under names the recovery made
// up (TrackHolder, Host); the library can't be identified. They keep the state kind 3 reads and writes.
package app.ui2

class TrackHolder(val holder: Holder) {
    class Holder(val target: Screen)

    class Screen(val details: Details) {
        var lastText: String? = null
    }

    class Details(val player: Service) {
        var flag = false
        var refreshes = 0

        fun refresh() {
            refreshes++
        }
    }

    class Service {
        val state = State()
    }

    class State {
        val cache = HashMap<String, Any?>()
    }
}

/** Reads one header (null when there is none) and names the unit it belongs to. */
interface Host {
    fun read(): Any?

    fun id(): String
}

package app.shared

/**
 * Text shared into the app (e.g. typed on the phone remote): [current] is the latest text and
 * [listener], when set, is told about each new one.
 */
object SharedText {
    @Volatile
    var current: String = ""

    @Volatile
    var listener: ((String) -> Unit)? = null
}

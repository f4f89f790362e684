package data

/** The chips of ContentBlock's preset row (kind 1). No file of the app names any; none is listed. */
object Presets {
    val items: List<Any?> = emptyList()
}

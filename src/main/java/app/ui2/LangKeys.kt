package app.ui2

/** The language key last chosen in the filter row (StateUpdater2 kind 0); null before any choice. */
object LangKeys {
    var selected: String? = null
}

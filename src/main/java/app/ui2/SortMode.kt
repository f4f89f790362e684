package app.ui2

/** The order the film list is shown in; [label] is its name on the sort chip. */
enum class SortMode(val label: String) {
    Newest("Newest"),
    AToZ("A\u2013Z"),
}

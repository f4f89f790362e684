package app.feed

/** The sections of the CP24-style screen whose content can be chosen. */
enum class SectionKind(val label: String) {
    Band("Band"),
    Boxes("Boxes"),
    Line("Line"),
    Middle("Middle"),
}

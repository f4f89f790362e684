package app.feed

/** The parts of the channel box whose look can be chosen: the player size and four spots. */
enum class SettingsSection(val title: String, val options: List<String>) {
    Size("Size", SectionSettings.percentOptions.keys.toList()),
    Spot1("Spot 1", SectionSettings.sectionNames),
    Spot2("Spot 2", SectionSettings.sectionNames),
    Spot3("Spot 3", SectionSettings.sectionNames),
    Spot4("Spot 4", SectionSettings.sectionNames),
}

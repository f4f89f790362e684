package app.feed

/** The parts of "My Screen" beside the channel; the ticker along the bottom always stays. */
enum class ScreenSlot(val title: String, val defaultValue: Category) {
    Side("Beside the channel", Category.Clock),
    Under("Under the channel", Category.Stories),
    Corner("Corner of the channel", Category.Empty),
}

package app.feed

/** The boxes of the news screen: three beside the player and two under it. */
enum class PageEntry(val label: String, val defaultValue: Category) {
    RightTop("Right, top", Category.Clock),
    RightCenter("Right, middle", Category.Markets),
    RightBottom("Right, bottom", Category.Prayers),
    Under("Under the player", Category.Currencies),
    Info("Under the player, right", Category.Empty),
    ;

    /** What the box can show, in the order a press steps through them. */
    val options: List<Category> get() = Category.entries
}

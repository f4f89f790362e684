package app.feed

/** The bottom line of the news screen: the ticker alone, or the currency board and the ticker. */
enum class BottomBarTab(val label: String) {
    Ticker("Ticker"),
    Both("Currency rates and ticker"),
}

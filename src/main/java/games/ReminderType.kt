package games

/**
 * How a game's stored number reads in its summary (GameStatsStore.getSummary): a best score, a
 * best move count, or a number of wins.
 */
enum class ReminderType {
    Percentage,
    Counter,
    Boolean,
}

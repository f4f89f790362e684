package app.ui

/** One side of a live match: its [team] code, [score] text, extra [info] (overs) and whether it bats now. */
data class Side(val team: String, val score: String, val info: String, val isLive: Boolean)

/** The live match MatchParser finds: its two sides and the status line. */
data class Score(val teams: List<Side>, val statusText: String)

package app.feed

/** One named time of the day's prayer times: the prayer's [name] and its [time] as "HH:mm". */
data class PairItem(val name: String, val time: String)

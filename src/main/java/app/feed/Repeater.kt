package app.feed

/** The showings of a scheduled channel's programmes (ChannelCache) over a day. */
object Repeater {
    /** One showing: the programme's [title], its [start] time and how many more times it airs today. */
    data class Event(val title: String, val start: Long, val moreToday: Int)
}

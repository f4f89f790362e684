package app.activity.helpers

/** Viewing time of one channel on one day, with the channel's name, country, group and category. */
class ChannelStat(
    val name: String,
    val country: String,
    val group: String,
    val category: String,
    var seconds: Long,
)

package app.activity.helpers

/** Viewing time of one programme on one day: its title, station id and show. */
class ProgrammeStat(
    val title: String,
    val station: String,
    val show: String,
    var seconds: Long,
)

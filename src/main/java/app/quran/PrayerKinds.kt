package app.quran

/** The ways of computing prayer times (fajr and isha sun angles). */
enum class CalculationMethod {
    Mwl,
    Isna,
    Egypt,
    UmmAlQura,
    Karachi,
}

/** The five daily prayers. */
enum class Bookmark {
    Fajr,
    Zuhr,
    Asr,
    Maghrib,
    Isha;

    companion object {
        @JvmField
        val all: List<Bookmark> = entries.toList()
    }
}

/** How a prayer time is announced: not at all, with a message, or with the azan. */
enum class Importance {
    Off,
    Message,
    Azan,
}

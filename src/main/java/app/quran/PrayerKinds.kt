package app.quran

/** The ways of computing prayer times (fajr and isha sun angles), with their English and Urdu names. */
enum class CalculationMethod(@JvmField val nameRes: String, @JvmField val summaryRes: String) {
    Mwl("Muslim World League", "\u0645\u0633\u0644\u0645 \u0648\u0631\u0644\u0688 \u0644\u06cc\u06af"),
    Isna("ISNA (North America)", "\u0627\u0633\u0646\u0627 (\u0634\u0645\u0627\u0644\u06cc \u0627\u0645\u0631\u06cc\u06a9\u06c1)"),
    Egypt("Egyptian General Authority", "\u0645\u0635\u0631\u06cc \u062c\u0646\u0631\u0644 \u0627\u062a\u06be\u0627\u0631\u0679\u06cc"),
    UmmAlQura("Umm al-Qura, Makkah", "\u0627\u0645 \u0627\u0644\u0642\u0631\u06cc\u0670\u060c \u0645\u06a9\u06c1"),
    Karachi("University of Islamic Sciences, Karachi", "\u062c\u0627\u0645\u0639\u06c1 \u0639\u0644\u0648\u0645 \u0627\u0633\u0644\u0627\u0645\u06cc\u06c1\u060c \u06a9\u0631\u0627\u0686\u06cc"),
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

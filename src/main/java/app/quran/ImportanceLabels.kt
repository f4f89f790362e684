package app.quran

// The names of the announcement choices in English and in Urdu, for the prayer settings chips.

val Importance.englishLabel: String
    get() = when (this) {
        Importance.Off -> "Off"
        Importance.Message -> "Message"
        Importance.Azan -> "Azan"
    }

val Importance.arabicLabel: String
    get() = when (this) {
        Importance.Off -> "\u0628\u0646\u062f"
        Importance.Message -> "\u067e\u06cc\u063a\u0627\u0645"
        Importance.Azan -> "\u0627\u0630\u0627\u0646"
    }


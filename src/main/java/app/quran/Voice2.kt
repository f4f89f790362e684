package app.quran

/** A voice the namaz recitations can be heard in; its id is kept under "namaz_voice". */
data class Voice2(val voiceId: String, val nameEn: String, val nameUr: String) {
    companion object {
        /** The voices to choose from; "hamed" is the one used until another is chosen. */
        @JvmField
        val all: List<Voice2> = listOf(Voice2("hamed", "Hamed", "\u062d\u0627\u0645\u062f"))
    }
}

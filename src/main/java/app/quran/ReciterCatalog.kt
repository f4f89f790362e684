package app.quran

/** The reciters read from the bundled list, kept once read so later view models reuse them. */
object ReciterCatalog {
    @JvmField
    var cache: List<Reciter>? = null
}

package app.core

/** Values chosen for the home tiles' options, keyed "<tile>/<option>". */
object TileSettings {

    /** The value chosen under [key] in [picked], or [defaultValue] when none was chosen. */
    @JvmStatic
    fun valueFor(picked: Map<*, *>, key: String, defaultValue: String): String =
        picked[key] as? String ?: defaultValue
}

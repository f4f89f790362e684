package app.feed

/** The settings screens' reads of the stored app settings and favourites. */
object AppSettings {
    /** The chosen option values by key, as they are now. */
    @JvmStatic
    fun snapshot(): Map<String, String> = AppSettings2.settingsStore.value

    /**
     * Reads the option values stored in AppSettings2.prefs into its settings map and returns
     * them; without preferences the map stays as it is.
     */
    @JvmStatic
    fun loadSettings(): Map<String, String> {
        val stored = AppSettings2.prefs?.all ?: return snapshot()
        val values = stored.mapNotNull { (key, value) -> (value as? String)?.let { key to it } }.toMap()
        AppSettings2.settingsFlow.value = values
        return values
    }

    /** The keys of the favourites (FavoritesStore), in a new list. */
    @JvmStatic
    fun favorites(): ArrayList<String> = ArrayList(FavoritesStore.favoriteKeys.value)
}

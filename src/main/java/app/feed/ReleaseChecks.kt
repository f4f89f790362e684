package app.feed

/** The app's own playlists that the library loads after the viewer's saved ones. */
object ReleaseChecks {
    /** The MTA playlist, and in the owner's test mode the demo channels as well. */
    fun builtInPlaylists(testMode: Boolean): List<Playlist> =
        listOf(Playlist("MTA", PlaylistSource.MTA_URL)) + if (testMode) listOf(Playlist("Demo channels", "sample")) else emptyList()

    /** Built-in sources read through the kept copy, so the library still fills when offline. */
    val cachedSources: Set<String> = setOf(PlaylistSource.MTA_URL)
}

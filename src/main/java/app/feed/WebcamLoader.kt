package app.feed

/** The cam catalog of [this] source (WebcamLoader): the remote one, else the bundled one. */
suspend fun PlaylistSource.loadCatalog(): CamCatalog? = WebcamLoader(this).load()

class WebcamLoader(private val repository: PlaylistSource) {

    suspend fun load(): CamCatalog? {
        val remoteUrl = "https://cams.example/webcams.json"

        // Tries the cached remote catalog first, then the bundled asset. Returns null if both
        // fail.
        return runCatching {
            DestinationCatalog.parseCatalog(repository.fetchCached(remoteUrl, remoteUrl))
        }.getOrNull() ?: runCatching {
            val jsonText = repository.appContext.assets.open("webcams.json")
                .bufferedReader()
                .use { it.readText() }
            DestinationCatalog.parseCatalog(jsonText)
        }.getOrNull()
    }
}

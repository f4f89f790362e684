package app.feed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads the country sections of the channel catalogue (what FeedCatalogue.allLanguageSections
 * holds once they are loaded) through [source], the app's playlist source, once one is given.
 */
object FeedLoader {
    @Volatile
    var source: PlaylistSource? = null

    /** The sections, read again through [source]; the ones already known while there is none. */
    suspend fun load(): List<LanguageSection> {
        val playlists = source ?: return FeedCatalogue.allLanguageSections
        val sections = withContext(Dispatchers.IO) { playlists.countries() }
        FeedCatalogue.allLanguageSections = sections
        return sections
    }
}

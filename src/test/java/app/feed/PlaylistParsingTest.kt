/*
 * Feeds literal text to PlaylistSource's two parsers and compares what they return. parseM3u turns
 * #EXTINF lines, their #EXTVLCOPT options and the URL after them into channels. parsePlaylists
 * picks playlist addresses out of a catalogue written as a Markdown table, HTML rows or a Markdown
 * list.
 */
package app.feed

import org.junit.Assert.assertEquals
import org.junit.Test

/** How playlists and the catalogue of playlists are read. */
class PlaylistParsingTest {
    @Test
    fun anM3uEntryTakesItsAttributesItsOptionsAndTheGroupOfItsPlaylist() {
        val channels = PlaylistSource.parseM3u(
            """
            #EXTM3U
            #EXTINF:-1 tvg-id="Geo.pk" tvg-logo="https://tv.example/geo.png" tvg-language="Urdu;English" tvg-country="PK" group-title="News, Pakistan",Geo News, HD
            #EXTVLCOPT:http-user-agent=Box/2
            #EXTVLCOPT:http-referrer=https://geo.example/
            https://tv.example/live/geo/index.m3u8
            #EXTINF:-1,No group
            https://tv.example/live/plain.m3u8
            https://tv.example/live/without-info.m3u8
            """.trimIndent(),
            groupFallback = "World",
        )
        // Only URLs preceded by an #EXTINF line become channels, so 2 of the 3 URLs count.
        assertEquals(2, channels.size)
        // Only the first of the semicolon-separated languages is kept, and the country comes back
        // in lower case.
        val geo = channels[0]
        // The title may hold a comma, and so may a quoted attribute.
        assertEquals(listOf("Geo News, HD", "Geo.pk", "https://tv.example/geo.png", "Urdu", "pk", "News, Pakistan", "Box/2", "https://geo.example/"),
            listOf(geo.name, geo.tvgId, geo.logo, geo.language, geo.country, geo.group, geo.userAgent, geo.referrer))
        // Without group-title the playlist's name stands in; options don't carry over to the next entry.
        assertEquals(listOf("No group", "World", null), listOf(channels[1].name, channels[1].group, channels[1].userAgent))
    }

    @Test
    fun theCatalogueListsEachLineWithAPlaylistAddressUnderItsFirstCell() {
        // The header and separator rows hold no address and give nothing. The guide.xml line has
        // an address, but not an .m3u or .m3u8 one.
        val playlists = PlaylistSource.parsePlaylists(
            """
            | Category | Channels | Playlist |
            | -------- | -------- | -------- |
            | News | 3 | `https://tv.example/playlists/world.m3u` |
            <tr><td>Pakistan</td><td>28</td><td><code>https://iptv.example/countries/pk.m3u</code></td></tr>
            - [Urdu](https://iptv.example/languages/urd.m3u8)
            A line with https://iptv.example/guide.xml is no playlist.
            """.trimIndent(),
        )
        // Each playlist is named after its line's first cell or link text, in the order the lines
        // appear.
        assertEquals(
            listOf(
                Playlist("News", "https://tv.example/playlists/world.m3u"),
                Playlist("Pakistan", "https://iptv.example/countries/pk.m3u"),
                Playlist("Urdu", "https://iptv.example/languages/urd.m3u8"),
            ),
            playlists,
        )
    }
}

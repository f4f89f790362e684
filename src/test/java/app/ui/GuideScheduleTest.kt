/*
 * Unit-tests the guide's schedule rules without an activity. FaceList.buildSchedule merges EPG
 * windows, locked-channel grids and cached channel loops into ReminderEntry lists for a time
 * range, and CacheLoadAll orders the rows. ChannelFetcher.fetchLocked and fetchEpg are tested
 * against StandInServer, and ReminderStorage.toggleEntry adds and removes reminders. The tests
 * write to shared objects (ChannelCache, EpgCache, ReminderStorage), and reset() clears them after
 * each test so one test's stored schedule, cached index or reminders cannot reach the next. Times
 * are built from a fixed day so the expected entries do not depend on the clock.
 */
package app.ui

import androidx.compose.runtime.mutableStateOf
import app.feed.Channel
import app.feed.ChannelCache
import app.feed.ChannelRef
import app.feed.ChannelSchedule
import app.feed.EpgCache
import app.feed.fetchEpg
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import standin.StandInServer

/** The guide's rules: how a channel's programmes are built, ordered, fetched and reminded. */
class GuideScheduleTest {
    private val hour = 3_600_000L
    /**
     * 1_800_000_000_000 ms is floored to a whole multiple of 86_400_000 ms (one day), so day lands
     * on the midnight at or before that instant. Every expected entry is an exact offset from it.
     */
    private val day = 1_800_000_000_000L / 86_400_000L * 86_400_000L // a UTC midnight

    /**
     * Both EpgCache fields are nulled, the timestamped index and its key set, so the next fetchEpg
     * starts with nothing cached.
     */
    @After
    fun reset() {
        ChannelCache.state.value = emptyMap()
        ReminderStorage.entries.value = emptyList()
        EpgCache.cache = null
        EpgCache.cachedKeys = null
    }

    @Test
    fun aChannelsProgrammesComeFromTheEpgWindowsByTvgIdOverlappingTheRangeOnceInOrder() {
        val news = ReminderEntry("News", day + 2 * hour, day + 3 * hour)
        val late = ReminderEntry("Late", day + 5 * hour, day + 6 * hour)
        // Two regions repeat News for A.uk and list A.uk's shows out of start order. They also
        // hold a show for B.uk and one that ends at day + 2 h.
        val windows = mapOf(
            "uk" to ScheduleResult(day, "guide/uk.json", arrayListOf("A.uk" to late, "A.uk" to news, "B.uk" to ReminderEntry("Other", day + 2 * hour, day + 4 * hour))),
            "uk2" to ScheduleResult(day, "guide/uk.json", arrayListOf("A.uk" to news, "A.uk" to ReminderEntry("Ended", day, day + 2 * hour))),
        )
        val channel = Channel("A", "https://tv.example/a.m3u8", tvgId = "A.uk")
        // With range 2 h–6 h, News (2–3 h) appears once although two windows list it, and Late
        // (5–6 h) follows it by start. Ended (0–2 h) ends exactly at the range start and is
        // dropped, and B.uk's show fails the tvgId match.
        assertEquals(listOf(news, late), FaceList.buildSchedule(channel, windows, day + 2 * hour, day + 6 * hour, emptyMap<String, Any>()))
        // A show ending as the range starts, or starting as it ends, is out.
        assertEquals(listOf(news), FaceList.buildSchedule(channel, windows, day + 2 * hour, day + 5 * hour, emptyMap<String, Any>()))
        // A channel with no tvgId finds nothing in the windows and gets an empty list, not an
        // error.
        assertEquals(emptyList<ReminderEntry>(), FaceList.buildSchedule(Channel("C", "https://tv.example/c.m3u8"), windows, day, day + 6 * hour, emptyMap<String, Any>()))
    }

    @Test
    fun aLockedChannelsDayRunsItsEntriesBackToBackAndAClipLeavesAGap() {
        // Durations are in seconds. Morning takes 0–3600 s and the untitled 600 s clip is skipped,
        // which leaves a gap. Trailers then starts at 4200 s (day + 1 h + 600_000 ms) and ends
        // 1800 s later, at day + 1 h + 2_400_000 ms.
        val grid = ChannelData(day, "2027-01-15", listOf(ChannelEntry(3600, "a", "Morning"), ChannelEntry(600, "c", null), ChannelEntry(1800, "b", "Trailers")))
        val channel = Channel("Locked", "https://tv.channels.example/channel/locked/x/index.m3u8", tvgId = "A.uk")
        val windows = mapOf("uk" to ScheduleResult(day, "p", arrayListOf("A.uk" to ReminderEntry("Epg", day, day + hour))))
        // The locked grid wins over the EPG.
        assertEquals(
            listOf(ReminderEntry("Morning", day, day + hour), ReminderEntry("Trailers", day + hour + 600_000L, day + hour + 2_400_000L)),
            FaceList.buildSchedule(channel, windows, day, day + 3 * hour, mapOf(channel.url to listOf(grid))),
        )
    }

    @Test
    fun aScheduledChannelWalksItsLoopFromMidnightAndALiveProgrammeRunsToTheEndOfItsDay() {
        val programs = listOf(
            ChannelRef("p1", "Cartoons", "https://v/1", "show", false, 5400L, null),
            ChannelRef("ad", "Ad", "https://v/ad", "ad", false, 60L, null),
            ChannelRef("p2", "Film", "https://v/2", "show", false, 3600L, null),
        )
        ChannelCache.store("main", ChannelSchedule("main", "kids", "Kids", "1", null, "UTC", null, null, 0, emptyList(), programs, emptyList()))
        // The range starts at 1 h, but the loop is still walked from midnight. So the first
        // Cartoons (0:00–1:30) overlaps it and is kept, and the last (2:30–4:00) runs past the
        // range end.
        val kids = Channel("Kids", "mychannel://kids")
        // 1.5 h and 1 h in turn from midnight, the ad left out: Cartoons 0:00, Film 1:30, Cartoons 2:30.
        assertEquals(
            listOf(ReminderEntry("Cartoons", day, day + 5_400_000L), ReminderEntry("Film", day + 5_400_000L, day + 9_000_000L), ReminderEntry("Cartoons", day + 9_000_000L, day + 14_400_000L)),
            FaceList.buildSchedule(kids, emptyMap<String, Any>(), day + hour, day + 3 * hour, emptyMap<String, Any>()),
        )
        // Storing again under the same key replaces the loop with a single live programme of zero
        // length.
        ChannelCache.store("main", ChannelSchedule("main", "kids", "Kids", "1", null, "UTC", null, null, 0, emptyList(), listOf(ChannelRef("l", "Live Desk", "https://v/l", "show", true, 0L, null)), emptyList()))
        // A range of 20 h–23 h still yields one entry that covers the whole day, day to day + 24
        // h.
        assertEquals(listOf(ReminderEntry("Live Desk", day, day + 24 * hour)), FaceList.buildSchedule(kids, emptyMap<String, Any>(), day + 20 * hour, day + 23 * hour, emptyMap<String, Any>()))
    }

    /**
     * The cast below is unchecked: the value CacheLoadAll builds is invoked as a suspend lambda on
     * runBlocking's scope.
     */
    @Suppress("UNCHECKED_CAST")
    @Test
    fun theRowsTakeTheListsAtHandBuildTheOthersAndPutScheduledThenListedThenEmptyChannels() = runBlocking {
        ChannelCache.store("main", ChannelSchedule("main", "kids", "Kids", "1", null, "UTC", null, null, 0, emptyList(), listOf(ChannelRef("p", "Cartoons", "https://v/1", "show", false, 3600L, null)), emptyList()))
        val empty = Channel("Empty", "https://tv.example/e.m3u8")
        val listed = Channel("Listed", "https://tv.example/l.m3u8", tvgId = "L.uk")
        val cached = Channel("Cached", "https://tv.example/c.m3u8")
        val kids = Channel("Kids", "mychannel://kids")
        val show = ReminderEntry("Show", day, day + hour)
        val windows = mutableStateOf<Any?>(mapOf("uk" to ScheduleResult(day, "p", arrayListOf("L.uk" to show))))
        // The second argument hands Cached a ready list keyed by its url. Listed has to be built
        // from the EPG state, and Empty has neither.
        val rows = (CacheLoadAll(listOf(empty, listed, cached, kids), mapOf(cached.url to listOf(show)), day, windows, mutableStateOf<Any?>(emptyMap<String, Any>()), null)
            as suspend CoroutineScope.() -> List<Pair<Channel, List<ReminderEntry>>>).invoke(this)
        // Scheduled (Kids), then EPG-listed (Listed), then given lists (Cached), with the channel
        // that has no programmes last, whatever the input order.
        assertEquals(listOf(kids, listed, cached, empty), rows.map { it.first })
        assertEquals(listOf(show), rows[1].second)
        assertEquals(listOf(show), rows[2].second)
        assertEquals(3, rows[0].second.size)
    }

    @Test
    fun aLockedChannelsDayKeepsTitledVideosCutAtTheirSeparatorsWithTheirSlot() {
        StandInServer.start()
        // The key is formatted in ChannelFetcher's own time zone with a fixed locale. That way it
        // names the same day the fetcher serves, even when the machine's zone is on a different
        // date.
        val dayKey = SimpleDateFormat("yyyy-MM-dd", Locale.US).apply { timeZone = ChannelFetcher.timeZone }.format(Date())
        val grid = ChannelFetcher.fetchLocked(day, "trailers", dayKey)!!.grid
        assertEquals("\u2605 Morning \u00b7 Coming Soon", grid[0].title)
        // A clip has no title; trailers have theirs on the trailers channel; an ad has no video.
        assertNull(grid[1].title)
        assertEquals("Trailer Hour", grid[2].title)
        assertNull(grid[3].title)
        assertEquals("\u2605 Festival \u00b7 Festival Picks", grid[4].title)
        // The grid's seconds add up to exactly one day, clips and ads included.
        assertEquals(86_400, grid.sumOf { it.seconds })
        // A day with no grid gives null instead of an empty grid.
        assertNull(ChannelFetcher.fetchLocked(day, "trailers", "1999-01-01"))
    }

    @Test
    fun theEpgIndexIsKeptForAnHourAndFetchedAgainOnceItsRegionsAreForgotten() = runBlocking {
        StandInServer.start()
        // The index is 10 minutes old and its keys are still known, so fetchEpg returns the cached
        // map without asking the server.
        EpgCache.cachedKeys = setOf("old")
        EpgCache.cache = System.currentTimeMillis() - 10 * 60_000L to mapOf("old" to "guide/old.json")
        assertEquals(mapOf("old" to "guide/old.json"), fetchEpg())
        // Forgetting the keys forces a fetch even though the timestamp is fresh. After the fetch,
        // cachedKeys holds the regions that came back.
        EpgCache.cachedKeys = null
        assertEquals(mapOf("pk" to "guide/pk.json", "uk" to "guide/uk.json"), fetchEpg())
        assertEquals(setOf("pk", "uk"), EpgCache.cachedKeys)
        // With the keys set but the timestamp two hours old, the index is past its hour and is
        // fetched again.
        EpgCache.cache = System.currentTimeMillis() - 2 * hour to mapOf("old" to "guide/old.json")
        assertEquals(mapOf("pk" to "guide/pk.json", "uk" to "guide/uk.json"), fetchEpg())
    }

    @Test
    fun aReminderIsToggledByItsChannelAndStartAndTheListStaysInStartOrder() {
        val late = Reminder("u", "A", 1, "Late", day + 2 * hour, day + 3 * hour)
        val early = Reminder("v", "B", 2, "Early", day + hour, day + 2 * hour)
        // toggleEntry returns true when it adds a reminder and false when it removes one.
        assertTrue(ReminderStorage.toggleEntry(late))
        assertTrue(ReminderStorage.toggleEntry(early))
        // Early was added second but comes first, because the list is kept sorted by start.
        assertEquals(listOf(early, late), ReminderStorage.entryFlow.value)
        // Another title at the same channel and start is the same reminder.
        assertFalse(ReminderStorage.toggleEntry(late.copy(title = "Renamed")))
        assertEquals(listOf(early), ReminderStorage.entryFlow.value)
    }
}

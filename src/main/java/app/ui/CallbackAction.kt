/*
 * Packs several unrelated click handlers into one zero-argument function object. Each constructor
 * stores its arguments in the untyped fields channel, details and selected. invoke then casts them
 * back according to caseIndex. Three constructors leave keyed false and feed the when in invoke.
 * The (caseIndex, first, second) constructor sets keyed, so invoke hands off to invokeKeyed, whose
 * case numbers are a separate set. The fields are fixed at construction, so an instance always
 * runs the same branch, and a wrong argument type shows up only when invoked, as a
 * ClassCastException.
 */
package app.ui

import app.feed.Channel
import app.feed.ChannelCache
import app.feed.SearchCategory
import app.feed.ChannelSource
import app.feed.Place
import app.feed.Programme
import app.feed.SearchResult
import app.feed.WeatherSettings
import app.ui2.RecentIds
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import app.player.Station
import app.player.StreamPlayer

/** Click callbacks shared by several screens; [caseIndex] picks which one runs. */
@Suppress("UNCHECKED_CAST")
class CallbackAction : () -> Unit {
   /**
    * Fixed per instance. Which set of cases it indexes depends on keyed, so 4 is a tab pick in
    * invokeKeyed but a search-result pick in invoke.
    */
   private val caseIndex: Int
   /**
    * The three Any? slots change role per case. In case 1, channel is a callback, details the
    * Station and selected the StreamPlayer. In case 4 of invoke, channel is the SearchResult.
    */
   private val details: Any?
   private val channel: Any?
   private val selected: Any?

   /** Set by the (caseIndex, first, second) constructor, whose cases invokeKeyed runs. */
   private val keyed: Boolean

   /**
    * Always runs case 3: it sets the selected state to false, then passes channel to onSelect.
    */
   constructor(onSelect: (Channel) -> Unit, channel: Channel, selected: MutableState<Any?>) {
      caseIndex = 3
      details = onSelect
      this.channel = channel
      this.selected = selected
      keyed = false
   }

   /**
    * caseIndex is stored unchecked, so the caller must pick a case whose casts match two
    * MutableState arguments.
    */
   constructor(channel: Any?, selected: MutableState<Any?>, details: MutableState<Any?>, caseIndex: Int) {
      this.caseIndex = caseIndex
      this.channel = channel
      this.selected = selected
      this.details = details
      keyed = false
   }

   /**
    * Fits cases whose slots are not all states, such as case 1: a callback, a Station and a
    * StreamPlayer.
    */
   constructor(channel: Any?, details: Any?, selected: Any?, caseIndex: Int) {
      this.caseIndex = caseIndex
      this.channel = channel
      this.details = details
      this.selected = selected
      keyed = false
   }

   /**
    * The case comes first here and has its own meaning (see invokeKeyed): 4 selects a tab
    * (first = the tab, second = the state holding the selected tab), 6 picks a user (first =
    * onUserSelect, second = the user), 9 makes a place the weather's place and then runs a
    * callback (first = the place, second = the callback), 10 picks a place (first = onPlaceSelect,
    * second = the place).
    */
   constructor(caseIndex: Int, first: Any?, second: Any?) {
      this.caseIndex = caseIndex
      this.channel = first
      this.details = second
      this.selected = null
      keyed = true
   }

   /**
    * Reached only when keyed is true. Any case other than 4, 6, 9 and 10 throws
    * IllegalArgumentException instead of falling through.
    */
   private fun invokeKeyed() {
      when (caseIndex) {
         4 -> (details as MutableState<Any?>).value = channel
         6 -> (channel as (Any?) -> Any?).invoke(details)
         9 -> {
            // The weather place is set before the callback runs, so the callback already sees the
            // new place.
            WeatherSettings.pick(channel as Place)
            (details as () -> Any?).invoke()
         }
         10 -> (channel as (Any?) -> Any?).invoke(details as Place)
         else -> throw IllegalArgumentException("Unknown keyed CallbackAction case $caseIndex")
      }
   }

   override fun invoke() {
      // Keyed instances never reach the when below, so their case numbers cannot collide with
      // these.
      if (keyed) return invokeKeyed()
      when (caseIndex) {
         0 -> {
            val state = selected as MutableState<Any?>
            // Channel and programme go into one state as a Pair, so observers get both in a single
            // update.
            state.value = Pair(channel as Channel, details as Programme)
         }
         1 -> {
            val player = selected as StreamPlayer
            (channel as () -> Any?).invoke()
            val station = details as Station
            // The play/stop toggle follows the station's own isPlaying flag, not the player's
            // fields.
            if (station.isPlaying) {
               player.stop()
            } else {
               val url = station.url
               val title = station.title
               // The pending watchdog is cancelled and the old stream released before any field is
               // overwritten. The previous item's start time, item, metadata, artwork and error
               // are then cleared so none of them carry over to the new station.
               player.handler.removeCallbacks(player.watchdog)
               player.release()
               player.url = url
               player.title = title
               player.startedAt = 0L
               player.currentItem = null
               player.metadata = null
               player.artwork = null
               player.errorMessage = null
               // Every candidate stream for the station, tried in order
               val urls: Iterable<String> = StreamPlayer.candidateUrls(url)
               // Each candidate is paired with the station url: a url with candidates a and b
               // gives [(url, a), (url, b)], and candidateIndex 0 starts at the first.
               player.candidates = urls.map { Pair(url, it) }
               player.candidateIndex = 0
               val listener = player.onStatusChange
               if (listener != null) {
                  // The listener is told null before playback starts, so it sees a reset status.
                  listener.invoke(null)
               }
               // The watchdog starts and the session is activated before playCurrent plays
               // candidate 0.
               player.startWatchdog()
               player.session.setActive(true)
               player.playCurrent()
            }
         }
         2 -> {
            val target = channel as Channel
            // The url is marked true in the map and the selection cleared only when preload
            // returns non-null. On null nothing changes.
            if (ChannelCache.preload(target) != null) {
               (details as SnapshotStateMap<Any?, Any?>).put(target.url, true)
               (selected as MutableState<Any?>).value = null
            }
         }
         3 -> {
            val state = selected as MutableState<Any?>
            state.value = false
            (details as (Channel) -> Any?).invoke(channel as Channel)
         }
         4 -> {
            val state = selected as MutableState<Any?>
            val result = channel as SearchResult
            val title = result.title
            val subtitle = result.subtitle
            // Label is the title, then a middle dot and the subtitle only if the subtitle is not
            // blank. Title Radio with subtitle Live gives "Radio · Live", and a subtitle of spaces
            // gives just "Radio".
            state.value = title + (if (!subtitle.isBlank()) " \u00b7 " + subtitle else "")
            (details as MutableState<Any?>).value = result.item
         }
         5 -> {
            val state = selected as MutableState<Any?>
            state.value = (channel as SearchCategory).name
            (details as MutableState<Any?>).value = null
         }
         else -> {
            // Default for every other non-keyed case, including 6 and above, so channel must be a
            // ChannelSource. Its url goes into both the state and RecentIds.currentUrl, and the
            // pending source and details state are cleared.
            val state = selected as MutableState<Any?>
            val source = channel as ChannelSource
            state.value = source.url
            RecentIds.currentUrl = source.url
            (details as MutableState<Any?>).value = null
            RecentIds.pendingSource = null
         }
      }
   }
}

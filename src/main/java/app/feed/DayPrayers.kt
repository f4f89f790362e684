package app.feed

import android.app.Application
import app.quran.Bookmark
import app.quran.PrayerUtils
import app.quran.SettingsRepository

/** Today's five prayer times of the place of the prayer settings, as "HH:mm", in order. */
data class DayPrayers(val items: List<PairItem>) {
    /** The day's prayers, as the Home screen reads them. */
    val prayers: List<PairItem> get() = items

    companion object {
        /** The application, set when MainActivity starts; the prayer settings are read from it. */
        @JvmField
        var app: Application? = null
    }
}

/**
 * Today's prayer times for the tiles and widgets (SettingsRepository's calculation for the saved
 * place); null before the app has started or while no place is known.
 */
fun fetchDayPrayers(): DayPrayers? {
    val app = DayPrayers.app ?: return null
    val times = SettingsRepository(app).prayerTimes(0, System.currentTimeMillis()) ?: return null
    return DayPrayers(Bookmark.all.map { PairItem(it.name, PrayerUtils.formatTime(times.timeOf(it))) })
}

/** The keys of the saved favourites (FavoritesStore), once their preferences are open. */
fun loadSet(): Set<String>? =
    FavoritesStore.cachedPrefs?.getStringSet("keys", null)?.toSet()

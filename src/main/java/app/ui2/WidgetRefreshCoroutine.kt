package app.ui2

import android.content.Context
import app.feed.LibraryCounter

// Refreshes the library title count for the given context.
internal suspend fun widgetRefreshCoroutine(context: Context) {
    // Any exception from the refresh reaches the caller uncaught.
    LibraryCounter.refreshTitleCount(context)
}

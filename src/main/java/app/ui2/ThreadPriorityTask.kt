package app.ui2

import app.feed.OwnerChannelsLoader
import kotlinx.coroutines.coroutineScope

/** Records the current thread id and lowers its priority before loading. */
private suspend fun AppsViewModel.threadPriorityTask(): Any? {
    // The thread id is stored before the priority change.
    AppsViewModel.threadPriority = android.os.Process.myTid()
    // 10 is Android's background priority. If setting it fails, loading still goes ahead.
    runCatching { android.os.Process.setThreadPriority(10) }
    return coroutineScope(OwnerChannelsLoader(true, settingsRepository, null))
}

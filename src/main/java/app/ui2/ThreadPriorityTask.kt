package app.ui2

import app.feed.Channel
import app.feed.OwnerChannelsLoader
import app.feed.Playlist
import kotlinx.coroutines.coroutineScope

/** Records the current thread id and lowers its priority before loading. */
internal suspend fun AppsViewModel.threadPriorityTask(): List<Pair<Playlist, List<Channel>>> {
    // The thread id is stored before the priority change.
    AppsViewModel.loaderThreadId = android.os.Process.myTid()
    // 10 is Android's background priority. If setting it fails, loading still goes ahead.
    runCatching { android.os.Process.setThreadPriority(10) }
    return coroutineScope { OwnerChannelsLoader(true, playlistSource).load(this) }
}

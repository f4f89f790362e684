/*
 * Downloads the audio for the Zuhr and Fajr bookmarks, skipping any whose file already exists and
 * is larger than 10000 bytes. Each download streams into a ".part" file that is then renamed onto
 * the target.
 */
package app.quran

import java.io.File
import java.net.HttpURLConnection
import java.net.URL

class AudioPrefetcher(private val repository: SettingsRepository) {
    suspend fun run() {
        // distinct() makes two bookmarks that share the same audio download only once.
        listOf(repository.audioFor(Bookmark.Zuhr), repository.audioFor(Bookmark.Fajr)).distinct().forEach { b ->
            val f = repository.audioFile(b)
            // Already downloaded
            if (f.exists() && f.length() > 10000) return@forEach
            // A failed download is swallowed here, so the loop still tries the next item.
            runCatching {
                val target = repository.audioFile(b)
                target.parentFile?.mkdirs()
                // An interrupted transfer stays in the .part file, so it cannot pass the size
                // check as finished.
                val tmp = File(target.path + ".part")
                val conn = (URL(b.url).openConnection() as HttpURLConnection).apply {
                    connectTimeout = 15000; readTimeout = 30000
                    setRequestProperty("User-Agent", "IqraQuran-Android/1.0")
                }
                conn.inputStream.use { inp -> tmp.outputStream().use { inp.copyTo(it) } }
                tmp.renameTo(target)
            }
        }
    }
}

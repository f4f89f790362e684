package app.effects

import java.io.File

/**
 * Clears old files out of a cache [folder] (kind 4: the browse pictures): every file not changed
 * for a week is deleted. Run once on the cache's executor when the folder is set up.
 */
class CacheCleanup(val kind: Int, val folder: File) : Runnable {
    override fun run() {
        val cutoff = System.currentTimeMillis() - 7L * 24 * 60 * 60 * 1000
        folder.listFiles()?.forEach { if (it.isFile && it.lastModified() < cutoff) it.delete() }
    }
}

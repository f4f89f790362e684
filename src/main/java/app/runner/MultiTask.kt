/*
 * Runs one deferred job chosen by kind against a target whose type depends on that kind, so a
 * mismatched target fails with a ClassCastException at run time. The jobs show a review dialog,
 * upload queued reviews from shared preferences, tear down a spherical view's video surface, or
 * return a channel number from an activity. Any unmatched kind loads emoji font metadata and
 * reports the outcome through the loader's callback.
 */
package app.runner

import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Typeface
import android.os.Trace
import androidx.core.graphics.TypefaceCompat
import androidx.core.graphics.TypefaceCompatUtil
import androidx.emoji2.text.FontRequestEmojiCompatConfig
import androidx.emoji2.text.MetadataRepo
import androidx.media3.exoplayer.video.spherical.SphericalGLSurfaceView
import app.activity.helpers.RatingDialog
import com.livetv.app.MainActivity
import com.livetv.app.WebChannelActivity
import org.json.JSONArray
import java.net.HttpURLConnection
import java.net.URL

class MultiTask(
    val kind: Int,
    val target: Any,
) : Runnable {

    override fun run() {
        when (kind) {
            REVIEW_DIALOG -> {
                val activity = target as MainActivity
                // Skips the dialog once the activity is finishing or destroyed, since it can no
                // longer host one.
                if (!activity.isFinishing && !activity.isDestroyed) {
                    RatingDialog.showReviewDialog(activity)
                }
            }
            UPLOAD_REVIEWS -> uploadPendingReviews()
            RELEASE_SURFACE -> {
                val holder = target as SphericalGLSurfaceView
                val surface = holder.surface
                if (surface != null) {
                    for (session in holder.videoSurfaceListeners) {
                        session.onVideoSurfaceDestroyed(surface)
                    }
                }
                holder.surfaceTexture?.release()
                surface?.release()
                // Clearing both fields makes a second run a no-op, because the null surface skips
                // the listeners and both release calls.
                holder.surfaceTexture = null
                holder.surface = null
            }
            SEND_CHANNEL_RESULT -> {
                val activity = target as WebChannelActivity
                val intent = Intent().putExtra("number", activity.channelNumber)
                activity.deliverResult(intent, 4)
            }
            else -> { // font loading
                val loader = target as FontRequestEmojiCompatConfig.FontRequestMetadataLoader
                // Returns from run early when no callback is registered, since nothing would
                // receive the result.
                synchronized(loader.mLock) {
                    if (loader.mCallback == null) return
                }
                try {
                    val result = loader.retrieveFontInfo()
                    if (result.resultCode == 2) {
                        synchronized(loader.mLock) {}
                    }
                    if (result.resultCode != 0) {
                        throw RuntimeException("fetchFonts result is not OK. (" + result.resultCode + ")")
                    }
                    // The trace sections are nested, and each beginSection has its own finally
                    // with endSection, so the sections stay balanced even when a step throws.
                    val build = try {
                        Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
                        Trace.beginSection("TypefaceCompat.createFromFontInfo")
                        val buildTypeface = try {
                            TypefaceCompat.createFromFontInfo(loader.mContext, null, arrayOf(result), Typeface.NORMAL)
                        } finally {
                            Trace.endSection()
                        }
                        val byteBuffer = TypefaceCompatUtil.mmap(loader.mContext, null, result.uri)
                        // Building the metadata repo needs both the typeface and the memory-mapped
                        // font file; if either is null, the job takes the failure path.
                        if (byteBuffer == null || buildTypeface == null) {
                            throw RuntimeException("Unable to open file.")
                        }
                        try {
                            Trace.beginSection("EmojiCompat.MetadataRepo.create")
                            MetadataRepo.create(buildTypeface, byteBuffer)
                        } finally {
                            Trace.endSection()
                        }
                    } finally {
                        Trace.endSection()
                    }
                    // The callback is read again under the lock and null-checked, so a callback
                    // cleared during loading is skipped; cleanUp runs on both the success and
                    // failure paths.
                    synchronized(loader.mLock) {
                        loader.mCallback?.onLoaded(build)
                    }
                    loader.cleanUp()
                } catch (t: Throwable) {
                    synchronized(loader.mLock) {
                        loader.mCallback?.onFailed(t)
                    }
                    loader.cleanUp()
                }
            }
        }
    }

    // Posts the stored reviews and keeps the ones that were not accepted for a later run.
    private fun uploadPendingReviews() {
        val prefs = target as SharedPreferences
        // Holding the RatingDialog lock across the whole read, post and write keeps two uploads
        // that take it from interleaving and losing each other's updates.
        synchronized(RatingDialog) {
            val arr = runCatching { JSONArray(prefs.getString("pending", "[]")) }.getOrDefault(JSONArray())
            val remaining = JSONArray()
            for (i in 0 until arr.length()) {
                val reviewJson = arr.optString(i)
                val responseCode = runCatching {
                    val conn = URL("https://firestore.googleapis.com/v1/projects/YOUR_PROJECT_ID/databases/(default)/documents/appReviews?key=YOUR_API_KEY").openConnection() as HttpURLConnection
                    conn.requestMethod = "POST"
                    conn.doOutput = true
                    conn.connectTimeout = 15000
                    conn.readTimeout = 15000
                    conn.setRequestProperty("Content-Type", "application/json")
                    conn.outputStream.use { it.write(reviewJson.toByteArray()) }
                    conn.responseCode.also { conn.disconnect() }
                }.getOrDefault(0)
                // A 2xx or 400 response drops the review: 201 or 400 discards it, while 0, 403 or
                // 500 keeps it for the next run.
                if (responseCode !in 200..299 && responseCode != 400) {
                    remaining.put(reviewJson)
                }
            }
            if (remaining.length() == 0) {
                prefs.edit().remove("pending").apply()
            } else {
                prefs.edit().putString("pending", remaining.toString()).apply()
            }
        }
    }

    /**
     * Any kind not listed here, such as 4 or -1, falls through to the font loading branch.
     */
    companion object {
        const val RELEASE_SURFACE = 0
        const val REVIEW_DIALOG = 1
        const val UPLOAD_REVIEWS = 2
        const val SEND_CHANNEL_RESULT = 3
    }
}

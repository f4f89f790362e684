/*
 * Performs one action chosen by kind, and run casts the untyped target and value to the types that
 * kind expects. Kinds 1 and 2 store a new video size or input format on the player and notify its
 * listeners or analytics, kind 3 swaps a spherical view's surface, and kind 4 submits a saved
 * report. Kind 5 downloads an update and posts a kind 6 runnable carrying the Result to the UI
 * thread. There, any kind other than 0 to 5 shows the outcome and opens the package installer.
 */
package app.net

import android.content.Intent
import android.content.SharedPreferences
import android.graphics.SurfaceTexture
import android.view.Surface
import androidx.core.content.FileProvider
import androidx.media3.common.Format
import androidx.media3.common.Player
import androidx.media3.common.VideoSize
import androidx.media3.common.util.ListenerSet
import androidx.media3.exoplayer.DecoderReuseEvaluation
import androidx.media3.exoplayer.ExoPlayerImpl
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.exoplayer.video.VideoRendererEventListener
import androidx.media3.exoplayer.video.spherical.SphericalGLSurfaceView
import app.activity.helpers.AppConfig
import app.player.ComponentHolder
import app.rescue.RescueSupport
import com.livetv.app.RescueActivity
import java.io.File

class RescueActionRunnable(
        val kind: Int,
        val target: Any?,
        val value: Any?
) : Runnable {

    /**
     * Set only by the secondary constructor and passed to onVideoInputFormatChanged, and null for
     * runnables built with the primary constructor.
     */
    private var reuseEvaluation: DecoderReuseEvaluation? = null

    // Stores a new frame header on the player. (kind = 2)
    constructor(m: VideoRendererEventListener.EventDispatcher, l1: Format, extra: DecoderReuseEvaluation?) : this(2, m, l1) {
        reuseEvaluation = extra
    }

    override fun run() {
        when (kind) {
            0 -> {
                ((target as ComponentHolder).callback as PlaybackHolder).output.javaClass
            }
            1 -> {
                val context = target as VideoRendererEventListener.EventDispatcher
                val trackList = value as VideoSize
                val player = (context.listener as ExoPlayerImpl.ComponentListener).player
                player.videoSize = trackList
                player.listeners.sendEvent(25, ListenerSet.Event<Player.Listener> { it.onVideoSizeChanged(trackList) })
            }
            2 -> {
                val context = target as VideoRendererEventListener.EventDispatcher
                val frameHeader = value as Format
                val player = (context.listener as ExoPlayerImpl.ComponentListener).player
                player.videoFormat = frameHeader
                val analytics = player.analyticsCollector
                // The event time is built from the media period currently being read.
                val eventTime = analytics.generateEventTime(analytics.mediaPeriodQueueTracker.readingMediaPeriod)
                analytics.sendEvent(eventTime, 1017, ListenerSet.Event<AnalyticsListener> { it.onVideoInputFormatChanged(eventTime, frameHeader, reuseEvaluation) })
            }
            3 -> {
                target as SphericalGLSurfaceView
                val surfaceTexture = value as SurfaceTexture
                val oldSurfaceTexture = target.surfaceTexture
                val oldSurface = target.surface

                // The new surface is published on the view and sent to every listener before the
                // old texture and surface are released, so listeners switch over first.
                val newSurface = Surface(surfaceTexture)
                target.surfaceTexture = surfaceTexture
                target.surface = newSurface

                for (session in target.videoSurfaceListeners) {
                    session.onVideoSurfaceCreated(newSurface)
                }

                oldSurfaceTexture?.release()
                oldSurface?.release()
            }
            4 -> {
                target as String
                val p = value as SharedPreferences
                // The stored report is removed only when submitReport returns true, and otherwise
                // it stays for a later attempt.
                if (AppConfig.submitReport(target)) p.edit().remove("report").apply()
            }
            5 -> {
                val target = target as RescueActivity
                val version = value as String
                // runCatching turns a thrown error into a failed Result, so the UI thread always
                // gets an outcome; the download itself runs on whichever thread calls run.
                val downloadedUpdate = runCatching { target.downloadUpdate(version) }
                target.runOnUiThread(RescueActionRunnable(6, target, downloadedUpdate))
            }
            else -> {
                val target = target as RescueActivity
                @Suppress("UNCHECKED_CAST")
                val result = value as Result<File>
                // Cleared before either outcome is shown, so a new update can be started after
                // success or failure.
                target.updateInProgress = false
                result.onSuccess { apk ->
                    target.status.text = "Press Install on the next screen, then Open."
                    RescueSupport.prepareInstall(target)
                    runCatching {
                        // The file is shared through the FileProvider authority made of the
                        // package name plus ".updates", and the read grant lets the installer open
                        // it; if the installer cannot be started, the error is shown in the status
                        // text instead of being thrown.
                        val uri = FileProvider.getUriForFile(target, "${target.packageName}.updates", apk)
                        target.startActivity(Intent(Intent.ACTION_VIEW)
                                .setDataAndType(uri, "application/vnd.android.package-archive")
                                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                                        or Intent.FLAG_ACTIVITY_NEW_TASK))
                    }.onFailure { installError ->
                        target.status.text = "The installer could not be opened (${installError.message})."
                    }
                }
                result.onFailure { downloadError ->
                    target.status.text = "Could not download it (${downloadError.message}). Check the internet and try again."
                }
            }
        }
    }
}

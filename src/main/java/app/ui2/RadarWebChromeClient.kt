/*
 * Configures a WebView chrome client per mode to supply a 1×1 bitmap as the video poster or to
 * send page console output to Logcat; other modes fall back to the platform defaults.
 */
package app.ui2

import android.graphics.Bitmap
import android.util.Log
import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient

/**
 * WebChromeClient for radar / video WebViews.
 * mode 0 = console messages logged under "Radar"
 * mode 1, 2 = blank 1×1 video poster
 */
class RadarWebChromeClient(val mode: Int) : WebChromeClient() {

    override fun getDefaultVideoPoster(): Bitmap? = when (mode) {
        1    -> Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)  // transparent 1×1
        2    -> Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
        else -> super.getDefaultVideoPoster()
    }

    /**
     * Returning true marks the console message as handled by this client.
     */
    override fun onConsoleMessage(msg: ConsoleMessage): Boolean = when (mode) {
        0 -> {
            Log.i("Radar", "${msg.message()} (${msg.sourceId()}:${msg.lineNumber()})")
            true
        }
        else -> super.onConsoleMessage(msg)
    }
}

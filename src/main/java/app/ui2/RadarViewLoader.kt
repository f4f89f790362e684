/*
 * Acts as a (Context) -> View factory for the radar: it reads a bundled HTML template, fills its
 * placeholders from the place, the dark flag and the background colour, and loads the result in a
 * WebView. The callback gets the WebView before it is returned. Any failure yields a blank View
 * and sets the status state, which the client handler also receives.
 */
package app.ui2

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import app.feed.Place
import games.WebViewClientHandler
import java.util.Locale

class RadarViewLoader(
    private val location: Place,
    private val dark: Boolean,
    private val background: Color,
    private val callback: (WebView) -> Unit,
    private val statusState: MutableState<Boolean>
) : (Context) -> View {
    override fun invoke(context: Context): View {
        return runCatching {
            // Locale.US keeps a dot separator, e.g. latitude 52.52 becomes 52.5200; dark picks
            // zoom 6 and mini 1, otherwise 7 and 0; masking with 0xFFFFFF drops alpha, so
            // 0xFF1A2B3C gives #1A2B3C.
            val html = context.assets.open("weather/radar.html")
                .bufferedReader().use { it.readText() }
                .replace("__LAT__", "%.4f".format(Locale.US, location.latitude))
                .replace("__LON__", "%.4f".format(Locale.US, location.longitude))
                .replace("__ZOOM__", if (dark) "6" else "7")
                .replace("__MINI__", if (dark) "1" else "0")
                .replace("__BG__", "#%06X".format(Locale.US, (background.toArgb() and 0xFFFFFF)))
            WebView(context).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                settings.javaScriptEnabled = true
                settings.domStorageEnabled = true
                isFocusable = false
                isFocusableInTouchMode = false
                setBackgroundColor(this@RadarViewLoader.background.toArgb())
                webChromeClient = RadarWebChromeClient(0)
                webViewClient = WebViewClientHandler(1, statusState)
                // The base URL gives the inline HTML an https origin against which its relative
                // URLs resolve.
                loadDataWithBaseURL(
                    "https://portal.example/weather/",
                    html,
                    "text/html",
                    "utf-8",
                    null
                )
                callback(this)
            }
        }.getOrElse {
            // Failures from the callback are caught too, since it runs inside runCatching.
            statusState.value = true
            View(context)
        }
    }
}

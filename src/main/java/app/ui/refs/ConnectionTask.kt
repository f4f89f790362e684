package app.ui.refs

import android.webkit.WebView

/**
 * Small jobs posted to the UI thread, chosen by [kind]. Kinds 6 and 7 run the queued task once
 * the text-to-speech engine has finished starting; kind 8 destroys a pop-up WebView after its
 * address has moved into the main view.
 */
class ConnectionTask(val kind: Int, val target: Any?) : Runnable {
    override fun run() {
        when (kind) {
            6, 7 -> (target as Function0<*>).invoke()
            8 -> (target as WebView).destroy()
            else -> throw IllegalArgumentException("Unknown ConnectionTask kind $kind")
        }
    }
}

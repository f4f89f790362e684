/*
 * When the dialog closes, stops the video and resumes the main web view unless the start page is
 * showing.
 */
package app.browser2

import android.content.DialogInterface
import android.widget.VideoView

class VideoDismissListener(private val view: VideoView, private val browser: BrowserActivity) : DialogInterface.OnDismissListener {
    override fun onDismiss(di: DialogInterface) {
        view.stopPlayback()
        if (!browser.isOnStartPage()) {
            browser.web.onResume()
        }
    }
}

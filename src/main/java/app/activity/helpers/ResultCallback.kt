/*
 * Handles a WebView script result in one of two ways chosen by kind. Kind 0 stores a caption
 * on/off flag. Any other kind goes back unless the result is exactly "true".
 */
package app.activity.helpers

import android.webkit.ValueCallback
import app.livetv.CaptionSettings
import com.livetv.app.WebChannelActivity

class ResultCallback(
    private val activity: WebChannelActivity,
    private val kind: Int,
) : ValueCallback<String> {

    override fun onReceiveValue(value: String?) {
        when (kind) {
            KIND_CAPTION_STATE -> {
                // Only a boolean script result updates the caption setting.
                if (value == "true" || value == "false") {
                    CaptionSettings.setCaptions(activity.applicationContext, value == "true")
                }
            }
            else -> {
                // A null or any other text counts as not true; an already finishing activity is
                // left alone.
                if (value != "true" && !activity.isFinishing) {
                    activity.onBackPressed()
                }
            }
        }
    }

    companion object {
        const val KIND_CAPTION_STATE = 0
    }
}

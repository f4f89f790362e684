package app.browser2

import android.content.DialogInterface
import android.content.Intent

class OpenIntentListener(
    val browser: BrowserActivity,
    val url: String?,
    val intent: Intent,
) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // When no app takes the intent, open secure links in the browser instead.
        if (runCatching { browser.startActivity(intent) }.isFailure) {
            val str = url
            if (str != null && str.startsWith(
                    "https://",
                    false
                )
            ) {
                browser.web.loadUrl(str)
            }
        }
    }
}

/*
 * Acts on find, translate and question dialogs for the page at url. The find buttons step through
 * matches and, 300 ms later, post a UiTask that carries the same url and a direction kind.
 */
package app.browser2

import android.content.DialogInterface
import android.net.Uri

internal class SearchDialogListener(
    val browser: BrowserActivity,
    val url: String,
    val kind: Int
) : DialogInterface.OnClickListener {

    override fun onClick(d: DialogInterface, which: Int) {
        when (kind) {
            0 -> {
                val p = browser.web
                // true searches forward; kind 1 below passes false to go backward and posts UiTask
                // kind 2.
                p.findNext(true)
                val p1 = browser.web
                p1.postDelayed(UiTask(browser, url, 1), 300L)
            }
            1 -> {
                val p = browser.web
                p.findNext(false)
                val p1 = browser.web
                p1.postDelayed(UiTask(browser, url, 2), 300L)
            }
            // The chosen language pair's first element becomes Google Translate's target language,
            // with the page url encoded as a parameter.
            2 -> browser.web.loadUrl("https://translate.google.com/translate?sl=auto&tl=" + (BrowserActivity.languages.get(which) as Pair<*, *>).first + "&u=" + Uri.encode(url))
            else -> browser.queueQuestion(url)
        }
    }
}

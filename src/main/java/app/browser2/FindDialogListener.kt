/*
 * Handles the OK press of a text-entry dialog by reading the trimmed input and acting by mode:
 * mode 0 queues it as a question for the browser, and any other mode searches the page for it.
 */
package app.browser2

import android.content.DialogInterface
import android.widget.EditText

class FindDialogListener(
    val input: EditText,
    val browser: BrowserActivity,
    val mode: Int,
) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (mode) {
            0 -> {
                val query = input.text.toString().trim()
                val question = if (query.length > 0) {
                    query
                } else {
                    null
                }
                question?.let { browser.queueQuestion(it) }
            }
            else -> {
                val term = input.text.toString().trim()
                if (term.isNotEmpty()) {
                    // The listener is set before findAllAsync so that the asynchronous match
                    // results reach it.
                    browser.web.setFindListener(FindResultListener(browser, term, 1))
                    browser.web.findAllAsync(term)
                    browser.findInPage(term)
                    return
                }
                return
            }
        }
    }
}

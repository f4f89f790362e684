/*
 * Handles a pick from a list dialog. In mode 0 the list shows the open tabs followed by a final
 * new-tab entry, and picking a tab opens a second dialog to go to or close that tab. In any other
 * mode each entry is a JSON object whose "u" field holds the address to open.
 */
package app.browser2

import android.app.AlertDialog
import android.content.DialogInterface
import org.json.JSONObject

class TabDialogListener(
    val browser: BrowserActivity,
    val tabs: ArrayList<Any>,
    val mode: Int,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (mode) {
            0 -> {
                // The entry after the last tab opens a new one.
                if (which == browser.tabs.size) {
                    browser.newTab()
                } else {
                    // tabs holds the labels and browser.tabs holds the views, so the two lists
                    // must line up index for index.
                    val view = browser.tabs[which]
                    val title = (tabs[which] as String).trim()
                    AlertDialog.Builder(
                        browser,
                        android.R.style.Theme_DeviceDefault_Dialog_Alert,
                    )          // Set a title for alert dialog.
                        .setTitle(title.removePrefix("▶").trim())
                        .setPositiveButton(
                            "Go to this tab",
                            WebViewClickListener(browser, view, 0),
                        )
                        .setNeutralButton("Close tab", WebViewClickListener(browser, view, 1))
                        .setNegativeButton("Cancel",  /* listener = */null)
                        .show()
                }
            }
            else -> {
                val uu = (tabs[which] as JSONObject).optString("u")
                browser.navigateTo(uu)
            }
        }
    }
}

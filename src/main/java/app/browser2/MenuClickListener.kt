/*
 * Handles list and button clicks for several dialogs, using kind to pick the dialog and which for
 * the chosen row. Kind 5 builds the engine picker (kind 0) and the clear confirmation (kind 1)
 * with new listeners of its own.
 */
package app.browser2

import android.app.AlertDialog
import android.content.DialogInterface
import android.widget.Toast

internal class MenuClickListener(val browser: BrowserActivity, val kind: Int) : DialogInterface.OnClickListener {

    override fun onClick(d: DialogInterface, which: Int) {
        when (kind) {
            0 -> {
                // The engine setting stores the row index, so it matches only while the order of
                // engines stays the same.
                browser.getSharedPreferences("browser", 0).edit().putInt("engine", which).apply()
                Toast.makeText(browser, "Searches use " + BrowserActivity.engines.get(which).first, 0).show()
            }
            1 -> {
                // Confirmed clearing runs both clearBrowsingData and clearHistory2.
                browser.clearBrowsingData()
                browser.clearHistory2()
            }
            2 -> browser.web.clearMatches()
            3 -> when (which) {
                0 -> browser.startVoiceSearch()
                // The keyboard is opened 150 ms later through DelayedAction kind 8, which focuses
                // the address box and asks the input method to show.
                1 -> browser.address.postDelayed(DelayedAction(browser, 8), 150L)
                else -> Toast.makeText(browser, "Open the Sofabeam app on your phone and type there. It goes into this box.", 1).show()
            }
            4 -> browser.clearHistory2()
            5 -> when (which) {
                0 -> {
                    val b = AlertDialog.Builder(browser, android.R.style.Theme_DeviceDefault_Dialog_Alert)
                        .setTitle("Search with")
                    val iterable: Iterable<Pair<*, *>> = BrowserActivity.engines
                    // engines is a Collection here only if its runtime type is one; otherwise the
                    // list starts at capacity 10.
                    val ss = ArrayList<String>(if (iterable is Collection<*>) iterable.size else 10)
                    for (engine in iterable) {
                        ss.add(engine.first as String)
                    }
                    b.setItems(ss.toTypedArray<CharSequence>(), MenuClickListener(browser, 0)).show()
                }
                1 -> AlertDialog.Builder(browser, android.R.style.Theme_DeviceDefault_Dialog_Alert)
                    .setTitle("Clear browsing data?")
                    .setMessage("History, cookies, sign-ins to websites and saved page files are deleted. Your ★ sites stay.")
                    .setPositiveButton("Clear", MenuClickListener(browser, 1)).setNegativeButton("Cancel", null).show()
            }
            else -> browser.playLesson(AssistantMatcher.guides.get(which) as Lesson)
        }
    }
}

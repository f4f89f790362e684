/*
 * Runs one of several posted UI jobs, chosen by the integer kind given at construction. Most kinds
 * read or change fields and views of the shared BrowserActivity directly, so they expect its views
 * to be laid out when they run. Kind 6 collects sent questions and hands them to the UI thread,
 * and kind 9 fills the activity's help and lesson caches only when they are still null.
 */
package app.browser2

import android.view.View
import android.view.inputmethod.InputMethodManager
import app.ui.TaskRunnable
import org.json.JSONObject

internal class DelayedAction(val browser: BrowserActivity, val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                // Kind 0 focuses the first start-page view tagged "video:0", or the address box
                // when there is no start view or no such tag.
                val n: View? = browser.start
                val v0 = n?.findViewWithTag<View>("video:0")
                val v = v0 ?: browser.address
                v.requestFocus()
            }
            1 -> {
                // On a 1920×1080 area the cursor lands at (960, 360): centred across, one third
                // down.
                browser.cursorX = browser.area.width.toFloat() / 2.0f
                browser.cursorY = browser.area.height.toFloat() / 3.0f
                browser.updateCursor()
            }
            2 -> {
                val sp = browser.getSharedPreferences("browser", 0)
                var nx = sp.getFloat("nexiX", -1.0f)
                var ny = sp.getFloat("nexiY", -1.0f)
                if (nx < 0.0f || ny < 0.0f) {
                    // no saved place yet: bottom right corner with a 28dp margin
                    val rootView = browser.root
                    nx = (rootView.width - browser.nexiView.width) - (28.0f * browser.resources.displayMetrics.density)
                    val rootView2 = browser.root
                    ny = (rootView2.height - browser.nexiView.height) - (28.0f * browser.resources.displayMetrics.density)
                    browser.moveNexi(nx.toFloat(), ny.toFloat(), false)
                } else {
                    // saved place is stored as a fraction of the free room
                    val rootView3 = browser.root
                    // A saved fraction of 0.5 on a 1920-wide root with a 120-wide Nexi gives x =
                    // 900.
                    browser.moveNexi(
                        nx * ((rootView3.width - browser.nexiView.width).toFloat()),
                        ny * ((browser.root.height - browser.nexiView.height).toFloat()),
                        false
                    )
                }
                // The greeting is shown only once, because the flag is written before the bubble
                // appears.
                if (!sp.getBoolean("nexiHello", false)) {
                    sp.edit().putBoolean("nexiHello", true).apply()
                    val msg = "Hi, I'm Nexi! Press 🦉 on the bar and tell me what to do, like \"open YouTube\" or \"full screen\"."
                    browser.showNexiBubble(msg, 9000L)
                }
            }
            3 -> browser.readPage()
            4 -> {
                if (!browser.isFinishing()) {
                    browser.showNexiBubble("Our team answered your question! Press 🦉 and pick My questions.", 12000L)
                }
            }
            5 -> {
                val animator = browser.cursor.animate().scaleX(1.0f)
                animator.scaleY(1.0f).setDuration(80L).start()
            }
            6 -> {
                // Any failure in ensureLogin becomes null, and then sent stays null instead of an
                // empty list.
                val qList: AssistantAccount? = runCatching { browser.ensureLogin() }.getOrNull()
                var sent: ArrayList<SentQuestion>? = null
                if (qList != null) {
                    val questions = browser.loadNexiQuestions()
                    // At most the first 20 stored ids are fetched; ids that fetchQuestion returns
                    // as null are skipped.
                    val ids = questions.take(20).toList()
                    sent = ArrayList()
                    for (it in ids) {
                        val q = AssistantMatcher.fetchQuestion(qList, it as String)
                        if (q != null) {
                            sent.add(q)
                        }
                    }
                }
                // The result, null or not, is passed to TaskRunnable kind 5 on the UI thread.
                browser.runOnUiThread(TaskRunnable(5, browser, sent))
            }
            7 -> browser.positionBubble()
            8 -> {
                browser.address.requestFocus()
                val service = browser.getSystemService("input_method")
                val mgr = service as? InputMethodManager
                mgr?.showSoftInput(browser.address, 0)
            }
            9 -> {
                // Each cache is filled only while it is null, so running this kind again does no
                // repeat work once both are set.
                if (browser.helpVideos == null) {
                    browser.loadHelpVideos()
                }
                if (browser.lessonIds == null) {
                    try {
                        val json = AssistantMatcher.httpGet("https://tv-portal.example/browser/videos/videos.json", null)
                        val vids = JSONObject(json).getJSONArray("videos")
                        val indices = 0 until vids.length()
                        // An IntRange is not a Collection, so the capacity here is always 10; the
                        // list grows as needed.
                        val capacity = (indices as Iterable<*>).let { if (it is Collection<*>) it.size else 10 }
                        val ids = ArrayList<String>(capacity)
                        for (v in indices) {
                            ids.add(vids.getJSONObject(v).getString("id"))
                        }
                        browser.lessonIds = ids.toSet()
                    } catch (e2: Throwable) {
                        // lesson ids stay unknown when the list can't be fetched
                    }
                }
            }
            10 -> browser.osd.visibility = View.GONE
            11 -> browser.flushNexiQueue()
            else -> browser.nexiBubble.visibility = View.GONE
        }
    }
}

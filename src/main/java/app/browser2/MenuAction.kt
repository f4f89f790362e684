/*
 * Runs one browser command per id when invoked, so a menu row or dialog can hold a ready-made
 * action as a no-argument function. Most ids forward to a single BrowserActivity method. A few
 * build dialogs, launch speech recognition, start a thread, or toggle and save the pointer
 * setting. Id 4 builds the overflow menu from more MenuAction instances, so picking a row calls
 * invoke again with that row's id. Ids 3 and 20 both show tabs, and ids 7 and 16 both call
 * showNexiMenu.
 */
package app.browser2

import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.speech.RecognizerIntent
import android.widget.EditText
import android.widget.Toast

/** A browser menu entry; [id] picks what it does. */
class MenuAction(val id: Int, val browser: BrowserActivity) : () -> Any? {
    override fun invoke(): Any? {
        when (id) {
            0 -> browser.goBack()
            1 -> browser.enterFullscreenVideo()
            2 -> browser.togglePrivate()
            3 -> browser.showTabs()
            4 -> {
                val b = browser
                // The labels are fixed when the menu opens. The tab count, the layout wording for
                // the current host and the pointer wording show the state at that moment and do
                // not refresh while the dialog is open.
                val items = arrayListOf(
                    Pair("➕  New tab", MenuAction(17, b)),
                    Pair("⧉  Tabs (${b.tabs.size})", MenuAction(20, b)),
                    Pair("🕘  History", MenuAction(21, b)),
                    Pair("🔍  Find in page", MenuAction(22, b)),
                    Pair("🌐  Translate this page", MenuAction(23, b)),
                    Pair("A+  Bigger text", MenuAction(24, b)),
                    Pair("A−  Smaller text", MenuAction(25, b)),
                    Pair(
                        if (b.isDesktopHost(b.currentHost)) "📱  Phone layout for this site"
                        else "🖥  Computer layout for this site",
                        MenuAction(26, b)
                    ),
                    Pair(
                        if (b.pointerMode) "⇥  Jump from link to link" else "➚  Use the pointer",
                        MenuAction(27, b)
                    )
                )
                b.createTheme()
                // Settings and Help are appended after the others, so they are always the last two
                // rows.
                items.add(Pair("⚙  Settings", MenuAction(18, b)))
                items.add(Pair("?  Help", MenuAction(19, b)))
                AlertDialog.Builder(b, android.R.style.Theme_DeviceDefault_Dialog_Alert)
                    .setItems(items.map { it.first }.toTypedArray(), DialogChoiceListener(1, items))
                    .show()
            }
            5 -> browser.showStartPage()
            6 -> browser.startVoiceSearch()
            7 -> browser.showNexiMenu()
            8 -> if (browser.reading) browser.stopSpeech() else browser.readPage()
            9 -> browser.saveSite()
            10 -> {
                val b = browser
                val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                    .putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
                    .putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 1)
                    .putExtra(RecognizerIntent.EXTRA_PROMPT, "Tell Nexi what to do, or ask him something")
                try {
                    // Request code 42 tags the recognition result when it returns to the activity.
                    // EXTRA_MAX_RESULTS of 1 asks for a single transcript.
                    b.startActivityForResult(intent, 42)
                } catch (e: ActivityNotFoundException) {
                    b.speak("This TV has no voice listening, so type to me instead.")
                    b.showAskDialog()
                }
            }
            11 -> browser.showAskDialog()
            12 -> browser.showHowToVideos()
            13 -> browser.speak(
                "I can open sites, search, play and pause videos, go full screen, skip forward or back, make the text bigger, read the page aloud, translate it, open tabs, history and private mode, and show you how-to videos. Just tell me. If I don't know something, I'll ask our team and get back to you."
            )
            14 -> browser.startNexiMove()
            15 -> {
                val b = browser
                b.showNexiBubble("Getting your answers…", 4000)
                // The bubble is shown first, then DelayedAction runs on a new plain thread rather
                // than the UI thread.
                Thread(DelayedAction(b, 6)).start()
            }
            16 -> browser.showNexiMenu()
            17 -> browser.newTab()
            18 -> browser.showSettings()
            19 -> {
                val ctx: Context = browser
                // Each lookup is wrapped, so a failure falls back to "?" or "this app" instead of
                // throwing out of the menu.
                val version = runCatching { ctx.packageManager.getPackageInfo(ctx.packageName, 0).versionName }.getOrNull() ?: "?"
                val appLabel = runCatching { ctx.applicationInfo.loadLabel(ctx.packageManager).toString() }.getOrNull() ?: "this app"
                // The last line depends on the app label. A label containing "Browser" gets only
                // the fixed version; any other label also shows that label and the package
                // versionName. OK has no listener and just closes the dialog.
                AlertDialog.Builder(ctx, android.R.style.Theme_DeviceDefault_Dialog_Alert)
                    .setTitle("NextGen Browser 1.1.0")
                    .setMessage(
                        "• 🦉 Nexi: press 🦉 and tell him what to do (\"open YouTube\", \"full screen\", \"go back\", " +
                            "\"read this page\"), or ask how something works and he plays a how-to video. What he doesn't know goes " +
                            "to our team, who teach him. Hold OK on 🦉 (or pick ✋ Move Nexi) and move him anywhere with the arrows; on a touch screen just drag him.\n" +
                            "• Arrows move the pointer; OK clicks. At the edges the page scrolls.\n" +
                            "• Like Chrome: ⧉ tabs, and ⋮ has New tab, History, Find in page, Translate, text size, computer or phone layout, pointer or links, colours and Settings (search engine, clear browsing data).\n" +
                            "• Up at the top of the page goes to this bar; Down comes back.\n" +
                            "• Back goes to the last page, then the start page, then closes the browser.\n" +
                            "• OK on the search box: 🎤 Speak, ⌨ type with the keyboard, or 📱 type on your phone with the NextGen Remote app.\n" +
                            "• 🔊 reads the page aloud, ★ saves the site on the start page.\n" +
                            "• The start page has the big video sites on top (YouTube, Bilibili, iQIYI, WeTV, Viki, Tamasha...), then your own saved sites.\n" +
                            "• 🕶 Private (incognito): the bar turns purple and nothing is kept; press 🕶 again to leave and clear it.\n" +
                            "• Videos: ⛶ makes the video fill the TV. Then ◀ ▶ skip back or forward 10 seconds, OK pauses, Back leaves. The remote's ⏪ ⏯ ⏩ buttons work too.\n" +
                            "• Safe browsing: ads, trackers and pop-ups are blocked, harmful sites are warned about, pages only open secure (https) addresses, can't open other apps without asking, and can't use the camera, mic or location.\n\n" +
                            (if (appLabel.contains("Browser")) "Version 1.1.0" else "Version 1.1.0, inside $appLabel $version")
                    )
                    .setPositiveButton("OK", null)
                    .show()
            }
            20 -> browser.showTabs()
            21 -> browser.showHistory()
            22 -> {
                val b = browser
                // On the start page there is nothing to search, so a toast replaces the dialog.
                if (b.isOnStartPage()) {
                    Toast.makeText(b, "Open a page first", Toast.LENGTH_SHORT).show()
                } else {
                    val et = EditText(b).apply { hint = "Word to find"; setSingleLine(); setTextColor(Color.WHITE) }
                    AlertDialog.Builder(b, android.R.style.Theme_DeviceDefault_Dialog_Alert)
                        .setTitle("Find in page")
                        .setView(et)
                        .setPositiveButton("Find", FindDialogListener(et, b, 1))
                        .setNegativeButton("Cancel", null)
                        .show()
                }
            }
            23 -> browser.translatePage()
            // Ids 24 and 25 both go through changeTextZoom, with steps of +15 and −15.
            24 -> browser.changeTextZoom(15)
            25 -> browser.changeTextZoom(-15)
            26 -> browser.toggleDesktopLayout()
            else -> {
                // Id 27 and every other unlisted id land here and toggle pointer mode.
                val b = browser
                b.pointerMode = !b.pointerMode
                // The new value is saved under "pointer" in the "browser" preferences with apply,
                // which writes asynchronously.
                b.getSharedPreferences("browser", Context.MODE_PRIVATE).edit().putBoolean("pointer", b.pointerMode).apply()
                Toast.makeText(
                    b,
                    if (b.pointerMode) "Pointer: arrows move the pointer, OK clicks" else "Links: arrows jump from link to link, OK opens",
                    Toast.LENGTH_LONG
                ).show()
                // Runs after the flag flips, so the cursor follows the new mode.
                b.updateCursorVisibility()
            }
        }
        // Every id returns Unit, since the function type needs a value.
        return Unit
    }
}

package com.iqraquran.app.ui

import android.os.Bundle
import android.text.format.DateFormat
import android.view.KeyEvent
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.currentComposer
import app.activity.helpers.RatingDialog
import app.prefs.QuranStore
import app.quran.Bookmark
import app.quran.Importance
import app.quran.NamazProgress
import app.quran.SettingsRepository
import app.settings.AzanContent
import app.settings.Language
import app.settings.ThemePalette
import app.settings.ThemePalettes
import java.lang.ref.WeakReference
import java.util.Date
import java.util.Locale

/**
 * The screen shown at a prayer time (AzanIntents.create). It draws with [palette], which the app
 * sets before starting it (the TV theme's colours, or the palette chosen in the Quran settings).
 * A reminder closes itself after 12 s; the prayer's own alarm shows its times, calls the azan when
 * the prayer is set to Azan, and closes after 12 s, or 150 s for the full azan. A key closes it too.
 */
class AzanActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val prayer = Bookmark.entries.firstOrNull { it.name == intent.getStringExtra("prayer") } ?: Bookmark.Fajr
        val mode = Importance.entries.firstOrNull { it.name == intent.getStringExtra("mode") } ?: Importance.Message
        val reminder = intent.getBooleanExtra("reminder", false)
        // A reminder comes the chosen number of minutes before its prayer.
        val minutesLeft = if (reminder) SettingsRepository(application).prefs.getInt("reminder", 0) else 0
        val prayerTime = intent.getLongExtra("at", System.currentTimeMillis()) + minutesLeft * 60_000L
        val title = DateFormat.getTimeFormat(this).format(Date(prayerTime))
        // The Quran screens' language: the saved choice, else the device's.
        val saved = QuranStore(this).shared.getString("language", null)
        val language = if (saved == "ur" || (saved == null && Locale.getDefault().language == "ur")) Language.Ur else Language.En
        val content = AzanContent(
            language, reminder, this, palette ?: ThemePalettes.DEFAULT_PALETTE, prayer, title, minutesLeft,
            intent.getBooleanExtra("quran", false), NamazProgress(), mode,
        )
        setContent { content.invoke(currentComposer, 0) }
    }

    override fun onResume() {
        super.onResume()
        RatingDialog.activityRef = WeakReference(this)
    }

    /** A key the screen leaves to the Activity closes it. */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        finish()
        return true
    }

    companion object {
        /** The palette the azan screen draws with; null until the app sets one. */
        @JvmField
        var palette: ThemePalette? = null
    }
}

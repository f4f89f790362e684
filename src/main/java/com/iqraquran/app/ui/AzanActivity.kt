package com.iqraquran.app.ui

import androidx.activity.ComponentActivity
import app.settings.ThemePalette

/**
 * The screen shown at a prayer time. It draws with [palette], which the app sets before starting
 * it (the TV theme's colours, or the palette chosen in the Quran settings).
 */
class AzanActivity : ComponentActivity() {
    companion object {
        /** The palette the azan screen draws with; null until the app sets one. */
        @JvmField
        var palette: ThemePalette? = null
    }
}

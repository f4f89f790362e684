package app.settings

import androidx.core.content.edit
import androidx.core.math.MathUtils

class SettingSaver(val settings: QuranViewModel, val kind: Int) : (Int) -> Unit {
    // kind 0 saves the volume (steps of 10, kept within 10..100), any other kind the Hijri adjustment (-2..2)
    override fun invoke(v: Int) {
        // Volume input counts in tens: 5 saves 50, 0 or below saves 10, 15 saves 100.
        if (kind == 0) settings.settings.prefs.edit { putInt("volume", MathUtils.clamp(v * 10, 10, 100)) }
        else settings.settings.prefs.edit { putInt("hijri_adjust", MathUtils.clamp(v, -2, 2)) }
        // This runs after every save, whichever key was written.
        settings.refreshPages()
    }
}

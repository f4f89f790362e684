package app.ui2

import app.settings.QuranViewModel

/** Clicks of the Quran home's tiles; kind 9 is the kids tile, which opens the kids section. */
class SettingsActions(private val settings: QuranViewModel, val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            9 -> settings.navigate("kids")
            else -> {}
        }
    }
}

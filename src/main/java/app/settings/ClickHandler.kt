/*
 * Maps an integer action code to one navigation or state change on the view model when invoked.
 * Most codes either pop the current screen or push a fixed destination, and several codes share
 * the same effect. Code 24 clears bookmarks before popping. Code 28 edits preferences and then
 * launches a coroutine in the view model's scope. Any code outside 0–28 resets the calculation
 * method to null.
 */
package app.settings

import androidx.core.content.edit
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/** Handler class for click actions. */
class ClickHandler(
    private val viewModel: QuranViewModel,
    private val action: Int,
) : () -> Unit {
    override fun invoke() {
        when (action) {
            // Code 0 only dismisses the pending action and leaves the screen stack unchanged.
            0 -> viewModel.pendingAction = null
            1 -> viewModel.popScreen()
            2 -> viewModel.popScreen()
            // Codes 3 and 7 differ only in the forHifz flag: the surahs to learn by heart, or to read.
            3 -> viewModel.pushScreen(SurahList(true, false))
            4 -> viewModel.popScreen()
            5 -> viewModel.pushScreen(ReleaseChecks.Disabled)
            6 -> viewModel.pushScreen(ReleaseChecks.Enabled)
            7 -> viewModel.pushScreen(SurahList(false, false))
            8 -> viewModel.pushScreen(ReleaseChecks.Hidden)
            9 -> viewModel.pushScreen(ReleaseChecks.Shown)
            10 -> viewModel.pushScreen(ReleaseChecks.Clear)
            11 -> viewModel.pushScreen(ReleaseChecks.Clear)
            12 -> viewModel.pushScreen(LearningRoute.Reset)
            13 -> viewModel.popScreen()
            14 -> viewModel.popScreen()
            15 -> viewModel.popScreen()
            16 -> viewModel.pushScreen(NamazStep(0))
            17 -> viewModel.pushScreen(ReviewItem.Empty)
            18 -> viewModel.pushScreen(Episode.Empty)
            19 -> viewModel.pushScreen(Episode.Default)
            20 -> viewModel.popScreen()
            21 -> viewModel.popScreen()
            22 -> viewModel.popScreen()
            23 -> viewModel.popScreen()
            24 -> {
                viewModel.bookmarks.clear()
                viewModel.pendingAction = null
                viewModel.popScreen()
            }
            25 -> viewModel.popScreen()
            26 -> viewModel.pushScreen(ReleaseChecks.Toggle)
            27 -> viewModel.setFajrVoice("")
            // The flag is stored through edit before updatePlace is launched, so the update starts
            // with place_fixed false. The launched work is not awaited, and invoke returns at
            // once.
            28 -> {
                viewModel.settings.prefs.edit { putBoolean("place_fixed", false) }
                viewModel.viewModelScope.launch { updatePlace(viewModel) }
            }
            else -> viewModel.setCalculationMethod(null)
        }
    }
}

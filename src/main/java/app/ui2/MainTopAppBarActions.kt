/*
 * Acts as the top app bar's actions slot: a RowScope composable lambda that holds every value the
 * bar needs and passes them to RowScope.MainTopAppBar. The caller invokes it with a scope and
 * composer. invoke then runs one shared companion lambda, which enters this instance and calls the
 * private Content extension, and Content forwards every stored field by name.
 */
package app.ui2

import android.content.Context
import android.content.SharedPreferences
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.focus.FocusRequester

/**
 * The actions slot of the top app bar (ScaffoldContent): a `RowScope` composable lambda that
 * draws [RowScope.MainTopAppBar] with the values it was built with. The constructor takes them in
 * ScaffoldContent's order; each is passed to the parameter of the same type and meaning.
 */
class MainTopAppBar(
    private val isWide: Boolean,
    private val focusRequester: FocusRequester,
    private val onLibraryClick: (() -> Unit)?,
    private val context: Context,
    private val onGuideClick: (() -> Unit)?,
    private val onGamesClick: (() -> Unit)?,
    private val onWeatherClick: (() -> Unit)?,
    private val onQuranClick: (() -> Unit)?,
    private val onMtaClick: (() -> Unit)?,
    private val onWebcamsClick: (() -> Unit)?,
    private val onRadioClick: (() -> Unit)?,
    private val onMyCamerasClick: (() -> Unit)?,
    private val onBrowserClick: (() -> Unit)?,
    private val modeState: MutableState<Boolean>,
    private val helpState: MutableState<Boolean>,
    private val settingsState: MutableState<Boolean>,
    private val isTv: Boolean,
    private val preferences: SharedPreferences,
    private val sellHiveState: MutableState<Boolean>,
    private val searchVisible: MutableState<Boolean>,
    private val onSearch: (String) -> Unit,
    private val onSearchAction: () -> Unit,
    private val searchFocusRequester: FocusRequester,
    private val menuState: MutableState<Boolean>,
    private val reminderState: MutableState<Boolean>,
) : (RowScope, Composer, Int) -> Unit {

    /**
     * The shared lambda is cast to ComposableLambda so it can be called directly with this scope,
     * this bar and the composer.
     */
    override fun invoke(scope: RowScope, composer: Composer, changed: Int) {
        (content as ComposableLambda).invoke(scope, this, composer, 0)
    }

    @Composable
    private fun RowScope.Content() {
        // Arguments are passed by name, so the constructor's order matters only where the bar is
        // built, not here.
        this.MainTopAppBar(
            searchVisible = searchVisible,
            focusRequester = focusRequester,
            searchFocusRequester = searchFocusRequester,
            isWide = isWide,
            isTv = isTv,
            onSearch = onSearch,
            onSearchAction = onSearchAction,
            onLibraryClick = onLibraryClick,
            onGuideClick = onGuideClick,
            onGamesClick = onGamesClick,
            onWeatherClick = onWeatherClick,
            onQuranClick = onQuranClick,
            onMtaClick = onMtaClick,
            onWebcamsClick = onWebcamsClick,
            onRadioClick = onRadioClick,
            onMyCamerasClick = onMyCamerasClick,
            onBrowserClick = onBrowserClick,
            modeState = modeState,
            helpState = helpState,
            settingsState = settingsState,
            sellHiveState = sellHiveState,
            menuState = menuState,
            reminderState = reminderState,
            context = context,
            preferences = preferences
        )
    }

    /**
     * One lambda is shared by every bar. The instance travels in as an argument instead of being
     * captured.
     */
    private companion object {
        /**
         * with(bar) brings the instance's private fields and its Content extension into reach for
         * the given RowScope.
         */
        val content: @Composable (RowScope, MainTopAppBar) -> Unit = { scope, bar -> with(bar) { scope.Content() } }
    }
}

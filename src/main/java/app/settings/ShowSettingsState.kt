package app.settings

import app.feed.BottomBarTab
import app.feed.Category
import app.feed.Choices
import app.feed.PageEntry
import app.feed.Prefs
import kotlinx.coroutines.flow.StateFlow

/**
 * What the news screen shows (Prefs.countriesState) and the changes the "Customize News screen"
 * rows make to it. Every change is written to Prefs.prefs as well, when it is set.
 */
object ShowSettingsState {
    val boxChoices: StateFlow<Choices> get() = Prefs.countriesState

    /** Moves the box to the next category, wrapping from the last to the first. */
    fun cycleChoice(box: PageEntry) {
        val state = Prefs.countriesState
        val choices = state.value
        val options = Category.entries
        val next = options[(options.indexOf(choices.categoryFor(box)) + 1).mod(options.size)]
        state.value = choices.copy(panels = choices.panels + (box to next))
        Prefs.prefs?.edit()?.putString(box.name, next.name)?.apply()
    }

    /** Switches the bottom line to its next choice, wrapping around. */
    fun cycleBottomLine() {
        val state = Prefs.countriesState
        val choices = state.value
        val tabs = BottomBarTab.entries
        val next = tabs[(choices.bottomBarTab.ordinal + 1) % tabs.size]
        state.value = choices.copy(bottomBarTab = next)
        Prefs.prefs?.edit()?.putString("bottom", next.name)?.apply()
    }

    /** Puts every box back to its default and the bottom line back to Both; clears what was saved. */
    fun reset() {
        Prefs.countriesState.value = Choices(PageEntry.entries.associateWith { it.defaultValue }, BottomBarTab.Both)
        Prefs.prefs?.edit()?.clear()?.apply()
    }
}

/*
 * Handles remote-control key events for a menu whose section (Modes, Players, Cards) lives in the
 * shared mode state, returning true when the event is consumed. Back acts on release and steps
 * outward from Cards to Players to Modes, then calls onBack. Arrow and page keys act on key down,
 * changing the tab selection or asking helpers to select or focus a card. Confirm keys act on
 * release. A long hold in Cards instead toggles a favorite, and keyHandled carries that fact from
 * the repeated downs to the release so the release is skipped once.
 */
package app.ui2

import android.content.Context
import android.content.SharedPreferences
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type
import app.feed.Channel

class KeyEventHandler5(
    private val onBack: () -> Unit,
    private val card: ChannelGroup?,
    private val index: Int,
    private val onMenu: () -> Unit,
    private val cardList: ArrayList<Channel?>,
    private val onSelect: (Channel) -> Unit,
    private val cardCount: Int,
    private val cards: List<Channel>,
    private val mode: MutableState<MenuSection>,
    private val tabSelector: MutableIntState,
    private val tabSelectorState: MutableIntState,
    private val keyHandled: MutableState<Boolean>,
    private val flaggedSet: Set<Channel>,
    private val onItemLong: (Channel) -> Unit,
    private val context: Context,
    private val playerState: MutableState<Boolean>,
    private val prefs: SharedPreferences,
    private val scrollState: MutableState<Int>,
) : (KeyEvent) -> Boolean {

    override fun invoke(event: KeyEvent): Boolean {
        // The Android event is needed only for repeatCount, which the confirm branch reads to
        // detect a long hold.
        val keyEvent = event.nativeKeyEvent as android.view.KeyEvent
        val handled: Boolean
        when {
            // Leaves the current section when the key is released
            event.key == Key.Back -> {
                if (event.type == KeyEventType.KeyUp) {
                    when (mode.value) {
                        MenuSection.Modes -> onBack()
                        MenuSection.Players -> mode.value = MenuSection.Modes
                        MenuSection.Cards -> {
                            // Setting tabSelectorState to 1 minus tabSelector picks the other tab
                            // when the selector is 0 or 1: 0 gives 1, 1 gives 0.
                            tabSelectorState.intValue = 1 - tabSelector.intValue
                            mode.value = MenuSection.Players
                        }
                    }
                }
                // Back is consumed on both down and up, so the press is swallowed even though only
                // the release acts.
                handled = true
            }
            // Navigation keys act on key down
            event.key != Key.DirectionCenter
                    && event.key != Key.Enter
                    && event.key != Key.NumPadEnter -> {
                // Other non-confirm keys return false on key down, and every key up in this branch
                // returns false, so those events stay unconsumed.
                handled = if (event.type == KeyEventType.KeyDown) {
                    if (event.key == Key.DirectionLeft) {
                        when (mode.value) {
                            MenuSection.Modes -> {}
                            MenuSection.Players -> tabSelectorState.intValue = 0
                            // index minus one and index plus one are passed unchecked, so at the
                            // first card selectChannel receives -1.
                            MenuSection.Cards -> selectChannel(card, index - 1)
                        }
                        true
                    } else if (event.key == Key.DirectionRight) {
                        when (mode.value) {
                            MenuSection.Modes -> {}
                            MenuSection.Players -> tabSelectorState.intValue = 1
                            MenuSection.Cards -> selectChannel(card, index + 1)
                        }
                        true
                    } else if (event.key == Key.DirectionUp) {
                        if (mode.value == MenuSection.Players) {
                            mode.value = MenuSection.Modes
                        } else if (mode.value == MenuSection.Cards && cardCount == 0) {
                            mode.value = MenuSection.Players
                        } else if (mode.value == MenuSection.Cards) {
                            focusCard(cards, scrollState, cardCount - 1)
                        }
                        true
                    } else if (event.key == Key.DirectionDown) {
                        when (mode.value) {
                            MenuSection.Modes -> mode.value = MenuSection.Players
                            MenuSection.Players -> {
                                // Down from Players enters Cards only when cards is non-empty, and
                                // focuses position cardCount.
                                if (cards.isNotEmpty()) {
                                    mode.value = MenuSection.Cards
                                    focusCard(cards, scrollState, cardCount)
                                }
                            }
                            MenuSection.Cards -> {
                                focusCard(cards, scrollState, cardCount + 1)
                            }
                        }
                        true
                    } else if (event.key == Key.PageUp) {
                        // PageUp and PageDown jump to Cards from any section without the emptiness
                        // check that Down from Players makes.
                        mode.value = MenuSection.Cards
                        focusCard(cards, scrollState, cardCount - 1)
                        true
                    } else if (event.key == Key.PageDown) {
                        mode.value = MenuSection.Cards
                        focusCard(cards, scrollState, cardCount + 1)
                        true
                    } else {
                        false
                    }
                } else {
                    false
                }
            }
            // Confirm keys: holding opens the channel menu, releasing activates the focused item
            else -> {
                if (event.type == KeyEventType.KeyDown) {
                    // A repeatCount of 6 or more means the key has auto-repeated at least six
                    // times. keyHandled makes the toggle run once per hold even though repeats
                    // keep arriving.
                    if (mode.value == MenuSection.Cards
                        && keyEvent.repeatCount >= 6
                        && !keyHandled.value
                    ) {
                        keyHandled.value = true
                        // A null card, a null channel list or an index outside it leaves the hold
                        // with no effect, but keyHandled is still set.
                        card?.let { gridCell ->
                            gridCell.channels?.getOrNull(index)?.let { channel
                                -> toggleFavorite(
                                channel, onItemLong, context, flaggedSet
                            ) }
                        }
                    }
                } else if (event.type == KeyEventType.KeyUp) {
                    // A release that follows a long hold skips activation. The flag is then
                    // cleared in every case, so the next press starts fresh.
                    if (!keyHandled.value) {
                        when (mode.value) {
                            MenuSection.Modes -> onMenu()
                            MenuSection.Players -> {
                                // tabSelectorState is used as an index into cardList, so it must
                                // be in range. A null entry selects nothing.
                                cardList[tabSelectorState.intValue]?.let { onSelect(it) }
                            }
                            MenuSection.Cards -> {
                                if (card != null) {
                                    card.channels?.getOrNull(index)?.let {
                                        playChannel(context, playerState, tabSelector, prefs, it)
                                    }
                                }
                            }
                        }
                    }
                    keyHandled.value = false
                }
                handled = true
            }
        }
        return handled
    }
}

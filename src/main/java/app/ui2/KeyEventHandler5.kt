package app.ui2

import android.content.Context
import android.content.SharedPreferences
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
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
) : (t0.b_2) -> Boolean {

    override fun invoke(event: t0.b_2): Boolean {
        val keyEvent = event.a
        val handled: Boolean
        when {
            // Leaves the current section when the key is released
            t0.a_2.a(Y2.f.c(keyEvent.keyCode), t0.a_2.a) -> {
                // Acts only on release; the press of this key is still consumed below.
                if (t0.c_2.x(keyEvent) == 1) {
                    when (mode.value) {
                        MenuSection.Modes -> onBack()
                        MenuSection.Players -> mode.value = MenuSection.Modes
                        MenuSection.Cards -> {
                            // Opens Players on the tab opposite tabSelector: 0 gives 1, 1 gives 0.
                            tabSelectorState.intValue = 1 - tabSelector.intValue
                            mode.value = MenuSection.Players
                        }
                    }
                }
                // Consumed in both phases, so the press never reaches other handlers.
                handled = true
            }
            // Navigation keys act on key down
            !t0.a_2.a(Y2.f.c(keyEvent.keyCode), t0.a_2.f_2)
                    && !t0.a_2.a(Y2.f.c(keyEvent.keyCode), t0.a_2.i)
                    && !t0.a_2.a(Y2.f.c(keyEvent.keyCode), t0.a_2.n_3) -> {
                // Any other phase returns false so the event can propagate.
                handled = if (t0.c_2.x(keyEvent) == 2) {
                    if (t0.a_2.a(Y2.f.c(keyEvent.keyCode), t0.a_2.d)) {
                        when (mode.value) {
                            MenuSection.Modes -> {}
                            MenuSection.Players -> tabSelectorState.intValue = 0
                            MenuSection.Cards -> selectChannel(card, index - 1)
                        }
                        true
                    } else if (t0.a_2.a(Y2.f.c(keyEvent.keyCode), t0.a_2.e)) {
                        when (mode.value) {
                            MenuSection.Modes -> {}
                            MenuSection.Players -> tabSelectorState.intValue = 1
                            MenuSection.Cards -> selectChannel(card, index + 1)
                        }
                        true
                    } else if (t0.a_2.a(Y2.f.c(keyEvent.keyCode), t0.a_2.b)) {
                        if (mode.value == MenuSection.Players) {
                            mode.value = MenuSection.Modes
                        } else if (mode.value == MenuSection.Cards && cardCount == 0) {
                            mode.value = MenuSection.Players
                        } else if (mode.value == MenuSection.Cards) {
                            focusCard(cards, scrollState, cardCount - 1)
                        }
                        true
                    } else if (t0.a_2.a(Y2.f.c(keyEvent.keyCode), t0.a_2.c)) {
                        when (mode.value) {
                            MenuSection.Modes -> mode.value = MenuSection.Players
                            MenuSection.Players -> {
                                // Stays in Players when there are no cards to enter.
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
                    } else if (t0.a_2.a(Y2.f.c(keyEvent.keyCode), t0.a_2.o)) {
                        mode.value = MenuSection.Cards
                        focusCard(cards, scrollState, cardCount - 1)
                        true
                    } else if (t0.a_2.a(Y2.f.c(keyEvent.keyCode), t0.a_2.p)) {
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
                if (t0.c_2.x(keyEvent) == 2) {
                    // A hold counts as long after six repeats; keyHandled makes the menu open once
                    // per hold.
                    if (mode.value == MenuSection.Cards
                        && keyEvent.repeatCount >= 6
                        && !keyHandled.value
                    ) {
                        // Set before the menu opens so later repeats and the release skip the
                        // click.
                        keyHandled.value = true
                        // No menu when card is null or index is outside its channels.
                        card?.let { gridCell ->
                            gridCell.channels?.getOrNull(index)?.let { channel
                                -> showChannelMenu(
                                channel, onItemLong, context, flaggedSet
                            ) }
                        }
                    }
                } else if (t0.c_2.x(keyEvent) == 1) {
                    if (!keyHandled.value) {
                        when (mode.value) {
                            MenuSection.Modes -> onMenu()
                            MenuSection.Players -> {
                                // A null entry at the selected tab does nothing.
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
                    // Cleared on every release so the next press starts fresh.
                    keyHandled.value = false
                }
                // Confirm keys are consumed in every phase, even when nothing happens.
                handled = true
            }
        }
        return handled
    }
}

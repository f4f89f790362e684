/*
 * Turns each key event into a Boolean "handled" result for one of two screens, chosen by which
 * secondary constructor built the handler. In game mode, digit keys go straight to the game's
 * onTick, while direction and Ok keys are mapped to an Input and passed to handleKeyPress. Ok is
 * split into a short press and a hold using the okPressed and holdTriggered states, which carry
 * over between calls. In channel mode, Back opens the panel on release, and Up or Right start a
 * channel load.
 */
package games

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type
import app.feed.Channel
import app.ui2.ChannelUiState
import app.ui2.launchChannelLoad
import app.ui2.openPanel
import kotlinx.coroutines.CoroutineScope

/**
 * Each field holds a different object depending on mode (0 for the game layout, 1 for the channel
 * layout), so its real type is only known through the casts in invoke. Those casts must match the
 * order in which each secondary constructor fills the fields.
 */
internal class KeyEventHandler private constructor(
    private val mode: Int,
    private val paddingOrChannel: Any?,
    private val okPressedOrChannels: Any?,
    private val holdTriggeredOrScope: Any?,
    private val gameOrPanelState: MutableState<*>,
    private val moveToFrontOrPanelState: MutableState<*>,
    private val targetOrUiState: Any?,
    private val statsOrFocusRequester: Any?,
    private val infoOrChannelMap: Any?
) : (KeyEvent) -> Boolean {

    /**
     * Builds mode 1: channel, channels, scope, panelState, panelFlag, uiState, focusRequester and
     * channelMap fill the shared fields in that order.
     */
    constructor(
        channel: Channel,
        channels: List<Channel>,
        scope: CoroutineScope,
        otherState: MutableState<*>,
        otherFocusRequester: FocusRequester,
        panelState: MutableState<*>,
        panelFlag: MutableState<*>,
        uiState: ChannelUiState,
        focusRequester: FocusRequester,
        channelMap: Map<*, *>
    ) : this(1, channel, channels, scope, panelState, panelFlag, uiState, focusRequester, channelMap)

    /**
     * Builds mode 0. The arguments are passed in a different order from the parameters:
     * paddingStartPx goes first, and hiddenY, selectedIndex and selected go last.
     */
    constructor(
        gs: MutableState<Game>,
        hiddenY: MutableIntState,
        selectedIndex: GameStatsStore,
        selected: GameInfo,
        moveToFront: MutableState<Boolean>,
        paddingStartPx: MutableState<Long>,
        okPressed: MutableState<Boolean>,
        holdTriggered: MutableState<Boolean>
    ) : this(0, paddingStartPx, okPressed, holdTriggered, gs, moveToFront, hiddenY, selectedIndex, selected)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(keyEvent: KeyEvent): Boolean {
        return when (mode) {
            0 -> {
                // Cast to the Android KeyEvent so that keyCode, action and repeatCount can be
                // read; in the checks below, action 0 is a press and 1 a release.
                val event = keyEvent.nativeKeyEvent as android.view.KeyEvent
                val holdTriggered = holdTriggeredOrScope as MutableState<Boolean>
                val okPressed = okPressedOrChannels as MutableState<Boolean>
                val gs = gameOrPanelState as MutableState<Game>
                val moveToFront = moveToFrontOrPanelState as MutableState<Boolean>

                // Top row digits (KEYCODE_0..KEYCODE_9) and numeric pad digits (KEYCODE_NUMPAD_0..KEYCODE_NUMPAD_9)
                val keyCode = event.keyCode
                // Example: keyCode 9 gives digit 2, and so does 146; any other code gives -1 and
                // falls through to the Input mapping.
                val digit = if (keyCode in 7 until 17) {
                    event.keyCode - 7
                } else if (keyCode in 144 until 154) {
                    event.keyCode - 144
                } else {
                    -1
                }

                // In this state every digit event returns true, including releases and repeats, so
                // digits never reach the Input mapping; outside it a digit key is treated like any
                // other code.
                if (digit >= 0 && gs.value.isPaused && gs.value.isFinished && !gs.value.over) {
                    // Number keys are passed to the game only on the first press
                    if (event.action == 0 && event.repeatCount == 0) {
                        gs.value.onTick(digit)
                        val hiddenY = targetOrUiState as MutableIntState
                        val selectedIndex = statsOrFocusRequester as GameStatsStore
                        val selected = infoOrChannelMap as GameInfo
                        val paddingStartPx = paddingOrChannel as MutableState<Long>
                        // The score is checked right after the digit is applied, because onTick
                        // may end the game.
                        recordIfOver(hiddenY, selectedIndex, selected, gs, moveToFront, paddingStartPx)
                    }
                    true
                } else {
                    // Each Input can be reached from several key codes; codes outside these and
                    // outside remoteKeys return false, so the event passes on.
                    val input: Input? = when (event.keyCode) {
                        19, 51, 166 -> Input.Up
                        20, 47, 167 -> Input.Down
                        21, 29 -> Input.Left
                        22, 32 -> Input.Right
                        else -> if (remoteKeys.contains(event.keyCode)) Input.Ok else null
                    }
                    if (input == null) {
                        false
                    } else {
                        // Ok acts as a hold input when the game supports it
                        val hold = input == Input.Ok && gs.value.canSave && !gs.value.over
                        // Any action other than press (0) or release (1) is consumed with no
                        // effect.
                        val action = event.action
                        if (action != 0) {
                            if (action == 1) { // When the button is released
                                // Trace of a short Ok tap: the press sets okPressed, no repeat
                                // arrives, so the release sends Ok with true here, and the call
                                // below then sends Ok with false. A long press sends Hold from a
                                // repeat instead, and holdTriggered makes this call skip.
                                if (hold && okPressed.value && !holdTriggered.value) {
                                    handleKeyPress(
                                        infoOrChannelMap as GameInfo, targetOrUiState as MutableIntState, gs,
                                        paddingOrChannel as MutableState<Long>, statsOrFocusRequester as GameStatsStore,
                                        moveToFront, Input.Ok, true
                                    )
                                }
                                // okPressed is cleared on release so the next press starts a fresh
                                // hold cycle.
                                if (input == Input.Ok) {
                                    okPressed.value = false
                                }
                                // Every mapped key sends this release call with false, whether or
                                // not it was a hold input.
                                handleKeyPress(
                                    infoOrChannelMap as GameInfo, targetOrUiState as MutableIntState, gs,
                                    paddingOrChannel as MutableState<Long>, statsOrFocusRequester as GameStatsStore,
                                    moveToFront, input, false
                                )
                            }
                        } else if (hold && event.repeatCount == 0) {
                            // First press of a hold input: wait for repeats
                            okPressed.value = true
                            // holdTriggered is reset here so a hold left over from the previous
                            // press cannot block this one.
                            holdTriggered.value = false
                        } else if (hold) {
                            // Repeated press of a hold input: trigger the hold action once
                            if (okPressed.value && !holdTriggered.value) {
                                // Set before handling, so later repeats of the same press do not
                                // send Hold again.
                                holdTriggered.value = true
                                handleKeyPress(
                                    infoOrChannelMap as GameInfo, targetOrUiState as MutableIntState, gs,
                                    paddingOrChannel as MutableState<Long>, statsOrFocusRequester as GameStatsStore,
                                    moveToFront, Input.Hold, true
                                )
                            }
                        } else if (event.repeatCount != 0 && !gs.value.canRedo) {
                            // Repeats are only handled every third time for non-Ok inputs
                            if (gs.value.isWon && input != Input.Ok && event.repeatCount % 3 == 0) {
                                handleKeyPress(
                                    infoOrChannelMap as GameInfo, targetOrUiState as MutableIntState, gs,
                                    paddingOrChannel as MutableState<Long>, statsOrFocusRequester as GameStatsStore,
                                    moveToFront, input, true
                                )
                            }
                        } else {
                            // Reached by the first press of a non-hold input, or by any repeat
                            // when canRedo is true.
                            handleKeyPress(
                                infoOrChannelMap as GameInfo, targetOrUiState as MutableIntState, gs,
                                paddingOrChannel as MutableState<Long>, statsOrFocusRequester as GameStatsStore,
                                moveToFront, input, true
                            )
                        }
                        // Any mapped key is reported as handled, even when no action was taken.
                        true
                    }
                }
            }
            else -> {
                // Channel mode reuses the shared fields; these casts follow the mode 1 constructor
                // order.
                val channelMap = infoOrChannelMap as Map<*, *>
                val focusRequester = statsOrFocusRequester as FocusRequester
                val uiState = targetOrUiState as ChannelUiState
                val scope = holdTriggeredOrScope as CoroutineScope
                var handled = true
                // A press of Back is consumed with no action, so the panel opens once, on
                // release.
                if (keyEvent.key == Key.Back) {
                    if (keyEvent.type == KeyEventType.KeyUp) {
                        // In this mode gameOrPanelState and moveToFrontOrPanelState hold
                        // panelState and panelFlag.
                        openPanel(gameOrPanelState, moveToFrontOrPanelState)
                    }
                } else if (keyEvent.type == KeyEventType.KeyDown) {
                    if (keyEvent.key == Key.DirectionUp) {
                        // Up reloads the channel this handler was built with.
                        launchChannelLoad(scope, uiState, focusRequester, channelMap, (paddingOrChannel as Channel).url)
                    } else if (keyEvent.key == Key.DirectionRight) {
                        // Right loads the last entry of channels; with an empty list the key is
                        // consumed and nothing happens.
                        val last = (okPressedOrChannels as List<Channel>).lastOrNull()
                        if (last != null) {
                            launchChannelLoad(scope, uiState, focusRequester, channelMap, last.url)
                        }
                    } else if (keyEvent.key != Key.DirectionDown && keyEvent.key != Key.DirectionLeft) {
                        // Down and Left are consumed with no action. Other keys pass through.
                        handled = false
                    }
                } else {
                    // Releases of any key except Back pass through.
                    handled = false
                }
                handled
            }
        }
    }
}

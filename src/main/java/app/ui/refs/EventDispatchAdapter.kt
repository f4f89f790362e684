/*
 * Exposes single-argument actions through one function-reference class, whose invoke casts the
 * bound receiver and the argument to the types its actionId expects. Ids 0 to 2 handle focus views
 * and text key input, and ids 1 and 2 return a Boolean. Id 3 completes with an error, id 4 toggles
 * a PipHost and id 5 starts a release download. The remaining ids forward to a ChannelViewModel or
 * update its state, several of them by retrying compareAndSet on its state flow so a concurrent
 * writer's change is not overwritten.
 */
package app.ui.refs

import android.view.FocusFinder
import android.view.KeyCharacterMap
import android.view.KeyEvent
import android.view.View
import androidx.lifecycle.viewModelScope
import app.feed.Feature
import app.activity.helpers.FeatureAccess
import app.ui2.ApkInstaller
import app.ui2.ChannelUiState
import app.ui2.ChannelViewModel
import app.ui2.Downloading
import app.ui2.HomeViewModel
import app.ui2.NeedsPermission
import async.Completion
import async.Launcher
import behavior.ListenerRunner
import behavior.PipHost
import app.feed.Channel
import app.feed.Playlist
import app.feed.ReleaseInfo
import edit.EditBuffer
import focus.EventArgs
import focus.FocusInterop
import graphics.RectConverter
import input.CommitCommand
import interaction.ListenerEntry
import key.KeyEvents
import key.KeyInput
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.jvm.internal.Ref
import node.KeyCommandAction
import text.KeyHandler

// 0x8080808080808080: the high bit of every metadata byte
private const val SLOT_MSB_MASK = -0x7f7f7f7f7f7f7f80L

/**
 * Single-argument function reference; [actionId] selects the bound member that is called.
 */
class EventDispatchAdapter(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    val actionId: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags),
    Function1<Any?, Any?> {

    /**
     * Picks a name and signature by id for FunctionReferenceImpl, and ids outside 10 to 17 are
     * labelled zap(I)V. invoke itself branches only on actionId.
     */
    constructor(receiver: ChannelViewModel, id: Int) : this(
        arity = 1,
        receiver = receiver,
        owner = ChannelViewModel::class.java,
        name = when (id) {
            10 -> "play"
            11 -> "toggleFavorite"
            12 -> "setQuery"
            13 -> "setFilter"
            14 -> "setCategory"
            15 -> "setLanguage"
            16 -> "watched"
            17 -> "spoken"
            else -> "zap"
        },
        signature = when (id) {
            10 -> "play(Lcom/livetv/app/data/Channel;)V"
            11 -> "toggleFavorite(Lcom/livetv/app/data/Channel;)V"
            12 -> "setQuery(Ljava/lang/String;)V"
            13 -> "setFilter(Ljava/lang/String;)V"
            14 -> "setCategory(Ljava/lang/String;)V"
            15 -> "setLanguage(Ljava/lang/String;)V"
            16 -> "watched(Lcom/livetv/app/data/Channel;)V"
            17 -> "spoken(Ljava/lang/String;)V"
            else -> "zap(I)V"
        },
        flags = 0,
        actionId = id,
    )

    /**
     * Any id without its own branch plays the argument as a Channel.
     */
    @Suppress("LongMethod", "ComplexMethod", "CyclomaticComplexity", "UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        when (actionId) {
            0 -> {
                val callback = p1 as Function0<Unit>
                val pending = (receiver as FocusView).pendingCallbacks
                // The indexOf check keeps each callback in the pending list at most once.
                if (pending.indexOf(callback) < 0) {
                    pending.add(callback)
                }
            }
            1 -> {
                val direction = (p1 as EventArgs).value
                val view = receiver as FocusView
                val moved: Boolean
                // Directions 7 and 8 return false without any search. Every other direction must
                // map through directionOf, or the call throws.
                if (direction != 7 && direction != 8) {
                    val number = FocusInterop.directionOf(direction)
                        ?: throw IllegalStateException("Invalid focus direction")
                    val androidDirection = number.toInt()
                    val rect = view.currentFocusRect()?.let { RectConverter.toAndroidRect(it) }
                    val finder = FocusFinder.getInstance()
                    // With a current focus rectangle the search starts from that rectangle;
                    // without one it starts from the view that holds focus.
                    val next: View? = if (rect == null) {
                        finder.findNextFocus(view, view.findFocus(), androidDirection)
                    } else {
                        finder.findNextFocusFromRect(view, rect, androidDirection)
                    }
                    // No candidate gives false; otherwise the result is whether the candidate
                    // accepted focus.
                    moved = if (next != null) {
                        FocusInterop.requestFocusFrom(next, androidDirection, rect)
                    } else {
                        false
                    }
                } else {
                    moved = false
                }
                return moved
            }
            // A printable key-down becomes a commit of one code point, and any other event may
            // match a mapped key command. The Boolean returned says whether the event was handled.
            2 -> {
                val event = (p1 as KeyInput).event
                val handler = receiver as KeyHandler
                val editState = handler.editState
                val editable = handler.editable
                val command: CommitCommand?
                if (event.action == KeyEvent.ACTION_DOWN && !Character.isISOControl(event.unicodeChar)) {
                    val deadKeys = handler.deadKeys
                    val unicodeChar = event.unicodeChar
                    val codePoint: Int?
                    if ((unicodeChar and 0x80000000.toInt()) != 0) {
                        // a dead key: remember the accent for the next key
                        deadKeys.pendingAccent = unicodeChar and 0x7fffffff
                        codePoint = null
                    } else {
                        val accent = deadKeys.pendingAccent
                        // The next key consumes a stored accent. getDeadChar combines the two, and
                        // a result of 0, meaning no combination exists, falls back to the plain
                        // character.
                        if (accent != null) {
                            deadKeys.pendingAccent = null
                            val deadChar = KeyCharacterMap.getDeadChar(accent, unicodeChar)
                            codePoint = if (deadChar == 0) unicodeChar else deadChar
                        } else {
                            codePoint = unicodeChar
                        }
                    }
                    // A dead key yields no command, so the event continues to the key-command
                    // lookup below.
                    command = if (codePoint != null) {
                        CommitCommand(1, StringBuilder().appendCodePoint(codePoint).toString())
                    } else {
                        null
                    }
                } else {
                    command = null
                }
                val handled: Boolean
                if (command != null) {
                    // A commit on a non-editable field is reported as unhandled. When the commit
                    // is applied, the pending edit state is cleared.
                    if (editable) {
                        handler.applyCommands(listOf(command))
                        editState.pending = null
                        handled = true
                    } else {
                        handled = false
                    }
                } else if (KeyEvents.type(event) == 2) {
                    val keyCommand = handler.keyMapping.commandFor(event)
                    // Commands that edit text run only on an editable field, while other commands
                    // run either way.
                    if (keyCommand != null && (!keyCommand.editsText || editable)) {
                        val consumed = Ref.BooleanRef()
                        // The flag starts true and is passed to the action, and the handled result
                        // is its value after the action runs.
                        consumed.element = true
                        val action = KeyCommandAction(keyCommand, handler, consumed, 5)
                        val current = handler.fieldValue
                        val buffer = EditBuffer(current, handler.offsetMapping, handler.layoutState.layoutResult(), editState)
                        action.invoke(buffer)
                        val sameSelection = buffer.selection == current.selection
                        val text = buffer.text
                        // onValueChange fires only when the text or the selection differs; a caret
                        // move with unchanged text still fires it.
                        if (!sameSelection || text != current.text) {
                            handler.onValueChange.invoke(current.copy(text, buffer.selection))
                        }
                        // The tracker, if present, is flagged after every executed command,
                        // whether or not the value changed.
                        handler.tracker?.changed = true
                        handled = consumed.element
                    } else {
                        handled = false
                    }
                } else {
                    handled = false
                }
                return handled
            }
            3 -> (receiver as Completion).resumeWithError(p1 as Throwable)
            // true activates the host. false launches one ListenerRunner per stored entry when an
            // interaction source exists, then empties the entries and deactivates even without a
            // source.
            4 -> {
                val activeNode = receiver as PipHost
                val nodeState = activeNode.interactions
                if (p1 as Boolean) {
                    activeNode.activate()
                } else {
                    if (activeNode.interactionSource != null) {
                        // one job per stored entry
                        val values = nodeState.values
                        val metadata = nodeState.metadata
                        // The same metadata scan as elsewhere: words 0 to size - 2, 8 slots each
                        // except 7 in the last word, with a byte below 128 marking a stored value.
                        val lastIndex = metadata.size - 2
                        if (lastIndex >= 0) {
                            var i = 0
                            while (true) {
                                var slot = metadata[i]
                                if (((slot.inv() shl 7) and slot and SLOT_MSB_MASK) != SLOT_MSB_MASK) {
                                    val count = 8 - ((i - lastIndex).inv() ushr 31)
                                    for (j in 0 until count) {
                                        if ((slot and 0xffL) < 128L) {
                                            val h = values[(i shl 3) + j] as ListenerEntry
                                            Launcher.launch(
                                                activeNode.coroutineScope(),
                                                null,
                                                ListenerRunner(activeNode, h, null),
                                                3,
                                            )
                                        }
                                        slot = slot shr 8
                                    }
                                    if (count != 8) {
                                        break
                                    }
                                }
                                if (i == lastIndex) {
                                    break
                                }
                                i++
                            }
                        }
                    }
                    // Entries are cleared only after every runner has been launched.
                    nodeState.clear()
                    activeNode.deactivate()
                }
            }
            5 -> {
                val info = p1 as ReleaseInfo
                val vm = receiver as HomeViewModel
                val updateState = vm.updateState
                // A request made while a download is already in progress is ignored.
                if (updateState.value !is Downloading) {
                    // downloadRequested is set before the permission check, so it is true on both
                    // outcomes.
                    vm.downloadRequested = true
                    if (!vm.installer.canInstall()) {
                        updateState.value = NeedsPermission(info)
                    } else {
                        // Progress starts at 0, and the installer job runs in viewModelScope.
                        updateState.value = Downloading(info, 0.0f)
                        Launcher.launch(
                            vm.viewModelScope,
                            null,
                            ApkInstaller(vm, info, null),
                            3,
                        )
                    }
                }
            }
            // Removes every stored playlist that shares the argument's name, so two entries with
            // the same name both go. The list is saved before UI state is touched.
            6 -> {
                val nameToRemove = p1 as Playlist
                val vm = receiver as ChannelViewModel
                val stateFlow = vm.state
                val existing = vm.playlistSource.playlists().toMutableList()
                existing.removeAll { it.name == nameToRemove.name }
                vm.playlistSource.savePlaylists(existing)
                var oldState: ChannelUiState
                // compareAndSet retries when another writer replaced the state between the read
                // and the write. Only playlists changes, and every other field keeps its latest
                // value.
                do {
                    oldState = stateFlow.value as ChannelUiState
                } while (!stateFlow.compareAndSet(oldState, oldState.copy(playlists = existing)))
                // activePlaylist is read after the update, and setFullQuery is called when it
                // names the removed playlist.
                if (nameToRemove.name == (stateFlow.value as ChannelUiState).activePlaylist) {
                    vm.setFullQuery("")
                }
            }
            7 -> {
                val idx = p1 as Int
                (receiver as ChannelViewModel).zap(idx)
            }
            8 -> {
                val idx = p1 as Int
                (receiver as ChannelViewModel).jumpTo(idx)
            }
            9, 10 -> (receiver as ChannelViewModel).play(p1 as Channel)
            11 -> (receiver as ChannelViewModel).toggleFavorite(p1 as Channel)
            12 -> {
                val q = p1 as String
                (receiver as ChannelViewModel).setQuery(q)
            }
            // Sets filter, always clears category, and clears language only for All, so Favorites
            // keeps the current language.
            13 -> {
                val category = p1 as String
                val vm = receiver as ChannelViewModel
                // Choosing Favorites also records the feature use.
                if (category == "Favorites") {
                    FeatureAccess.record("Favourites", Feature.Favorites)
                }
                val stateFlow = vm.state
                var oldState: ChannelUiState
                do {
                    oldState = stateFlow.value as ChannelUiState
                    // Derived inside the loop so each retry starts from the freshest state.
                    val language = if (category == "All") null else oldState.language
                } while (
                    !stateFlow.compareAndSet(
                        oldState,
                        oldState.copy(filter = category, category = null, language = language),
                    )
                )
            }
            // Category and language updates each change one field with the same compareAndSet
            // retry, and a null argument is stored as null.
            14 -> {
                val category = p1 as String?
                val stateFlow = (receiver as ChannelViewModel).state
                var oldState: ChannelUiState
                do {
                    oldState = stateFlow.value as ChannelUiState
                } while (!stateFlow.compareAndSet(oldState, oldState.copy(category = category)))
            }
            15 -> {
                val lang = p1 as String?
                val stateFlow = (receiver as ChannelViewModel).state
                var oldState: ChannelUiState
                do {
                    oldState = stateFlow.value as ChannelUiState
                } while (!stateFlow.compareAndSet(oldState, oldState.copy(language = lang)))
            }
            16 -> {
                val c = p1 as Channel
                (receiver as ChannelViewModel).watched(c)
            }
            17 -> {
                val q = p1 as String
                (receiver as ChannelViewModel).spoken(q)
            }
            else -> (receiver as ChannelViewModel).play(p1 as Channel)
        }
        return Unit
    }
}

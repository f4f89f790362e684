/*
 * Exposes several no-argument actions through one function-reference class. Each instance is bound
 * to a receiver, and invoke casts that receiver to the type its actionId expects and calls into
 * it. Most ids forward to a single member of a view model or activity. Ids 0, 1, 2, 5 and 6 run
 * their own logic for content capture, clearing focus, focus rectangles and delivering focus
 * events. Only ids 0 and 2 can return something other than Unit, and a receiver of the wrong type
 * fails at its cast.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.ui.refs

import android.os.Build
import android.view.View
import android.view.contentcapture.ContentCaptureSession
import androidx.activity.OnBackPressedDispatcher
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusEventModifierNode
import androidx.compose.ui.focus.FocusInvalidationManager
import androidx.compose.ui.focus.FocusOwnerImpl
import androidx.compose.ui.focus.FocusStateImpl
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.node.requireLayoutNode
import androidx.compose.ui.platform.AndroidComposeView
import app.ui2.ChannelViewModel
import app.ui2.HomeViewModel
import androidx.core.view.contentcapture.ContentCaptureSessionCompat
import com.livetv.app.MainActivity
import kotlin.jvm.internal.FunctionReferenceImpl

// 0x8080808080808080: the high bit of every metadata byte
private const val SLOT_MSB_MASK = -0x7f7f7f7f7f7f7f80L

/**
 * No-argument function reference; [actionId] selects the bound member that is called.
 */
class ActionRefAdapter(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    val actionId: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags),
    Function0<Any?> {

    /** [MainActivity] voice-search launcher. */
    constructor(receiver: MainActivity) : this(
        arity = 0,
        receiver = receiver,
        owner = MainActivity::class.java,
        name = "startVoiceSearch",
        signature = "startVoiceSearch()V",
        flags = 0,
        actionId = 16,
    )

    /**
     * Binds a ChannelViewModel under the given id. Only id 15 gets its own name and signature, and
     * every other id is labelled reload. These strings go only to FunctionReferenceImpl, because
     * invoke branches on actionId alone.
     */
    constructor(receiver: ChannelViewModel, id: Int) : this(
        arity = 0,
        receiver = receiver,
        owner = ChannelViewModel::class.java,
        name = if (id == 15) "addDemoPlaylist" else "reload",
        signature = if (id == 15) "addDemoPlaylist()V" else "reload()V",
        flags = 0,
        actionId = id,
    )

    /**
     * Any id without its own branch reaches else and calls startInitialLoad on a ChannelViewModel
     * receiver. Branches that do not return early fall through to the final Unit.
     */
    @Suppress("LongMethod", "ComplexMethod", "CyclomaticComplexity")
    override fun invoke(): Any? {
        when (actionId) {
            // On API 30 and up the view is first marked important for content capture. On API 29
            // and up, an existing session is wrapped in ContentCaptureSessionCompat and returned.
            // Below 29, or when the view has no session, the result is null.
            0 -> {
                val view = receiver as View
                val sdk = Build.VERSION.SDK_INT
                if (sdk >= 30) {
                    view.importantForContentCapture = View.IMPORTANT_FOR_CONTENT_CAPTURE_YES
                }
                if (sdk >= 29) {
                    val session: ContentCaptureSession? = view.contentCaptureSession
                    if (session != null) {
                        return ContentCaptureSessionCompat.toContentCaptureSessionCompat(session, view)
                    }
                }
                return null
            }
            1 -> {
                val target = receiver as AndroidComposeView
                // Clears focus when the view itself or any descendant holds it; otherwise nothing
                // changes.
                if (target.isFocused || target.hasFocus()) {
                    target.clearFocus()
                } else if (target.hasFocus()) {
                    val focused = target.findFocus()
                    focused?.clearFocus()
                    target.clearFocus()
                }
            }
            // Returns the view's focus rectangle instead of Unit.
            2 -> return (receiver as AndroidComposeView).onFetchFocusRect()
            3, 4 -> (receiver as OnBackPressedDispatcher).updateEnabledCallbacks()
            // Delivers pending focus events. It consumes the scheduled target set and
            // event-listener set, and each listener in the event set gets at most one
            // onFocusEvent. Afterwards both sets are emptied and the scheduled flag is reset.
            5 -> {
                val nh = receiver as FocusInvalidationManager
                val copiedCoordinates = nh.focusTargetNodes
                val hitTestResult = nh.focusEventNodes
                val establishedPass = nh.focusOwner.activeFocusTargetNode
                // With no active focus target there is no ancestor chain to walk, so every
                // listener in the set is treated alike.
                if (establishedPass == null) {
                    // every listener still in the set turns inactive
                    val elements = hitTestResult.elements
                    val metadata = hitTestResult.metadata
                    // Words 0 through size - 2 of metadata are scanned, each covering 8 slots;
                    // with a 4-word array, words 0, 1 and 2 are read.
                    val lastIndex = metadata.size - 2
                    if (lastIndex >= 0) {
                        var i = 0
                        while (true) {
                            var slot = metadata[i]
                            // The test equals the mask only when every byte of the word has its
                            // high bit set and its lowest bit clear. Such a word holds no occupied
                            // byte and is skipped without a per-byte loop.
                            if (((slot.inv() shl 7) and slot and SLOT_MSB_MASK) != SLOT_MSB_MASK) {
                                // The count is 8 for every word before lastIndex and 7 for
                                // lastIndex itself. With i = 2 and lastIndex = 2, (0).inv() ushr
                                // 31 is 1, giving 7; with i = 1 it is 0, giving 8.
                                val count = 8 - ((i - lastIndex).inv() ushr 31)
                                for (j in 0 until count) {
                                    // A byte below 128, with its high bit clear, marks an occupied
                                    // slot. Its element sits at word * 8 + byte, so word 2, byte 3
                                    // is index 19.
                                    if ((slot and 0xffL) < 128L) {
                                        (elements[(i shl 3) + j] as FocusEventModifierNode).onFocusEvent(FocusStateImpl.Inactive)
                                    }
                                    // Moves the next byte of the word into the low position.
                                    slot = slot shr 8
                                }
                                // Only the word at lastIndex yields a count below 8, so this ends
                                // the scan after that word.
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
                } else if (establishedPass.isAttached) {
                    // The active node is invalidated only if it was itself among the scheduled
                    // targets.
                    if (copiedCoordinates.contains(establishedPass)) {
                        establishedPass.invalidateFocus()
                    }
                    // This state is read once before the walk and passed to the nearest listeners.
                    val hitPass = establishedPass.focusState
                    // The walk requires an attached start node and throws otherwise.
                    if (!establishedPass.node.isAttached) {
                        throw IllegalStateException("visitAncestors called on an unattached node")
                    }
                    // depth steps through modifier nodes inside one layout node, starting at the
                    // active node, and restarts at the tail of each parent layout node.
                    var depth: Modifier.Node? = establishedPass.node
                    var layoutNode: LayoutNode? = establishedPass.requireLayoutNode()
                    var pointerId = 0
                    // walks the ancestors of kind 0x1400, counting the 0x400 ones passed
                    while (layoutNode != null) {
                        // Layout nodes whose aggregate child kinds lack both bits are skipped
                        // without walking their modifier chain.
                        if ((layoutNode.nodes.head.aggregateChildKindSet and 0x1400) != 0) {
                            while (depth != null) {
                                val kind = depth.kindSet
                                if ((kind and 0x1400) != 0) {
                                    if ((kind and 0x400) != 0) {
                                        pointerId++
                                    }
                                    if (depth is FocusEventModifierNode && hitTestResult.contains(depth)) {
                                        // Listeners met while the counter is at most 1 receive the
                                        // target's own state, and those above receive
                                        // ActiveParent. If the start node carries 0x400, the
                                        // counter is 1 there and a nearby listener gets hitPass. A
                                        // listener past the next 0x400 ancestor sees 2 and gets
                                        // ActiveParent.
                                        if (pointerId <= 1) {
                                            depth.onFocusEvent(hitPass)
                                        } else {
                                            depth.onFocusEvent(FocusStateImpl.ActiveParent)
                                        }
                                        // Removal keeps the sweep below from also sending Inactive
                                        // to this listener.
                                        hitTestResult.remove(depth)
                                    }
                                }
                                depth = depth.parent
                            }
                        }
                        // Moves up one layout node; the inner walk then resumes from that node's
                        // tail.
                        layoutNode = layoutNode.parent
                        depth = layoutNode?.nodes?.tail
                    }
                    // listeners not reached above turn inactive
                    val elements = hitTestResult.elements
                    val metadata = hitTestResult.metadata
                    val lastIndex = metadata.size - 2
                    if (lastIndex >= 0) {
                        var i = 0
                        while (true) {
                            var slot = metadata[i]
                            // This is the same word-by-word scan as the branch above, now covering
                            // only the listeners the walk did not remove.
                            if (((slot.inv() shl 7) and slot and SLOT_MSB_MASK) != SLOT_MSB_MASK) {
                                val count = 8 - ((i - lastIndex).inv() ushr 31)
                                for (j in 0 until count) {
                                    if ((slot and 0xffL) < 128L) {
                                        (elements[(i shl 3) + j] as FocusEventModifierNode).onFocusEvent(FocusStateImpl.Inactive)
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
                // These steps run after either branch, and also when the active target exists but
                // is detached. In that case no listener is notified, yet both sets are still
                // emptied.
                nh.invalidateOwnerFocusState()
                copiedCoordinates.clear()
                hitTestResult.clear()
                nh.isInvalidationScheduled = false
            }
            6 -> {
                val nh2 = receiver as FocusOwnerImpl
                // Owner focus is cleared when no target is active or the root reports Inactive.
                if (nh2.activeFocusTargetNode == null || nh2.rootFocusNode.focusState == FocusStateImpl.Inactive) {
                    nh2.clearOwnerFocus()
                }
            }
            // Ids 7, 8 and 9 all stop refreshing on a HomeViewModel.
            7, 8, 9 -> (receiver as HomeViewModel).stopRefreshing()
            10, 11 -> (receiver as ChannelViewModel).resetNumberInput()
            12 -> {
                // drops the last typed character and cancels the pending input job
                val vm = receiver as ChannelViewModel
                // The value is cast to String; dropLast(1) on an empty input leaves it empty.
                val value = vm.channelNumberInput.value as String
                vm.channelNumberInput.value = value.dropLast(1)
                // A null job means nothing is pending, so nothing is cancelled.
                vm.digitJob?.cancel(null)
            }
            13 -> (receiver as ChannelViewModel).tuneToZapNumber()
            14 -> (receiver as ChannelViewModel).resetNumberInput()
            // Id 15 calls updateSource with two fixed strings.
            15 -> (receiver as ChannelViewModel).updateSource("Demo channels", "sample")
            16 -> {
                (receiver as MainActivity).startVoiceSearch()
            }
            else -> (receiver as ChannelViewModel).startInitialLoad()
        }
        return Unit
    }
}

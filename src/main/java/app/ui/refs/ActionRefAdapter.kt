package app.ui.refs

import activity.Owner
import android.os.Build
import android.view.View
import android.view.contentcapture.ContentCaptureSession
import app.ui2.ChannelViewModel
import app.ui2.HomeViewModel
import capture.CaptureApi29
import capture.CaptureApi30
import capture.CaptureSession
import checks.ErrorUtils
import com.livetv.app.MainActivity
import focus.Event
import focus.NodeEntry
import focus.NodeHost
import focus.NodeHost2
import focus.NodeListener
import kotlin.jvm.internal.FunctionReferenceImpl
import modifier.ModifierElement
import node.LayoutEntry
import node.NodeChainUtils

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
     * Only id 15 records addDemoPlaylist in the reference metadata; every other id records reload.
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
     * Ids 0 and 2 return their own result, and branch 0 can return null. Every other id returns
     * Unit. Any id not matched below, including one outside 0..16, calls reload.
     */
    @Suppress("LongMethod", "ComplexMethod", "CyclomaticComplexity")
    override fun invoke(): Any? {
        when (actionId) {
            0 -> {
                val view = receiver as View
                val sdk = Build.VERSION.SDK_INT
                // enable runs only on API 30 and up, and the session lookup needs API 29. Below
                // API 29, or when there is no session, the result is null.
                if (sdk >= 30) {
                    CaptureApi30.enable(view)
                }
                if (sdk >= 29) {
                    val session: ContentCaptureSession? = CaptureApi29.session(view)
                    if (session != null) {
                        return CaptureSession(session, view)
                    }
                }
                return null
            }
            1 -> {
                val target = receiver as FocusView
                if (target.isFocused || target.hasFocus()) {
                    target.clearFocus()
                } else if (target.hasFocus()) {
                    val focused = target.findFocus()
                    focused?.clearFocus()
                    target.clearFocus()
                }
            }
            2 -> return (receiver as FocusView).currentFocusRect()
            3, 4 -> (receiver as Owner).dispatch()
            5 -> {
                // Sends focus events to the listeners in eventNodes, then empties both sets and
                // clears isScheduled.
                val nh = receiver as NodeHost
                val copiedCoordinates = nh.targetNodes
                val hitTestResult = nh.eventNodes
                // With no active target, every listener still in eventNodes is sent Inactive.
                val establishedPass = nh.activeTarget.get() as NodeEntry?
                if (establishedPass == null) {
                    // every listener still in the set turns inactive
                    val elements = hitTestResult.elements
                    val metadata = hitTestResult.metadata
                    val lastIndex = metadata.size - 2
                    if (lastIndex >= 0) {
                        var i = 0
                        while (true) {
                            var slot = metadata[i]
                            // This equals the mask only when every byte of the word has its high
                            // bit set and bit 0 clear. Such a word holds no filled slot and is
                            // skipped.
                            if (((slot.inv() shl 7) and slot and SLOT_MSB_MASK) != SLOT_MSB_MASK) {
                                // count is 7 on the last word and 8 otherwise. For example, with
                                // lastIndex 1, word 0 gives 8 and word 1 gives 7.
                                val count = 8 - ((i - lastIndex).inv() ushr 31)
                                for (j in 0 until count) {
                                    // A byte below 128 marks a filled slot. Its element index is
                                    // word * 8 + byte position.
                                    if ((slot and 0xffL) < 128L) {
                                        (elements[(i shl 3) + j] as NodeListener).onFocusEvent(Event.Inactive)
                                    }
                                    slot = slot shr 8
                                }
                                // Only the last word yields a count of 7, so the scan ends there.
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
                    // A node queued in targetNodes is invalidated before its focus state is read.
                    if (copiedCoordinates.contains(establishedPass)) {
                        establishedPass.invalidateFocus()
                    }
                    val hitPass = establishedPass.focusState()
                    if (!establishedPass.node.isAttached) {
                        ErrorUtils.fail("visitAncestors called on an unattached node")
                    }
                    // pointerId counts the nodes with kind bit 0x400 passed so far, the start node
                    // included. While it is 0 or 1, a listener gets the target's own state;
                    // further out, it gets ActiveParent.
                    var depth: ModifierElement? = establishedPass.node
                    var layoutNode: LayoutEntry? = NodeChainUtils.layoutEntryOf(establishedPass)
                    var pointerId = 0
                    // walks the ancestors of kind 0x1400, counting the 0x400 ones passed
                    while (layoutNode != null) {
                        // An entry whose aggregate kind set lacks 0x1400 is skipped as a whole.
                        if ((layoutNode.nodes.head.aggregateKindSet and 0x1400) != 0) {
                            while (depth != null) {
                                val kind = depth.kindSet
                                if ((kind and 0x1400) != 0) {
                                    if ((kind and 0x400) != 0) {
                                        pointerId++
                                    }
                                    if (depth is NodeListener && hitTestResult.contains(depth)) {
                                        if (pointerId <= 1) {
                                            depth.onFocusEvent(hitPass)
                                        } else {
                                            depth.onFocusEvent(Event.ActiveParent)
                                        }
                                        // Removing a reached listener keeps it out of the Inactive
                                        // sweep below, so each listener gets one event.
                                        hitTestResult.remove(depth)
                                    }
                                }
                                depth = depth.parent
                            }
                        }
                        // In the parent entry, the walk resumes from its tail node.
                        layoutNode = layoutNode.parentEntry()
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
                            if (((slot.inv() shl 7) and slot and SLOT_MSB_MASK) != SLOT_MSB_MASK) {
                                val count = 8 - ((i - lastIndex).inv() ushr 31)
                                for (j in 0 until count) {
                                    if ((slot and 0xffL) < 128L) {
                                        (elements[(i shl 3) + j] as NodeListener).onFocusEvent(Event.Inactive)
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
                // Callbacks run before the sets are cleared, and isScheduled is reset last.
                nh.onInvalidated.invoke()
                copiedCoordinates.clear()
                hitTestResult.clear()
                nh.isScheduled = false
            }
            6 -> {
                val nh2 = receiver as NodeHost2
                // onInactive runs when no owner is registered or when the target reports Inactive.
                if (nh2.registeredOwner == null || nh2.target.focusState() == Event.Inactive) {
                    nh2.onInactive.invoke()
                }
            }
            7, 8, 9 -> (receiver as HomeViewModel).dismissUpdate()
            10, 11 -> (receiver as ChannelViewModel).closeOverlay()
            12 -> {
                // drops the last typed character and cancels the pending input job
                val vm = receiver as ChannelViewModel
                // An empty input stays empty, because dropLast(1) does not throw on it.
                val value = vm.input.value as String
                vm.input.value = value.dropLast(1)
                vm.inputJob?.cancel(null)
            }
            13 -> (receiver as ChannelViewModel).commitInput()
            14 -> (receiver as ChannelViewModel).clearInput()
            15 -> (receiver as ChannelViewModel).addPlaylist("Demo channels", "sample")
            16 -> {
                (receiver as MainActivity).startVoiceSearch()
            }
            else -> (receiver as ChannelViewModel).reload()
        }
        return Unit
    }
}

/*
 * Routes two-argument calls. Id 0 forwards a focus move to FocusView.moveFocus and returns its
 * result. Every other id treats the pair as previous and new focus events for a bound
 * PlaybackController. On a real focus change the controller gets its callback, a playback start, a
 * session handle and a bounds update, then is invalidated, and its interaction source receives the
 * matching subscribe or unsubscribe emission.
 */
package app.ui.refs

import async.Launcher
import behavior.PlaybackController
import behavior.PlaybackStart
import focus.Event
import focus.EventArgs
import geometry.ActionState
import interaction.Subscription
import interaction.Unsubscribe
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.jvm.internal.Ref
import node.NodeChainUtils
import node.SessionAction
import session.SessionHandle

/**
 * Two-argument function reference: focus moves on a [FocusView] (id 0) or focus
 * state changes of a [PlaybackController] (any other id).
 */
class PairActionAdapter(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    val actionId: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags),
    Function2<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (actionId) {
            0 -> {
                val earlyContent = p1 as EventArgs
                val maxValue = p2 as ActionState
                return FocusView.moveFocus(receiver as FocusView, earlyContent, maxValue)
            }
        }

        val previous = p1 as Event
        val reconState = p2 as Event
        val controller = receiver as PlaybackController
        // Nothing happens unless the controller is attached and the focused flag actually changed;
        // going from focused to focused is ignored.
        if (controller.isAttached) {
            val connected = reconState.isFocused()
            if (connected != previous.isFocused()) {
                controller.onFocusChanged?.invoke(connected)
                if (connected) {
                    Launcher.launch(
                        controller.coroutineScope(),
                        null,
                        PlaybackStart(controller, null),
                        3,
                    )
                    // observeReads runs SessionAction, which fills unitSelector. Its element is
                    // read back as the session handle and may be null.
                    val unitSelector = Ref.ObjectRef<Any?>()
                    NodeChainUtils.observeReads(
                        controller,
                        SessionAction(
                            unitSelector,
                            controller,
                            17,
                        ),
                    )
                    val handle = unitSelector.element as SessionHandle?
                    handle?.acquire()
                    // The handle is stored so the loss branch can release it.
                    controller.sessionHandle = handle
                    val coordinates = controller.coordinates
                    // Coordinates are reported only when they exist and their tail node is
                    // attached.
                    if (coordinates != null && coordinates.tailNode().isAttached) {
                        val mediaHost = controller.boundsObserver()
                        mediaHost?.onCoordinates(controller.coordinates)
                    }
                } else {
                    // The handle is released and then set to null, so the next gain starts without
                    // one.
                    controller.sessionHandle?.release()
                    controller.sessionHandle = null
                    val mediaHost = controller.boundsObserver()
                    mediaHost?.onCoordinates(null)
                }

                // Invalidation runs on both gain and loss.
                NodeChainUtils.invalidate(controller)
                val bus = controller.interactionSource
                if (bus != null) {
                    if (connected) {
                        // Any previous interaction is unsubscribed before a new Subscription is
                        // emitted, so focusInteraction holds at most one.
                        val focus = controller.focusInteraction
                        if (focus != null) {
                            controller.emit(bus, Unsubscribe(focus))
                            controller.focusInteraction = null
                        }
                        val subscription = Subscription()
                        controller.emit(bus, subscription)
                        controller.focusInteraction = subscription
                    } else {
                        val focus = controller.focusInteraction
                        if (focus != null) {
                            controller.emit(bus, Unsubscribe(focus))
                            controller.focusInteraction = null
                        }
                    }
                }
            }
        }

        return Unit
    }
}

// Kinds 1-7 and 10-16 are Compose library lambdas R8 merged into this class (ui.platform on Android,
// foundation.text); their targets are Kotlin-internal or private in the Compose jars.
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
@file:OptIn(InternalTextApi::class)

package app.ui

import android.content.ComponentCallbacks2
import android.content.Context
import android.view.Choreographer
import android.view.InputDevice
import android.view.KeyEvent
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.text.HandleState
import androidx.compose.foundation.text.LegacyTextFieldState
import androidx.compose.foundation.text.LinkStateInteractionSourceObserver
import androidx.compose.foundation.text.TextAnnotatorScope
import androidx.compose.foundation.text.TextLinkScope
import androidx.compose.foundation.text.TextMeasurePolicy
import androidx.compose.foundation.text.measureWithTextRangeMeasureConstraints
import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collection.MutableVector
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.platform.AndroidComposeView
import androidx.compose.ui.platform.AndroidPlatformTextInputSession
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.platform.AndroidUiFrameClock
import androidx.compose.ui.platform.PlatformTextInputMethodRequest
import androidx.compose.ui.platform.WrappedComposition
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.InternalTextApi
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.input.NullableInputConnectionWrapper
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.LayoutDirection
import androidx.lifecycle.Lifecycle
import app.effects.DisposeLifecycle
import kotlinx.coroutines.cancel
import java.lang.ref.WeakReference
import kotlin.jvm.internal.Ref
import androidx.compose.ui.input.key.KeyEvent as ComposeKeyEvent

/**
 * Implements a single Function1 whose invoke switches on id to run one of many small actions.
 * function and owner are untyped captured values that each case casts to the types it expects, so
 * pairing an id with the wrong values only shows up at call time as a ClassCastException. The
 * result is whatever the chosen case yields: Unit for the side-effect cases, a Boolean for the key
 * cases, or the callee's value for the list adapters.
 */
class ActionDispatcher2(
    val id: Int,
    val function: Any?,
    val owner: Any?,
) : Function1<Any?, Any?> {

    /**
     * Builds the same object from a different argument order: the owner list first and the id
     * last, forwarded unchanged to the primary constructor.
     */
    constructor(owner: List<*>, function: Any?, id: Int) : this(id, function, owner)

    /**
     * The selection scope argument is not stored. This always builds a case-14 dispatcher, with
     * the link range as function and the observer as owner, which is the pair case 14 reads.
     */
    internal constructor(selection: TextLinkScope, text: AnnotatedString.Range<LinkAnnotation>, state: LinkStateInteractionSourceObserver) : this(14, text, state)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? = when (id) {
        // Item adapter: p1 is an index into the owner list, and function receives only the item at
        // that index; an index outside the list throws. Cases 21, 23, 26 and 27 and the else
        // branch do the same, while 8, 9, 18, 19, 20, 22 and 24 also pass the index first.
        0 -> {
            val index = (p1 as Number).toInt()
            (function as (Any?) -> Any?).invoke((owner as List<*>)[index])
        }
        1 -> {
            val context = function as Context
            val callbacks = owner as ComponentCallbacks2
            // Registration happens on the application context rather than the given one. The given
            // context and callbacks are then passed to the returned DisposeLifecycle, tagged 0
            // here and 1 in case 2, which is the only difference between the two cases.
            context.applicationContext.registerComponentCallbacks(callbacks)
            DisposeLifecycle(0, context, callbacks)
        }
        2 -> {
            val context = function as Context
            val callbacks = owner as ComponentCallbacks2
            context.applicationContext.registerComponentCallbacks(callbacks)
            DisposeLifecycle(1, context, callbacks)
        }
        3 -> {
            // The cancel lambda is only stored in the new session here. The session's coroutine
            // scope is cancelled when that lambda is later invoked, not when this case runs.
            InputMethodSession(function as PlatformTextInputMethodRequest, { (owner as AndroidPlatformTextInputSession).coroutineScope.cancel() })
        }
        4 -> {
            val holder = function as InputMethodSession
            // All observers are flushed and the list cleared while holding holder.lock, so no
            // observer is added between the flush and the clear.
            synchronized(holder.lock) {
                // disposed is set inside the lock, before any connection is closed.
                holder.disposed = true
                val refs: MutableVector<WeakReference<NullableInputConnectionWrapper>> = holder.connections
                // Only the first size slots of the vector's backing array hold entries, and the
                // array can be longer. That is why the loop is bounded by refs.size and not by the
                // array length.
                val content = refs.content
                val size = refs.size
                for (i in 0 until size) {
                    // A reference already cleared by the garbage collector yields null and is
                    // skipped. A live wrapper has its delegate closed and then set to null, so
                    // running this again finds nothing left to close.
                    val observer = (content[i] as WeakReference<*>).get() as NullableInputConnectionWrapper?
                    if (observer != null) {
                        val pending = observer.delegate
                        if (pending != null) {
                            observer.closeDelegate(pending)
                            observer.delegate = null
                        }
                    }
                }
                holder.connections.clear()
            }
            // stopInput runs after the synchronized block has ended, so it is never called while
            // holder.lock is held.
            val observerState = (owner as AndroidPlatformTextInputSession).textInputService
            observerState.stopInput()
            Unit
        }
        5 -> {
            val registry = function as AndroidUiDispatcher
            val callback = owner as Choreographer.FrameCallback
            // Removal uses the same lock as the registry, so it cannot overlap another change to
            // registry.toRunOnFrame.
            synchronized(registry.lock) {
                registry.toRunOnFrame.remove(callback)
            }
            Unit
        }
        6 -> {
            ((function as AndroidUiFrameClock).choreographer as Choreographer).removeFrameCallback(owner as Choreographer.FrameCallback)
            Unit
        }
        7 -> {
            val attached = p1 as AndroidComposeView.ViewTreeOwners
            val content = owner as Function2<Any?, Any?, Any?>
            val composition = function as WrappedComposition
            // Does nothing once composition.disposed is set.
            if (!composition.disposed) {
                val lifecycle = attached.lifecycleOwner.lifecycle
                // lastContent is updated before the lifecycle checks, so the newest content is
                // kept even when nothing is set during this call.
                composition.lastContent = content
                // On the first call the lifecycle is only recorded and observed, and no content is
                // set in this branch. On later calls, content is set at once only when the state
                // is CREATED, STARTED or RESUMED. In INITIALIZED or DESTROYED, nothing more
                // happens.
                if (composition.addedToLifecycle == null) {
                    composition.addedToLifecycle = lifecycle
                    lifecycle.addObserver(composition)
                } else if (lifecycle.currentState.compareTo(Lifecycle.State.CREATED) >= 0) {
                    composition.original.setContent(composableLambdaInstance(-2000640158, true, composition.wrappedContent(content)) as @Composable () -> Unit)
                }
            }
            Unit
        }
        8 -> {
            val index = (p1 as Number).toInt()
            (function as (Int, Any?) -> Any?).invoke(index, (owner as List<*>)[index])
        }
        9 -> {
            val index = (p1 as Number).toInt()
            (function as (Int, Any?) -> Any?).invoke(index, (owner as List<*>)[index])
        }
        10 -> {
            val keyEvent = (p1 as ComposeKeyEvent).nativeKeyEvent as KeyEvent
            // Back released while selecting clears the selection
            if ((function as LegacyTextFieldState).handleState == HandleState.Selection && keyEvent.keyCode == KeyEvent.KEYCODE_BACK) {
                // Only the release is consumed. The matching key-down returns false and passes on,
                // as does any other key or handle state.
                if ((p1 as ComposeKeyEvent).type == KeyEventType.KeyUp) {
                    (owner as TextFieldSelectionManager).deselect(null)
                    true
                } else {
                    false
                }
            } else {
                false
            }
        }
        11 -> {
            val scope = p1 as Placeable.PlacementScope
            // When measureWithTextRangeMeasureConstraints returns null, nothing is placed.
            val placed = measureWithTextRangeMeasureConstraints(owner as List<Measurable>, (function as TextMeasurePolicy).shouldMeasureLinks)
            // Each entry pairs a placeable with an optional offset function, which is called at
            // placement time. Without one, the placeable goes to IntOffset.Zero.
            if (placed != null) {
                val size = placed.size
                for (i in 0 until size) {
                    val pair = placed[i] as Pair<*, *>
                    val placeable = pair.first as Placeable
                    val offset = pair.second as (() -> Any?)?
                    with(scope) { placeable.place(if (offset != null) (offset.invoke() as IntOffset) else IntOffset.Zero) }
                }
            }
            Unit
        }
        12 -> {
            val keyEvent = (p1 as ComposeKeyEvent).nativeKeyEvent as KeyEvent
            val focusManager = function as FocusManager
            // A null device fails the check, so such events are never handled. The source test is
            // an exact equality, so a source value that combines keyboard with other bits still
            // passes.
            val device = keyEvent.device
            var handled = false
            // D-pad key-down from a physical, non-keyboard source moves focus
            if (device != null && device.supportsSource(InputDevice.SOURCE_DPAD) &&
                !device.isVirtual && (p1 as ComposeKeyEvent).type == KeyEventType.KeyDown &&
                keyEvent.source != InputDevice.SOURCE_KEYBOARD
            ) {
                // Codes 19 to 22 move focus Up, Down, Left and Right and return moveFocus's
                // result, so a move with no target returns false. Code 23 shows the keyboard when
                // a controller exists and returns true even when none does. Any other code returns
                // false.
                if (keyEvent.keyCode == 19) {
                    handled = focusManager.moveFocus(FocusDirection.Up)
                } else if (keyEvent.keyCode == 20) {
                    handled = focusManager.moveFocus(FocusDirection.Down)
                } else if (keyEvent.keyCode == 21) {
                    handled = focusManager.moveFocus(FocusDirection.Left)
                } else if (keyEvent.keyCode == 22) {
                    handled = focusManager.moveFocus(FocusDirection.Right)
                } else if (keyEvent.keyCode == 23) {
                    val controller = (owner as LegacyTextFieldState).keyboardController
                    if (controller != null) {
                        controller.show()
                    }
                    handled = true
                }
            }
            handled
        }
        13 -> {
            // Returns a DisposeLifecycle tagged 2 that holds the state and the interaction source;
            // nothing is started here.
            DisposeLifecycle(2, function as MutableState<*>, owner as MutableInteractionSource)
        }
        14 -> {
            val scope = p1 as TextAnnotatorScope
            // Bits of flags pick the style parts: 1 adds focusedStyle, 2 adds hoveredStyle, 4 adds
            // pressedStyle, each merged onto the result so far starting from style.
            val flags = (owner as LinkStateInteractionSourceObserver).interactionState
            val text = function as AnnotatedString.Range<LinkAnnotation>
            val source = text.item as LinkAnnotation
            val styles = source.styles
            var last: SpanStyle? = null
            val base = styles?.style
            // Example: flags 5 with style, focusedStyle and pressedStyle set gives
            // style.merge(focusedStyle). Bit 2 is clear, so combined is that result merged with
            // null, which leaves it unchanged. Finally, pressedStyle is merged onto it.
            var merged = if ((flags.intValue and 1) != 0) source.styles?.focusedStyle else null
            if (base != null) {
                merged = base.merge(merged)
            }
            var combined = if ((flags.intValue and 2) != 0) source.styles?.hoveredStyle else null
            if (merged != null) {
                combined = merged.merge(combined)
            }
            if ((flags.intValue and 4) != 0) {
                val current = source.styles
                if (current != null) {
                    last = current.pressedStyle
                }
            }
            // With no merged style, only pressedStyle (bit 4) applies; with none of them, style is null.
            val style = if (combined != null) combined.merge(last) else last
            // ref records whether the previously visited annotation equals the link range. It is
            // updated after each call, so only an annotation that comes directly after the link
            // range can be restyled.
            val ref = Ref.BooleanRef()
            val annotated = scope.initialText
            val transform: (AnnotatedString.Range<out Any>) -> AnnotatedString.Range<out Any> = { annotation ->
                (if (ref.element && annotation.item is SpanStyle && annotation.start == text.start && annotation.end == text.end) {
                    AnnotatedString.Range(style ?: SpanStyle(), annotation.start, annotation.end)
                } else {
                    annotation
                }).also { ref.element = text == annotation }
            }
            val builder = AnnotatedString.Builder(annotated)
            // The builder's annotation list is edited in place, so ranges keep their order and
            // count.
            val ranges = builder.annotations as MutableList<AnnotatedString.Builder.MutableRange<out Any>>
            val size = ranges.size
            for (i in 0 until size) {
                // Every range is rewritten in place through the transform before the builder
                // result is stored in scope.styledText.
                val item = transform.invoke((ranges[i] as AnnotatedString.Builder.MutableRange<out Any>).toRange(Int.MIN_VALUE)) as AnnotatedString.Range<out Any>
                // Rebuilding keeps the tag and the bounds; only the item can change.
                ranges[i] = AnnotatedString.Builder.MutableRange(item.item, item.start, item.end, item.tag)
            }
            scope.styledText = builder.toAnnotatedString()
            Unit
        }
        15 -> {
            val drawScope = p1 as GraphicsLayerScope
            val selection = function as TextLinkScope
            val text = owner as AnnotatedString.Range<LinkAnnotation>
            // The layer is clipped only when shouldMeasureLinks returns true, a layout exists and
            // the link has a visible range. If any of these is missing, the layer's shape and clip
            // are left as they were.
            val visible = selection.shouldMeasureLinks.invoke() as Boolean
            var clip: Shape? = null
            var path: Path? = null
            if (visible) {
                val layout = selection.textLayoutResult as TextLayoutResult?
                if (layout != null) {
                    val paragraph = layout.multiParagraph
                    val range = selection.calculateVisibleLinkRange(text, layout)
                    if (range != null) {
                        val end = range.end
                        val start = range.start
                        val shape = layout.getPathForRange(start, end)
                        val startBox = layout.getBoundingBox(start)
                        val lastIndex = end - 1
                        val endBox = layout.getBoundingBox(lastIndex)
                        // x is the smaller left edge of the first and last characters when both
                        // sit on one line; otherwise it is 0, so a wrapped link is shifted only
                        // vertically. Example: on one line, start box left 40 and end box left 90
                        // give x 40, and with top 12 the path is moved by (-40, -12).
                        val x = if (paragraph.getLineForOffset(start) == paragraph.getLineForOffset(lastIndex)) Math.min(endBox.left, startBox.left) else 0.0f
                        val y = startBox.top
                        val packedX = x.toRawBits().toLong()
                        // Moves the path by (-x, -y): both packed floats get their sign flipped
                        shape.translate(Offset(
                            ((y.toRawBits().toLong() and 0xffffffffL) or (packedX shl 32)) xor
                                (Long.MIN_VALUE or 0x80000000L),
                        ))
                        path = shape
                    }
                }
            }
            if (path != null) {
                clip = object : Shape {
                    // The outline ignores size, direction and density and always returns the same
                    // translated path.
                    override fun createOutline(size: Size, layoutDirection: LayoutDirection, density: Density): Outline = Outline.Generic(path)
                }
            }
            if (clip != null) {
                drawScope.shape = clip
                drawScope.clip = true
            }
            Unit
        }
        16 -> {
            val scope = p1 as Placeable.PlacementScope
            // owner holds pairs with fixed IntOffsets, which are placed first. function holds
            // pairs whose offset is computed on demand or defaults to IntOffset.Zero. Either list
            // may be null and is then skipped.
            val fixed = owner as List<*>?
            if (fixed != null) {
                val size = fixed.size
                for (i in 0 until size) {
                    val pair = fixed[i] as Pair<*, *>
                    with(scope) { (pair.first as Placeable).place(pair.second as IntOffset) }
                }
            }
            val lazy = function as List<*>?
            if (lazy != null) {
                val size = lazy.size
                for (i in 0 until size) {
                    val pair = lazy[i] as Pair<*, *>
                    val placeable = pair.first as Placeable
                    val offset = pair.second as (() -> Any?)?
                    with(scope) { placeable.place(if (offset != null) (offset.invoke() as IntOffset) else IntOffset.Zero) }
                }
            }
            Unit
        }
        17 -> {
            // Across calls, first keeps the start of the first match seen, and last keeps the
            // exclusive end of the latest match. first must begin at -1 to be filled. Example: \d+
            // over ab12cd34 gives first 2 and last 8. Every match returns an empty string.
            val match = p1 as MatchResult
            val first = function as Ref.IntRef
            if (first.element == -1) {
                first.element = match.range.first
            }
            val last = owner as Ref.IntRef
            last.element = match.range.last + 1
            ""
        }
        18 -> {
            val index = (p1 as Number).toInt()
            (function as (Int, Any?) -> Any?).invoke(index, (owner as List<*>)[index])
        }
        19 -> {
            val index = (p1 as Number).toInt()
            (function as (Int, Any?) -> Any?).invoke(index, (owner as List<*>)[index])
        }
        20 -> {
            val index = (p1 as Number).toInt()
            (function as (Int, Any?) -> Any?).invoke(index, (owner as List<*>)[index])
        }
        21 -> {
            val index = (p1 as Number).toInt()
            (function as (Any?) -> Any?).invoke((owner as List<*>)[index])
        }
        22 -> {
            val index = (p1 as Number).toInt()
            (function as (Int, Any?) -> Any?).invoke(index, (owner as List<*>)[index])
        }
        23 -> {
            val index = (p1 as Number).toInt()
            (function as (Any?) -> Any?).invoke((owner as List<*>)[index])
        }
        24 -> {
            val index = (p1 as Number).toInt()
            (function as (Int, Any?) -> Any?).invoke(index, (owner as List<*>)[index])
        }
        25 -> {
            // Here the owner must be an ArrayList rather than any List, or the cast throws; case
            // 28 is the same.
            val index = (p1 as Number).toInt()
            (function as (Any?) -> Any?).invoke((owner as ArrayList<*>)[index])
        }
        26 -> {
            val index = (p1 as Number).toInt()
            (function as (Any?) -> Any?).invoke((owner as List<*>)[index])
        }
        27 -> {
            val index = (p1 as Number).toInt()
            (function as (Any?) -> Any?).invoke((owner as List<*>)[index])
        }
        28 -> {
            val index = (p1 as Number).toInt()
            (function as (Any?) -> Any?).invoke((owner as ArrayList<*>)[index])
        }
        else -> {
            // Any id not listed above, including negative ones, is handled as an item adapter that
            // passes only the item.
            val index = (p1 as Number).toInt()
            (function as (Any?) -> Any?).invoke((owner as List<*>)[index])
        }
    }
}

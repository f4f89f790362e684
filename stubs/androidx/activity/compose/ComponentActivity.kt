// Stand-in for androidx.activity.compose.setContent (Android-only, not on Maven Central). The
// composition lives in a headless Compose Desktop scene sized like a 1080p TV screen (960x540 dp at
// density 2). Frames are drawn from the Activity's main looper, the remote's keys reach it through
// ComponentActivity.dispatchKeyEvent, and the screen can be written out as PNG.
@file:JvmName("ComponentActivityKt")
package androidx.activity.compose

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionContext
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.ImageComposeScene
import androidx.compose.ui.InternalComposeUiApi
import androidx.compose.ui.backhandler.LocalCompatNavigationEventDispatcherOwner
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsOwner
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.Density
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigationevent.NavigationEventDispatcher
import androidx.navigationevent.NavigationEventDispatcherOwner
import androidx.navigationevent.NavigationEventInput
import kotlinx.coroutines.Dispatchers
import org.jetbrains.skia.EncodedImageFormat

const val SCREEN_WIDTH = 1920
const val SCREEN_HEIGHT = 1080
private const val FRAME_MS = 16L

@Suppress("UNUSED_PARAMETER")
@OptIn(InternalComposeUiApi::class)
fun ComponentActivity.setContent(parent: CompositionContext? = null, content: @Composable () -> Unit) {
    composeHost?.close()
    val activity = this
    composeHost = ComposeHost { host ->
        host.focusManager = LocalFocusManager.current
        CompositionLocalProvider(
            LocalContext provides activity,
            LocalView provides activity.window.decorView,
            LocalConfiguration provides activity.resources.configuration,
            LocalLifecycleOwner provides activity,
            LocalViewModelStoreOwner provides activity,
            SceneBackOwner.local() provides host.back,
            LocalCompatNavigationEventDispatcherOwner provides host.back,
        ) { content() }
    }
}

/** True once setContent has given the Activity its composition; false for one built from views. */
fun ComponentActivity.hasComposeContent(): Boolean = composeHost != null

/** PNG of the screen as it stands after the frames that are due. */
fun ComponentActivity.screenshotPng(): ByteArray = composeHost?.png() ?: error("setContent was not called")

/** The texts and content descriptions on the screen now, in drawing order. */
fun ComponentActivity.screenTexts(): List<String> = composeHost?.texts() ?: error("setContent was not called")

/**
 * Runs the click of what shows [text] on the screen (the innermost clickable node, in the window
 * on top first), as OK on it would; false when nothing clickable shows it.
 */
fun ComponentActivity.clickText(text: String): Boolean = composeHost?.click(text) ?: error("setContent was not called")

/** Puts [text] into the first text field on the screen (in the window on top first); false when there is none. */
fun ComponentActivity.enterText(text: String): Boolean = composeHost?.enter(text) ?: error("setContent was not called")

class ComposeHost(content: @Composable (ComposeHost) -> Unit) {
    private val handler = Handler(Looper.getMainLooper())
    // Dialogs take Back through the Activity's navigation events, as their windows do on Android.
    internal val back = BackInput()
    private val scene = ImageComposeScene(SCREEN_WIDTH, SCREEN_HEIGHT, Density(2f), Dispatchers.Main) { content(this) }
    internal var focusManager: FocusManager? = null
    private var backTaken = false
    private var closed = false
    private val frame = object : Runnable {
        override fun run() {
            if (closed) return
            // State written outside composition reaches the scene here, on the main looper, as
            // Android's frame clock does, not later from Compose Desktop's own thread.
            Snapshot.sendApplyNotifications()
            if (scene.hasInvalidations()) render().close()
            handler.postDelayed(this, FRAME_MS)
        }
    }

    init {
        render().close()
        handler.postDelayed(frame, FRAME_MS)
    }

    // Each frame is a new native image: closed at once, as Java's collector doesn't see its size.
    private fun render() = scene.render(SystemClock.uptimeMillis() * 1_000_000L)

    fun png(): ByteArray = render().use { it.encodeToData(EncodedImageFormat.PNG)!!.bytes }

    @OptIn(ExperimentalComposeUiApi::class)
    fun texts(): List<String> {
        render().close()
        val out = ArrayList<String>()
        fun visit(node: SemanticsNode) {
            node.config.getOrNull(SemanticsProperties.Text)?.forEach { out.add(it.text) }
            node.config.getOrNull(SemanticsProperties.EditableText)?.let { out.add(it.text) }
            node.config.getOrNull(SemanticsProperties.ContentDescription)?.let { out.addAll(it) }
            node.children.forEach(::visit)
        }
        scene.semanticsOwners.forEach { visit(it.unmergedRootSemanticsNode) }
        return out
    }

    @OptIn(ExperimentalComposeUiApi::class)
    fun click(text: String): Boolean {
        render()
        fun find(node: SemanticsNode): SemanticsNode? =
            node.children.firstNotNullOfOrNull(::find) ?: node.takeIf {
                it.config.contains(SemanticsActions.OnClick) && it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == text } == true
            }
        val node = scene.semanticsOwners.reversed().firstNotNullOfOrNull { find(it.rootSemanticsNode) } ?: return false
        return node.config[SemanticsActions.OnClick].action?.invoke() == true
    }

    @OptIn(ExperimentalComposeUiApi::class)
    fun enter(text: String): Boolean {
        render()
        fun find(node: SemanticsNode): SemanticsNode? =
            node.takeIf { it.config.contains(SemanticsActions.SetText) } ?: node.children.firstNotNullOfOrNull(::find)
        val node = scene.semanticsOwners.reversed().firstNotNullOfOrNull { find(it.unmergedRootSemanticsNode) } ?: return false
        return node.config[SemanticsActions.SetText].action?.invoke(AnnotatedString(text)) == true
    }

    @OptIn(InternalComposeUiApi::class)
    fun sendKey(event: android.view.KeyEvent): Boolean {
        val type = when (event.action) {
            android.view.KeyEvent.ACTION_DOWN -> KeyEventType.KeyDown
            android.view.KeyEvent.ACTION_UP -> KeyEventType.KeyUp
            else -> return false
        }
        val key = KEYS[event.keyCode] ?: Key(event.keyCode.toLong())
        // As on Android, the D-pad in a text field moves the focus, not the cursor.
        DPAD_FOCUS[event.keyCode]?.let { direction ->
            if (textFieldFocused()) return type == KeyEventType.KeyUp || topFocusManager()?.moveFocus(direction) == true
        }
        if (scene.sendKeyEvent(KeyEvent(key, type, event.unicodeChar, isShiftPressed = event.isShiftPressed, nativeEvent = event))) return true
        // A printable key also types its character, as AWT's KEY_TYPED does for desktop text fields.
        val char = event.unicodeChar.toChar()
        if (type == KeyEventType.KeyDown && char.code != 0 && !char.isISOControl()) {
            val typed = java.awt.event.KeyEvent(AWT_SOURCE, java.awt.event.KeyEvent.KEY_TYPED, event.eventTime, 0, java.awt.event.KeyEvent.VK_UNDEFINED, char)
            if (scene.sendKeyEvent(KeyEvent(Key.Unknown, KeyEventType.Unknown, char.code, nativeEvent = typed))) return true
        }
        if (key == Key.Back) {
            if (type == KeyEventType.KeyUp) return backTaken.also { backTaken = false }
            backTaken = back.handled
            if (backTaken) back.complete()
            return backTaken
        }
        // As on Android TV, a D-pad arrow that nothing handled moves the focus that way, in the
        // window on top: a dialog is its own window, which takes the keys while it shows.
        val direction = DPAD_FOCUS[event.keyCode] ?: return false
        return type == KeyEventType.KeyDown && topFocusManager()?.moveFocus(direction) == true
    }

    @OptIn(ExperimentalComposeUiApi::class)
    private fun textFieldFocused(): Boolean {
        fun visit(node: SemanticsNode): Boolean =
            (node.config.getOrNull(SemanticsProperties.Focused) == true &&
                node.config.getOrNull(SemanticsProperties.EditableText) != null) || node.children.any(::visit)
        return scene.semanticsOwners.lastOrNull()?.let { visit(it.unmergedRootSemanticsNode) } == true
    }

    /** The focus of the top layer (an open dialog), else of the screen. */
    @OptIn(ExperimentalComposeUiApi::class)
    private fun topFocusManager(): FocusManager? {
        val owners = scene.semanticsOwners
        if (owners.size < 2) return focusManager
        val root = SemanticsOwner::class.java.getMethod("getRootInfo\$ui").invoke(owners.last())
        val owner = root.javaClass.getMethod("getOwner\$ui").invoke(root)
        return Class.forName("androidx.compose.ui.node.Owner").getMethod("getFocusOwner").invoke(owner) as FocusManager
    }

    fun close() {
        if (!closed) {
            closed = true
            handler.removeCallbacks(frame)
            scene.close()
        }
    }

    /** The Activity's own navigation-event dispatcher; Back reaches it when a handler (a dialog) is enabled. */
    internal class BackInput : NavigationEventInput(), NavigationEventDispatcherOwner {
        var handled = false
        override val navigationEventDispatcher = NavigationEventDispatcher().also { it.addInput(this) }
        override fun onHasEnabledHandlersChanged(hasEnabledHandlers: Boolean) { handled = hasEnabledHandlers }
        fun complete() = dispatchOnBackCompleted()
    }

    private companion object {
        val AWT_SOURCE = object : java.awt.Component() {}
        val DPAD_FOCUS = mapOf(
            android.view.KeyEvent.KEYCODE_DPAD_UP to FocusDirection.Up,
            android.view.KeyEvent.KEYCODE_DPAD_DOWN to FocusDirection.Down,
            android.view.KeyEvent.KEYCODE_DPAD_LEFT to FocusDirection.Left,
            android.view.KeyEvent.KEYCODE_DPAD_RIGHT to FocusDirection.Right,
        )
        val KEYS: Map<Int, Key> =
            mapOf(
                android.view.KeyEvent.KEYCODE_DPAD_UP to Key.DirectionUp,
                android.view.KeyEvent.KEYCODE_DPAD_DOWN to Key.DirectionDown,
                android.view.KeyEvent.KEYCODE_DPAD_LEFT to Key.DirectionLeft,
                android.view.KeyEvent.KEYCODE_DPAD_RIGHT to Key.DirectionRight,
                android.view.KeyEvent.KEYCODE_DPAD_CENTER to Key.DirectionCenter,
                android.view.KeyEvent.KEYCODE_ENTER to Key.Enter,
                android.view.KeyEvent.KEYCODE_NUMPAD_ENTER to Key.NumPadEnter,
                android.view.KeyEvent.KEYCODE_BACK to Key.Back,
                android.view.KeyEvent.KEYCODE_ESCAPE to Key.Escape,
                android.view.KeyEvent.KEYCODE_DEL to Key.Backspace,
                android.view.KeyEvent.KEYCODE_FORWARD_DEL to Key.Delete,
                android.view.KeyEvent.KEYCODE_MOVE_HOME to Key.MoveHome,
                android.view.KeyEvent.KEYCODE_MOVE_END to Key.MoveEnd,
                android.view.KeyEvent.KEYCODE_MENU to Key.Menu,
                android.view.KeyEvent.KEYCODE_SEARCH to Key.Search,
                android.view.KeyEvent.KEYCODE_INFO to Key.Info,
                android.view.KeyEvent.KEYCODE_CHANNEL_UP to Key.ChannelUp,
                android.view.KeyEvent.KEYCODE_CHANNEL_DOWN to Key.ChannelDown,
                android.view.KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE to Key.MediaPlayPause,
                android.view.KeyEvent.KEYCODE_MEDIA_PLAY to Key.MediaPlay,
                android.view.KeyEvent.KEYCODE_MEDIA_PAUSE to Key.MediaPause,
                android.view.KeyEvent.KEYCODE_MEDIA_REWIND to Key.MediaRewind,
                android.view.KeyEvent.KEYCODE_MEDIA_FAST_FORWARD to Key.MediaFastForward,
            ) + listOf(Key.Zero, Key.One, Key.Two, Key.Three, Key.Four, Key.Five, Key.Six, Key.Seven, Key.Eight, Key.Nine)
                .mapIndexed { digit, key -> android.view.KeyEvent.KEYCODE_0 + digit to key }
    }
}

// Kinds 1, 2, 13, 14 and above are Compose library dispose bodies R8 merged into this class; their
// targets are Kotlin-internal in the Compose jars.
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
@file:OptIn(ExperimentalFoundationApi::class)

package app.ui

import android.speech.SpeechRecognizer
import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.ActivityResultLauncherHolder
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.layout.LazyLayoutItemContentFactory
import androidx.compose.foundation.lazy.layout.LazyLayoutPinnableItem
import androidx.compose.foundation.lazy.layout.LazyLayoutPrefetchState
import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.platform.DisposableSaveableStateRegistry
import androidx.compose.ui.window.DialogWrapper
import androidx.compose.ui.window.PopupLayout
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.setViewTreeLifecycleOwner
import app.livetv.PlaybackState
import app.livetv.StreamPlayer
import app.activity.helpers.ViewTracker
import app.ui2.ScrollMemory

/**
 * Dispose action chosen by `kind`. `payload` is cast per kind, and any kind above 14 sets the
 * LazyLayoutPinnableItem disposed flag.
 */
class CleanupTask(
    val kind: Int,
    val payload: Any,
) : DisposableEffectResult {

    /**
     * The effect scope is ignored; the recognizer becomes a kind 0 task.
     */
    constructor(context: DisposableEffectScope, event: SpeechRecognizer) : this(0, event)

    override fun dispose() {
        // Each kind casts payload to its own class, so a wrong payload throws on dispose.
        when (kind) {
            0 -> {
                val event = payload as SpeechRecognizer
                // cancel and destroy share one block: if cancel throws, destroy is skipped, and
                // either failure is swallowed.
                runCatching {
                    event.cancel()
                    event.destroy()
                }
            }
            1 -> {
                (payload as DisposableSaveableStateRegistry).dispose()
            }
            2 -> {
                (payload as TextFieldSelectionManager).hideSelectionToolbar()
            }
            3 -> {
                val streamPlayer = payload as StreamPlayer
                // The flag is set and the error callback dropped before release. A null token
                // clears every pending handler callback and message, so none run against the
                // released player.
                streamPlayer.isRetrying = true
                streamPlayer.onError = null
                streamPlayer.handler.removeCallbacksAndMessages(null)
                streamPlayer.player.release()
            }
            4 -> {
                (payload as (Boolean) -> Unit).invoke(false)
            }
            5 -> {
                (payload as WindowInsetsControllerCompat).show(WindowInsetsCompat.Type.systemBars())
            }
            6 -> {
                val listState = payload as LazyListState
                // Copies the first visible index and its pixel offset into ScrollMemory.
                ScrollMemory.index = listState.firstVisibleItemIndex
                ScrollMemory.offset = listState.firstVisibleItemScrollOffset
            }
            7 -> {
                ViewTracker.listeners.remove(payload as SnapshotStateMap<*, *>)
            }
            8 -> {
                val activeId = PlaybackState.activeId
                // The active id is cleared only if it still equals this payload, so an id set
                // since then by another item survives.
                if (activeId.value == payload as String) {
                    activeId.value = null
                }
            }
            9 -> {
                val launcher = (payload as ActivityResultLauncherHolder<*>).launcher
                // Unregisters when a launcher exists; otherwise dispose throws
                // IllegalStateException.
                if (launcher != null) {
                    launcher.unregister()
                } else {
                    throw IllegalStateException("Launcher has not been initialized")
                }
            }
            10 -> {
                // Cancels each cancellable attached to the callback.
                for (cancellable in (payload as OnBackPressedCallback).cancellables) {
                    cancellable.cancel()
                }
            }
            11 -> {
                val dialog = payload as DialogWrapper
                // The dialog is dismissed before its layout's composition is disposed.
                dialog.dismiss()
                dialog.dialogLayout.disposeComposition()
            }
            12 -> {
                val popup = payload as PopupLayout
                // Composition is disposed and the lifecycle owner detached before the view is
                // removed synchronously from the window manager.
                popup.disposeComposition()
                popup.setViewTreeLifecycleOwner(null)
                popup.windowManager.removeViewImmediate(popup)
            }
            13 -> {
                (payload as LazyLayoutItemContentFactory.CachedItemContent)._content = null
            }
            14 -> {
                (payload as LazyLayoutPrefetchState).prefetchHandleProvider = null
            }
            else -> {
                (payload as LazyLayoutPinnableItem).onDisposed()
            }
        }
    }
}

// Stand-in for androidx.activity's OnBackPressedDispatcher (Android-only, not on Maven Central): keeps the added
// back callbacks, hands Back to the newest enabled one, and keeps a platform back callback registered with the
// OnBackInvokedDispatcher (API 33+) while any of them is enabled.
package androidx.activity

import android.os.Build
import android.window.OnBackInvokedCallback
import android.window.OnBackInvokedDispatcher

class OnBackPressedDispatcher @JvmOverloads constructor(private val fallbackOnBackPressed: Runnable? = null) {
    private val onBackPressedCallbacks = ArrayDeque<OnBackPressedCallback>()
    private var onBackInvokedCallback: OnBackInvokedCallback? = null
    private var backInvokedCallbackRegistered = false
    private var hasEnabledCallbacks = false

    /** Set once the activity is created; null before that and below API 33. */
    var invokedDispatcher: OnBackInvokedDispatcher? = null
        private set

    init {
        if (Build.VERSION.SDK_INT >= 33) onBackInvokedCallback = OnBackInvokedCallback { onBackPressed() }
    }

    fun setOnBackInvokedDispatcher(invoker: OnBackInvokedDispatcher) {
        invokedDispatcher = invoker
        updateBackInvokedCallbackState(hasEnabledCallbacks)
    }

    private fun updateBackInvokedCallbackState(shouldBeRegistered: Boolean) {
        val dispatcher = invokedDispatcher ?: return
        val callback = onBackInvokedCallback ?: return
        if (shouldBeRegistered && !backInvokedCallbackRegistered) {
            dispatcher.registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT, callback)
            backInvokedCallbackRegistered = true
        } else if (!shouldBeRegistered && backInvokedCallbackRegistered) {
            dispatcher.unregisterOnBackInvokedCallback(callback)
            backInvokedCallbackRegistered = false
        }
    }

    /** Recomputes whether any added callback is enabled; on a change the platform callback is (un)registered. */
    fun updateEnabledCallbacks() {
        val hadEnabledCallbacks = hasEnabledCallbacks
        val enabled = onBackPressedCallbacks.any { it.isEnabled }
        hasEnabledCallbacks = enabled
        if (enabled != hadEnabledCallbacks && Build.VERSION.SDK_INT >= 33) {
            updateBackInvokedCallbackState(enabled)
        }
    }

    fun addCallback(onBackPressedCallback: OnBackPressedCallback) {
        onBackPressedCallbacks.add(onBackPressedCallback)
        onBackPressedCallback.addCancellable(OnBackPressedCancellable(onBackPressedCallback))
        updateEnabledCallbacks()
        onBackPressedCallback.enabledChangedCallback = ::updateEnabledCallbacks
    }

    /** The newest enabled callback takes Back; with none, the fallback runs. */
    fun onBackPressed() {
        val callback = onBackPressedCallbacks.lastOrNull { it.isEnabled }
        if (callback != null) {
            callback.handleOnBackPressed()
            return
        }
        fallbackOnBackPressed?.run()
    }

    private inner class OnBackPressedCancellable(private val onBackPressedCallback: OnBackPressedCallback) : Cancellable {
        override fun cancel() {
            onBackPressedCallbacks.remove(onBackPressedCallback)
            onBackPressedCallback.cancellables.remove(this)
            onBackPressedCallback.enabledChangedCallback?.invoke()
            onBackPressedCallback.enabledChangedCallback = null
        }
    }
}

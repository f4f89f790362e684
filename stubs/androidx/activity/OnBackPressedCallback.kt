// Stand-in for androidx.activity's OnBackPressedCallback (Android-only, not on Maven Central): a Back handler that
// can be switched on and off and removed from every dispatcher it was added to.
package androidx.activity

import java.util.concurrent.CopyOnWriteArrayList

abstract class OnBackPressedCallback(enabled: Boolean) {
    /** Whether this callback takes Back; each change is reported to the dispatcher it was added to. */
    var isEnabled: Boolean = enabled
        set(value) {
            field = value
            enabledChangedCallback?.invoke()
        }

    /** One per dispatcher this callback was added to; cancelling one removes the callback there. */
    val cancellables: MutableList<Cancellable> = CopyOnWriteArrayList()

    internal var enabledChangedCallback: (() -> Unit)? = null

    fun remove() = cancellables.forEach { it.cancel() }

    abstract fun handleOnBackPressed()

    internal fun addCancellable(cancellable: Cancellable) {
        cancellables.add(cancellable)
    }
}

package app.effects

import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Undoes what a DisposableEffect attached, picked by kind: kinds 4 and 9 take the observer off the
 * owner's lifecycle; kind 17 takes the view (a WebView) out of its container.
 */
class DisposeLifecycle(val kind: Int, val owner: Any, val attached: Any) : DisposableEffectResult {
    override fun dispose() {
        when (kind) {
            17 -> (owner as ViewGroup).removeView(attached as View)
            else -> (owner as LifecycleOwner).lifecycle.removeObserver(attached as LifecycleObserver)
        }
    }
}

// Stand-in for androidx.activity.ComponentActivity (Android-only, not on Maven Central): an Activity that
// is a LifecycleOwner and ViewModelStoreOwner, keeps the back callbacks that BackHandler registers and
// hands the remote's keys to the Compose scene that setContent holds.
package androidx.activity

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import androidx.activity.compose.ComposeHost
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContract
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass

open class ComponentActivity : Activity(), LifecycleOwner, ViewModelStoreOwner, HasDefaultViewModelProviderFactory {
    private val registry = LifecycleRegistry.createUnsafe(this)
    private val store = ViewModelStore()
    internal val backCallbacks = ArrayList<() -> Boolean>()
    internal var composeHost: ComposeHost? = null

    /** Starts each launcher's activity for a result and hands the result back to it. */
    val activityResultRegistry: ActivityResultRegistry = object : ActivityResultRegistry() {
        override fun <I, O> onLaunch(requestCode: Int, contract: ActivityResultContract<I, O>, input: I, options: Bundle?) {
            val immediate = contract.getSynchronousResult(this@ComponentActivity, input)
            if (immediate != null) {
                val key = rcToKey[requestCode] ?: return
                launchedKeys.remove(key)
                @Suppress("UNCHECKED_CAST")
                (keyToCallback[key]?.callback as androidx.activity.result.ActivityResultCallback<O>?)?.onActivityResult(immediate.value)
                return
            }
            @Suppress("DEPRECATION")
            startActivityForResult(contract.createIntent(this@ComponentActivity, input), requestCode, options)
        }
    }

    @Deprecated("Deprecated in Java")
    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (!activityResultRegistry.dispatchResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override val lifecycle: Lifecycle get() = registry
    override val viewModelStore: ViewModelStore get() = store

    /** Builds view models as AndroidX does: with the Application when the constructor takes one. */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory = object : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: KClass<T>, extras: CreationExtras): T {
            val type = modelClass.java
            return runCatching { type.getConstructor(Application::class.java).newInstance(application) }
                .getOrElse { type.getConstructor().newInstance() }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
    }

    override fun onStart() {
        super.onStart()
        registry.handleLifecycleEvent(Lifecycle.Event.ON_START)
    }

    override fun onResume() {
        super.onResume()
        registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
    }

    override fun onPause() {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        super.onPause()
    }

    override fun onStop() {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        super.onStop()
    }

    override fun onDestroy() {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        composeHost?.close()
        composeHost = null
        if (!isChangingConfigurations) store.clear()
        super.onDestroy()
    }

    /** The scene sees each key first, as the view tree would; what it leaves goes to the Activity. */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (composeHost?.sendKey(event) == true) return true
        return super.dispatchKeyEvent(event)
    }

    /** The newest enabled BackHandler takes Back; with none, the Activity finishes. */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        for (callback in backCallbacks.asReversed()) if (callback()) return
        @Suppress("DEPRECATION")
        super.onBackPressed()
    }
}

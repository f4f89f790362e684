/*
 * Links a cancellable continuation to the registry object. start hands this observer to registry.a
 * and stop hands it to registry.f, so start must come before stop. The c callback cancels the
 * continuation, while reset and the remaining callbacks do nothing. run waits on the registry
 * through AppHelper.await.
 */
package app.core;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.f;
import androidx.lifecycle.x_2;

import app.ui3.AppHelper;
import concurrency.CancellableContinuation;
import intrinsics.CoroutineSingletons;
import kotlin.coroutines.Continuation;
import runtime.Unit;

/** Observes {@code registry} while started and cancels {@code continuation} from one lifecycle callback. */
public final class ScopeObserver implements Task, f {
    public final x_2 registry;
    public final CancellableContinuation continuation;

    public ScopeObserver(x_2 registry, CancellableContinuation continuation) {
        this.registry = registry;
        this.continuation = continuation;
    }

    @Override
    public void reset() {
    }

    @Override
    public void start() {
        registry.a(this);
    }

    @Override
    public void stop() {
        registry.f(this);
    }

    @Override
    public void c(LifecycleOwner owner) {
        // Cancels with no cause object; the continuation stays the one given at construction.
        continuation.cancel(null);
    }

    @Override
    public Object run(Continuation listener) {
        Object result = AppHelper.await(registry, listener);
        // The suspended marker is returned unchanged so that the caller suspends as well; any
        // other value is dropped and Unit is returned in its place.
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }

    @Override
    public void b(LifecycleOwner owner) {
    }

    @Override
    public void d(LifecycleOwner owner) {
    }

    @Override
    public void k(LifecycleOwner owner) {
    }

    @Override
    public void n(LifecycleOwner owner) {
    }

    @Override
    public void s(LifecycleOwner owner) {
    }
}

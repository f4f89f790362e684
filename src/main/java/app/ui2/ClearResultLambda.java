/*
 * Coroutine body that clears the visible state to null unless the screen is large and size is at
 * least 400. create copies the three captured values into a fresh instance, and invoke runs that
 * instance once with Unit.
 */
package app.ui2;

import androidx.compose.runtime.MutableState;

import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ClearResultLambda extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {

    public final boolean largeScreen;
    public final int size;
    public final MutableState visible;

    public ClearResultLambda(boolean largeScreen, int size, MutableState visible, Continuation continuation) {
        super(2, continuation);
        this.largeScreen = largeScreen;
        this.size = size;
        this.visible = visible;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ClearResultLambda(this.largeScreen, this.size, this.visible, continuation);
    }

    @Override
    public final Object invoke(CoroutineScope p1, Continuation<? super Unit> p2) {
        return ((ClearResultLambda) this.create(p1, p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object o) {
        // Rethrows the exception if the coroutine was resumed with a Result failure, before any
        // state is touched.
        ResultKt.throwOnFailure(o);
        // For example, largeScreen true with size 399 clears the state, largeScreen true with size
        // 400 leaves it alone, and largeScreen false clears it at any size.
        if (!this.largeScreen || this.size < 400) {
            final List entries = RefreshTimer.entries;
            visible.setValue(null);
        }
        // Completes with Unit on both paths, so callers get no sign of whether the state was
        // cleared.
        return Unit.INSTANCE;
    }
}

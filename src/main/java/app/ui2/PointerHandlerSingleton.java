/*
 * A single shared INSTANCE is created when the class loads. invoke returns Unit at once without
 * reading the scope or using the continuation, so it never suspends.
 */
package app.ui2;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;
import androidx.compose.ui.input.pointer.PointerInputScope;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

// Pointer input handler that does nothing.
public final class PointerHandlerSingleton implements PointerInputEventHandler {
    public static final PointerHandlerSingleton INSTANCE = new PointerHandlerSingleton();

    @Override
    public Object invoke(PointerInputScope pointerInputScope, Continuation continuation) {
        return Unit.INSTANCE;
    }
}

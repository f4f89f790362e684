/*
 * Action that runs two Function0 callbacks in order, first then second, and returns Unit.
 */
package app.ui2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SequenceAction implements Function0 {
    public final Function0 first;
    public final Function0 second;
    public final int mode;

    public SequenceAction(Function0 first, Function0 second, int mode) {
        this.mode = mode;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        // Both mode branches behave the same. If first throws, second never runs and the exception
        // reaches the caller.
        switch (this.mode) {
            case 0:
                this.first.invoke();
                this.second.invoke();
                break;
            default:
                this.first.invoke();
                this.second.invoke();
                break;
        }
        return Unit.INSTANCE;
    }
}

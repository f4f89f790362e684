/*
 * Takes a nanosecond timestamp and stores the seconds elapsed since startNanos in progressState.
 */
package app.ui;

import androidx.compose.runtime.MutableFloatState;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ElapsedSecondsCallback implements Function1 {
    public final MutableFloatState progressState;
    public final long startNanos;

    public ElapsedSecondsCallback(MutableFloatState progressState, long startNanos) {
        this.progressState = progressState;
        this.startNanos = startNanos;
    }

    @Override
    public final Object invoke(Object obj) {
        // Nanoseconds since start, converted to seconds.
        float elapsedSeconds = ((float) (((Long) obj).longValue() - this.startNanos)) / 1.0E9f;
        // With startNanos 1,000,000,000 and obj 2,500,000,000 the stored value is 1.5; a timestamp
        // earlier than startNanos gives a negative value.
        this.progressState.setFloatValue(elapsedSeconds);
        return Unit.INSTANCE;
    }
}

/*
 * Moves a pending integer into a total and derives an integer average from it, all through
 * MutableState holders captured at construction; each invoke consumes the pending value by
 * clearing it at the end.
 */
package app.ui2;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AverageCalculator implements Function0 {
    public final int $denominator;
    public final MutableState $pending;
    public final MutableState $total;
    public final MutableState $average;

    public AverageCalculator(int denominator, MutableState pending, MutableState total, MutableState average) {
        this.$denominator = denominator;
        this.$pending = pending;
        this.$total = total;
        this.$average = average;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        MutableState mutableState = this.$pending;
        Integer pending = (Integer) mutableState.getValue();
        // A null pending value counts as 0, so invoking with nothing pending sets total to 0 and
        // average to 0 for any nonzero denominator.
        int value = pending != null ? pending.intValue() : 0;
        MutableState mutableState2 = this.$total;
        mutableState2.setValue(Integer.valueOf(value));
        // Integer division on the value just stored: pending 17 with denominator 4 gives total 17
        // and average 4. A denominator of 0 throws ArithmeticException before pending is cleared.
        this.$average.setValue(Integer.valueOf(((Number) mutableState2.getValue()).intValue() / this.$denominator));
        mutableState.setValue(null);
        return Unit.INSTANCE;
    }
}

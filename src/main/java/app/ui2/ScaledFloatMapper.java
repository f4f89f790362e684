/*
 * Multiplies the input Float by factor and passes the product to delegate. mode only chooses the
 * cast on delegate's result: TextUnit in mode 0, Dp otherwise. For example, factor 1.5 and input
 * 10 send 15.0 to delegate.
 */
package app.ui2;

import androidx.compose.ui.unit.Dp;
import androidx.compose.ui.unit.TextUnit;

import kotlin.jvm.functions.Function1;

public final class ScaledFloatMapper implements Function1 {
    public final int mode;
    public final Function1 delegate;
    public final float factor;

    public ScaledFloatMapper(Function1 function1, float f, int mode) {
        this.mode = mode;
        this.delegate = function1;
        this.factor = f;
    }

    @Override
    public final Object invoke(Object obj) {
        int mode = this.mode;
        // A null input fails here on unboxing, and a non-Float input fails on the cast.
        float floatValue = (Float) obj;
        switch (mode) {
            case 0:
                Float fl = this.factor * floatValue;
                return (TextUnit) this.delegate.invoke(fl);
            default:
                Float fl2 = this.factor * floatValue;
                return (Dp) this.delegate.invoke(fl2);
        }
    }
}

/*
 * Counter-increment callback: each invocation adds one to the shared MutableIntState and returns
 * Unit.
 */
package app.livetv;

import androidx.compose.runtime.MutableIntState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ActionRunnerLambda implements Function0 {
    public final MutableIntState action;
    public final int kind;

    public ActionRunnerLambda(int kind, MutableIntState action) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            default:
                // kind is stored but never consulted, so every kind lands here; a state holding 4
                // becomes 5.
                this.action.setIntValue(this.action.getIntValue() + 1);
                return Unit.INSTANCE;
        }
    }
}

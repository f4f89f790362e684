/*
 * A no-op action: invoke returns Unit for every variant and changes no state.
 */
package app.ui2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class EmptyAction implements Function0 {
    /**
     * ZERO, ONE and TWO are shared instances created once in the static block. The public
     * constructor also allows other variants; these take the default branch and behave the same.
     */
    public static final EmptyAction ONE;
    public static final EmptyAction TWO;
    public static final EmptyAction ZERO;
    public final int variant;

    public EmptyAction(int i) {
        this.variant = i;
    }

    static {
        ZERO = new EmptyAction(0);
        ONE = new EmptyAction(1);
        TWO = new EmptyAction(2);
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return Unit.INSTANCE;
            case 1:
                return Unit.INSTANCE;
            default:
                return Unit.INSTANCE;
        }
    }
}

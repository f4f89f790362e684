package app.livetv;

import I4.Unit;
import X4.Function0;

public final class ActionRunnerLambda implements Function0 {
    public final Q.b0_2 action;
    public final int kind;

    public ActionRunnerLambda(int kind, Q.b0_2 action) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public final Object invoke() {
        // kind is ignored: every value runs the same call with 1 and the stored action.
        switch (kind) {
            default:
                S.f.K(1, this.action);
                return Unit.INSTANCE;
        }
    }
}

package app.ui2;

import app.core2.ResultUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

// Calls h0.q_2.b on the held instance and hands any throwable to ResultUtils instead of rethrowing.
public final class SafeReleaseAction implements Function0 {
    public final int kind;
    public final h0.q_2 dispatcher;

    public SafeReleaseAction(androidx.compose.foundation.layout.c_2 downloads, h0.q_2 dispatcher, int kind) {
        this.kind = kind;
        this.dispatcher = dispatcher;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0:{
                h0.q_2 releasable = dispatcher;
                // Catching Throwable sends Errors as well as exceptions to logFailure. invoke
                // therefore returns Unit even when h0.q_2.b throws.
                try { h0.q_2.b(releasable); } catch (Throwable ex) { ResultUtils.logFailure(ex); }
                return Unit.INSTANCE;
            }
            default:{
                h0.q_2 releasable = dispatcher;
                try { h0.q_2.b(releasable); } catch (Throwable ex) { ResultUtils.logFailure(ex); }
                return Unit.INSTANCE;
            }
        }
    }
}

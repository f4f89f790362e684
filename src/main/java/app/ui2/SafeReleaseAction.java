package app.ui2;

import app.compose.UiCalls;
import androidx.compose.foundation.layout.BoxWithConstraintsScope;
import androidx.compose.ui.focus.FocusRequester;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

// Calls requestFocus on the held instance and hands any throwable to ResultUtils instead of
// rethrowing.
public final class SafeReleaseAction implements Function0 {
    public final int kind;
    public final FocusRequester dispatcher;

    public SafeReleaseAction(BoxWithConstraintsScope downloads, FocusRequester dispatcher, int kind) {
        this.kind = kind;
        this.dispatcher = dispatcher;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0:{
                FocusRequester releasable = dispatcher;
                // Catching Throwable sends Errors as well as exceptions to logFailure. invoke
                // therefore returns Unit even when requestFocus throws.
                try { UiCalls.requestFocus(releasable); } catch (Throwable ex) { ResultKt.createFailure(ex); }
                return Unit.INSTANCE;
            }
            default:{
                FocusRequester releasable = dispatcher;
                try { UiCalls.requestFocus(releasable); } catch (Throwable ex) { ResultKt.createFailure(ex); }
                return Unit.INSTANCE;
            }
        }
    }
}

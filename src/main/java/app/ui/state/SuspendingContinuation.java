package app.ui.state;

import androidx.compose.foundation.MutatePriority;
import androidx.compose.foundation.lazy.LazyListState;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.SuspendLambda;

/**
 * Resumption state for scroll; the suspended values live in these fields, not on the stack.
 */
public final class SuspendingContinuation extends ContinuationImpl {
    public LazyListState target;
    public MutatePriority pageData;
    public SuspendLambda pending;
    public Object result;
    public int label;
    public final LazyListState host;

    public SuspendingContinuation(LazyListState $host,ContinuationImpl $completion) {
        super($completion);
        host=$host;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        result = $result;
        // Sets the sign bit of label and keeps its other bits, then re-enters scroll with null
        // arguments and this object.
        label |= Integer.MIN_VALUE;
        return host.scroll(null, null, this);
    }
}

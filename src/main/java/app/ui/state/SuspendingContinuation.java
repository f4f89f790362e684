package app.ui.state;

import O4.c_2;
import O4.j_2;
import p.p0_2;

/**
 * Resumption state for load; the suspended values live in these fields, not on the stack.
 */
public final class SuspendingContinuation extends c_2 {
    public ContentScope target;
    public p0_2 pageData;
    public j_2 pending;
    public Object result;
    public int label;
    public final ContentScope host;

    public SuspendingContinuation(ContentScope $host,c_2 $completion) {
        super($completion);
        host=$host;
    }

    @Override
    public final Object k(Object $result) {
        result = $result;
        // Sets the sign bit of label and keeps its other bits, then re-enters load with null
        // arguments and this object.
        label |= Integer.MIN_VALUE;
        return host.load(null, null, this);
    }
}

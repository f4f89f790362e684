/*
 * Holds resume state: k stores the incoming value in pending, sets the sign bit of result while
 * keeping its other bits, then calls Y0.t_2.x with null and itself.
 */
package app.data.repo;

import D5.h_2;
import O4.c_2;
import kotlin.coroutines.Continuation;
import w3.t_2;

public final class RepositoryContinuation extends c_2 {
    public Object pending;
    public int result;
    public h_2 cache;
    public t_2 source;

    public RepositoryContinuation(Continuation $completion) {
        super($completion);
    }
    @Override
    public final Object k(Object $result) {
        pending = $result;
        result |= Integer.MIN_VALUE;
        return Y0.t_2.x(null, this);
    }
}

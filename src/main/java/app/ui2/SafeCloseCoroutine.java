package app.ui2;

/**
 * Coroutine body that calls h0.q_2.b on resource. Any Throwable from that call goes to t0.c_2.m
 * instead of escaping the try.
 */
public final class SafeCloseCoroutine extends O4.j_2 implements X4.Function2 {
    public Object result;
    public final h0.q_2 resource;

    public SafeCloseCoroutine(h0.q_2 resource, M4.Continuation completion) {
        super(2, completion);
        this.resource = resource;
    }

    @Override
    public final M4.Continuation i(M4.Continuation completion, Object value) {
        SafeCloseCoroutine copy = new SafeCloseCoroutine(this.resource, completion);
        // The scope passed in is kept in result and read back when k runs.
        copy.result = value;
        return copy;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        h5.CoroutineScope scopeValue = (h5.CoroutineScope) scope;
        SafeCloseCoroutine copy = (SafeCloseCoroutine) i((M4.Continuation) completion, scopeValue);
        I4.Unit unit = I4.Unit.INSTANCE;
        copy.k(unit);
        return unit;
    }

    @Override
    public final Object k(Object value) {
        h5.CoroutineScope scope = (h5.CoroutineScope) this.result;
        t0.c_2.C(value);
        h0.q_2 resource = this.resource;
        try {
            h0.q_2.b(resource);
        } catch (Throwable e) {
            t0.c_2.m(e);
        }
        return I4.Unit.INSTANCE;
    }
}

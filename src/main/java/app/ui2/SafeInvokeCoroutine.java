package app.ui2;

public final class SafeInvokeCoroutine extends O4.j_2 implements X4.e_2 {
    public Object L$0;
    public final X4.a_2 $block;

    public SafeInvokeCoroutine(X4.a_2 function0, M4.c_2 continuation) {
        super(2, continuation);
        this.$block = function0;
    }

    /**
     * Each run gets a new instance carrying the same block, with the argument stored in L$0.
     */
    @Override
    public final M4.c_2 i(M4.c_2 continuation, Object obj) {
        SafeInvokeCoroutine safeInvokeCoroutine = new SafeInvokeCoroutine(this.$block, continuation);
        safeInvokeCoroutine.L$0 = obj;
        return safeInvokeCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SafeInvokeCoroutine) i((M4.c_2) obj2, (h5.w_2) obj)).k(I4.n_2.a);
    }

    @Override
    public final Object k(Object obj) {
        h5.w_2 coroutineScope = (h5.w_2) this.L$0;
        t0.c_2.C(obj);
        Object obj2;
        // Every Throwable is caught, not only Exception, so nothing thrown by the block escapes k.
        try {
            obj2 = this.$block.invoke();
        } catch (Throwable th) {
            // A block that itself returns null looks the same to the caller as one that failed.
            obj2 = t0.c_2.m(th);
        }
        // A failed invocation yields null
        return obj2 instanceof I4.i_2 ? null : obj2;
    }
}

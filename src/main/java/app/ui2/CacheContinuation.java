package app.ui2;

import kotlin.coroutines.Continuation;

public final class CacheContinuation extends O4.c_2 {
    
    public String L$0;
    public Object result;
    public int label;

    public CacheContinuation(Continuation<? super CacheContinuation> continuation) {
        super(continuation);
    }

    @Override
    public final Object k(Object o) {
        this.result = o;
        // Sets the sign bit while keeping the low bits (label 1 becomes 0x80000001). load is then
        // re-entered with this object.
        this.label |= Integer.MIN_VALUE;
        return CacheStore.load(null, this);
    }
}

/*
 * Continuation state for a suspended CacheStore.load call; each resume records the result and
 * calls load again with this object.
 */
package app.ui2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CacheContinuation extends ContinuationImpl {
    
    public String L$0;
    public Object result;
    public int label;

    public CacheContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object o) {
        this.result = o;
        // Under the Kotlin suspend-call convention, the sign bit marks this continuation as being
        // resumed rather than new. For example, label 1 becomes 0x80000001.
        this.label |= Integer.MIN_VALUE;
        return CacheStore.load(null, this);
    }
}

/*
 * Resume state for a suspended call to ConfigRepository.load. It stores the value it was resumed
 * with, sets the sign bit of resumeFlags, and re-enters load with itself as the continuation, so
 * context, index and intState carry the call's progress across suspensions.
 */
package app.quran;

import android.content.Context;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.sync.Mutex;

public final class LoaderContinuation extends ContinuationImpl {
    public Context context;
    public Mutex index;
    public int intState;
    public Object result;
    public int resumeFlags;
    public final ConfigRepository repository;

    public LoaderContinuation(ConfigRepository configRepository, Continuation continuation) {
        super(continuation);
        this.repository = configRepository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.resumeFlags |= Integer.MIN_VALUE;
        return this.repository.load(null, this);
    }
}

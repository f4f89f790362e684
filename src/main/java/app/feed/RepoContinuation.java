/*
 * Resume frame for PlaylistSource.loadRepo. It keeps the resume value and label, calls loadRepo
 * again with itself, and boxes any finished result through ResultCalls.boxResult.
 */
package app.feed;

import app.compose.ResultCalls;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class RepoContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final PlaylistSource owner;

    public RepoContinuation(PlaylistSource playlistSource, ContinuationImpl continuationBase) {
        super(continuationBase);
        this.owner = playlistSource;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sign bit marks this frame as being resumed.
        this.label |= Integer.MIN_VALUE;
        result = this.owner.loadRepo(this);
        // Suspension passes through unchanged so the outer coroutine suspends too.
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }

        return ResultCalls.boxResult(result);
    }
}

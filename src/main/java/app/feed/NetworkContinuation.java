/*
 * Resume frame for PlaylistSource.loadNetwork. It stores the resume value, flags the label,
 * reenters loadNetwork with itself, and boxes a finished result with ResultCalls.boxResult.
 */
package app.feed;

import app.compose.ResultCalls;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class NetworkContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final PlaylistSource owner;

    public NetworkContinuation(PlaylistSource playlistSource, ContinuationImpl continuationBase) {
        super(continuationBase);
        this.owner = playlistSource;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sign bit marks this frame as being resumed.
        this.label |= Integer.MIN_VALUE;
        result = this.owner.loadNetwork(this);
        // The suspended marker is passed up untouched; only a finished value gets boxed.
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }

        return ResultCalls.boxResult(result);
    }
}

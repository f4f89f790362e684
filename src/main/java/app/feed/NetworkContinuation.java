package app.feed;

import intrinsics.CoroutineSingletons;
import runtime.Result;
import suspending.ContinuationBase;

/**
 * The suspended frame for PlaylistSource.loadNetwork.
 */
public final class NetworkContinuation extends ContinuationBase {
    public Object result;
    public int label;
    public final PlaylistSource owner;

    public NetworkContinuation(PlaylistSource playlistSource, ContinuationBase continuationBase) {
        super(continuationBase);
        this.owner = playlistSource;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sign bit marks this frame as being resumed.
        this.label |= Integer.MIN_VALUE;
        // The suspension marker goes back unwrapped; any other value is wrapped in a Result.
        result = this.owner.loadNetwork(this);
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }

        return new Result(result);
    }
}

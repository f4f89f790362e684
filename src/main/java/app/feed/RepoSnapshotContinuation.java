package app.feed;

import app.core2.ResultUtils;
import app.feed.ReleaseInfo;
import concurrency.CoroutineScope;
import coroutines.Continuation;
import functions.Function2;
import runtime.Unit;
import suspending.SuspendLambda2;

/** Calls {@code findTestRelease()} on the given release info. */
public final class RepoSnapshotContinuation extends SuspendLambda2 implements Function2 {
    /**
     * The one input; create copies it into each new instance.
     */
    public final ReleaseInfo release;

    public RepoSnapshotContinuation(ReleaseInfo release, Continuation completion) {
        super(2, completion);
        this.release = release;
    }

    @Override
    public final Continuation create(Continuation completion, Object value) {
        // The value argument is ignored, since this lambda needs nothing beyond release.
        return new RepoSnapshotContinuation(this.release, completion);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((RepoSnapshotContinuation) create((Continuation) continuation, (CoroutineScope) scope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if this frame is resumed with a failure.
        ResultUtils.throwOnFailure(result);
        // Runs on every invocation; failures are not caught here.
        return this.release.findTestRelease();
    }
}

/*
 * A coroutine body bound to one update checker. create copies the checker into a new instance and
 * invoke starts it with Unit. The body returns whatever checkForUpdate gives, with no catch, so
 * exceptions reach the caller.
 */
package app.feed;

import app.update.UpdateChecker;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/** Calls {@code checkForUpdate()} on the given update checker. */
public final class RepoSnapshotContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final UpdateChecker release;

    public RepoSnapshotContinuation(UpdateChecker release, Continuation completion) {
        super(2, completion);
        this.release = release;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // The value passed to create is dropped; only the checker is carried over.
        return new RepoSnapshotContinuation(this.release, completion);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((RepoSnapshotContinuation) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        return this.release.checkForUpdate();
    }
}

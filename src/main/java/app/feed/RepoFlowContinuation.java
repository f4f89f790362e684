/*
 * Resume frame for OnvifDiscovery.downloadTestVersion. It holds slots for an update checker, a
 * release page and a state setter, plus the resume value and label.
 */
package app.feed;

import android.content.Context;
import app.feed.ReleaseInfo;
import app.ui2.StateSetterLambda2;
import app.update.UpdateChecker;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function1;

public final class RepoFlowContinuation extends ContinuationImpl {
    public Object input;
    public int label;
    public UpdateChecker repo;
    public ReleaseInfo page;
    public StateSetterLambda2 collector;
    public final OnvifDiscovery owner;

    public RepoFlowContinuation(OnvifDiscovery discovery, Continuation continuationBase) {
        super(continuationBase);
        this.owner = discovery;
    }

    @Override
    public final Object invokeSuspend(Object input) {
        this.input = input;
        // Sign bit marks this frame as being resumed.
        this.label |= Integer.MIN_VALUE;
        // On reentry only this frame carries information, because the context and callback
        // arguments are null.
        return this.owner.downloadTestVersion((Context) null, (Function1) null, this);
    }
}

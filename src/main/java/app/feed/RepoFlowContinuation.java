package app.feed;

import app.feed.ReleaseInfo;
import app.update.UpdateChecker;
import suspending.ContinuationBase;

/**
 * The suspended frame for OnvifDiscovery.downloadTestVersion; the fields keep its values across
 * suspension.
 */
public final class RepoFlowContinuation extends ContinuationBase {
    public Object input;
    public int label;
    public UpdateChecker repo;
    public ReleaseInfo page;
    public StateSetterLambda2 collector;
    public final OnvifDiscovery owner;

    public RepoFlowContinuation(OnvifDiscovery discovery, ContinuationBase continuationBase) {
        super(continuationBase);
        this.owner = discovery;
    }

    @Override
    public final Object invokeSuspend(Object input) {
        this.input = input;
        // Sign bit marks this frame as being resumed.
        this.label |= Integer.MIN_VALUE;
        // Both arguments are null on resume, so the call reads its state from this frame.
        return this.owner.downloadTestVersion((UpdateChecker) null, (ReleaseInfo) null, this);
    }
}

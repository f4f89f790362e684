package app.feed;

import collections.EmptyList;
import flows.ReadOnlyStateFlow;
import flows.StateFlowFactory;

/** A shared read-only state flow that starts out empty. */
public abstract class ChannelHolder {
    /**
     * A single shared flow, created when the class loads.
     */
    public static final ReadOnlyStateFlow channelFlow =
            new ReadOnlyStateFlow(StateFlowFactory.create(EmptyList.INSTANCE));

    /**
     * Returns the same instance on every call.
     */
    public static ReadOnlyStateFlow getChannelFlow() {
        return channelFlow;
    }

}

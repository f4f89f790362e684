// Stand-in for androidx.fragment's FragmentManager (androidx.fragment is not on Maven Central): its host, the
// fragment it belongs to (for a child manager) and the dispatcher of its lifecycle callbacks.
package androidx.fragment.app;

public class FragmentManager {
    private final FragmentLifecycleCallbacksDispatcher lifecycleCallbacksDispatcher =
            new FragmentLifecycleCallbacksDispatcher(this);
    private FragmentHostCallback<?> host;
    private Fragment parent;

    /** Connects the manager to its host; a child manager also to the fragment that owns it. */
    public void attachController(FragmentHostCallback<?> host, Fragment parent) {
        if (this.host != null) {
            throw new IllegalStateException("Already attached");
        }
        this.host = host;
        this.parent = parent;
    }

    public Fragment getParent() {
        return parent;
    }

    public FragmentHostCallback<?> getHost() {
        return host;
    }

    public FragmentLifecycleCallbacksDispatcher getLifecycleCallbacksDispatcher() {
        return lifecycleCallbacksDispatcher;
    }
}

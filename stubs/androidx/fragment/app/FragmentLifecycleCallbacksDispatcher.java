// Stand-in for androidx.fragment's FragmentLifecycleCallbacksDispatcher (androidx.fragment is not on Maven
// Central): passes each lifecycle event of a child manager's fragments up to the parent fragment's manager, as
// the recursive callbacks registered there want them. No callbacks are registered in this app, so the event
// goes no further than that.
package androidx.fragment.app;

public class FragmentLifecycleCallbacksDispatcher {
    private final FragmentManager fragmentManager;

    public FragmentLifecycleCallbacksDispatcher(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /** The dispatcher of the manager the parent fragment was added to, or null for a top-level manager. */
    private FragmentLifecycleCallbacksDispatcher parentDispatcher() {
        Fragment parent = fragmentManager.getParent();
        return parent != null ? parent.getParentFragmentManager().getLifecycleCallbacksDispatcher() : null;
    }

    public void dispatchPreAttached(boolean onlyRecursive) {
        FragmentLifecycleCallbacksDispatcher parent = parentDispatcher();
        if (parent != null) parent.dispatchPreAttached(true);
    }

    public void dispatchAttached(boolean onlyRecursive) {
        FragmentLifecycleCallbacksDispatcher parent = parentDispatcher();
        if (parent != null) parent.dispatchAttached(true);
    }

    public void dispatchPreCreated(boolean onlyRecursive) {
        FragmentLifecycleCallbacksDispatcher parent = parentDispatcher();
        if (parent != null) parent.dispatchPreCreated(true);
    }

    public void dispatchCreated(boolean onlyRecursive) {
        FragmentLifecycleCallbacksDispatcher parent = parentDispatcher();
        if (parent != null) parent.dispatchCreated(true);
    }

    public void dispatchActivityCreated(boolean onlyRecursive) {
        FragmentLifecycleCallbacksDispatcher parent = parentDispatcher();
        if (parent != null) parent.dispatchActivityCreated(true);
    }

    public void dispatchStarted(boolean onlyRecursive) {
        FragmentLifecycleCallbacksDispatcher parent = parentDispatcher();
        if (parent != null) parent.dispatchStarted(true);
    }

    public void dispatchResumed(boolean onlyRecursive) {
        FragmentLifecycleCallbacksDispatcher parent = parentDispatcher();
        if (parent != null) parent.dispatchResumed(true);
    }

    public void dispatchPaused(boolean onlyRecursive) {
        FragmentLifecycleCallbacksDispatcher parent = parentDispatcher();
        if (parent != null) parent.dispatchPaused(true);
    }

    public void dispatchStopped(boolean onlyRecursive) {
        FragmentLifecycleCallbacksDispatcher parent = parentDispatcher();
        if (parent != null) parent.dispatchStopped(true);
    }

    public void dispatchSaveInstanceState(boolean onlyRecursive) {
        FragmentLifecycleCallbacksDispatcher parent = parentDispatcher();
        if (parent != null) parent.dispatchSaveInstanceState(true);
    }

    public void dispatchViewDestroyed(boolean onlyRecursive) {
        FragmentLifecycleCallbacksDispatcher parent = parentDispatcher();
        if (parent != null) parent.dispatchViewDestroyed(true);
    }

    public void dispatchDestroyed(boolean onlyRecursive) {
        FragmentLifecycleCallbacksDispatcher parent = parentDispatcher();
        if (parent != null) parent.dispatchDestroyed(true);
    }

    public void dispatchDetached(boolean onlyRecursive) {
        FragmentLifecycleCallbacksDispatcher parent = parentDispatcher();
        if (parent != null) parent.dispatchDetached(true);
    }
}

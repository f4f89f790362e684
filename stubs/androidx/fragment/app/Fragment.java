// Stand-in for androidx.fragment's Fragment (androidx.fragment is not on Maven Central): a fragment knows the
// FragmentManager it was added to.
package androidx.fragment.app;

public class Fragment {
    FragmentManager mFragmentManager;

    public final FragmentManager getParentFragmentManager() {
        FragmentManager fragmentManager = mFragmentManager;
        if (fragmentManager == null) {
            throw new IllegalStateException("Fragment " + this + " not associated with a fragment manager.");
        }
        return fragmentManager;
    }
}

// Stand-in for androidx.fragment's FragmentHostCallback (androidx.fragment is not on Maven Central): what hosts
// a FragmentManager (usually an activity), and its context.
package androidx.fragment.app;

import android.content.Context;
import android.os.Handler;

public abstract class FragmentHostCallback<E> {
    private final Context context;
    private final Handler handler;
    private final int windowAnimations;

    public FragmentHostCallback(Context context, Handler handler, int windowAnimations) {
        this.context = context;
        this.handler = handler;
        this.windowAnimations = windowAnimations;
    }

    public abstract E onGetHost();

    public Context getContext() {
        return context;
    }

    public Handler getHandler() {
        return handler;
    }

    public int onGetWindowAnimations() {
        return windowAnimations;
    }
}

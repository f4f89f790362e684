package app.ui2;

import android.content.Context;
import androidx.lifecycle.LifecycleOwner;

public final class LifecycleResumeObserver implements androidx.lifecycle.u_2 {
    public final int kind;
    public final Object $context;
    public final Object $launchIntent;

    public LifecycleResumeObserver(int kind, Object context, Object launchIntent) {
        this.kind = kind;
        this.$context = context;
        this.$launchIntent = launchIntent;
    }

    @Override
    public final void f(LifecycleOwner lifecycleOwner, androidx.lifecycle.o_2 event) {
        switch (this.kind) {
            case 0: {
                Context context = (Context) this.$context;
                Q.W_2 launchIntent = (Q.W_2) this.$launchIntent;
                if (event == androidx.lifecycle.o_2.ON_RESUME) {
                    launchIntent.setValue(CameraListScreen.getLeanbackLaunchIntent(context));
                }
                return;
            }
            default: {
                b.G_2 dispatcher = (b.G_2) this.$context;
                b.k_2 activity = (b.k_2) this.$launchIntent;
                if (event == androidx.lifecycle.o_2.ON_CREATE) {
                    dispatcher.e = b.f.a(activity);
                    dispatcher.d(dispatcher.g);
                }
                return;
            }
        }
    }
}

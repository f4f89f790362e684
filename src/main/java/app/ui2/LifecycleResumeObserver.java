/*
 * Lifecycle observer with two behaviours chosen by kind. Kind 0 refreshes a stored launch intent
 * whenever the owner resumes. Any other kind connects a back-press dispatcher to the activity's
 * back-invoked dispatcher on creation. The two Object fields hold different types for each kind.
 */
package app.ui2;

import android.content.Context;
import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedDispatcher;
import androidx.compose.runtime.MutableState;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public final class LifecycleResumeObserver implements LifecycleEventObserver {
    public final int kind;
    public final Object $context;
    public final Object $launchIntent;

    public LifecycleResumeObserver(int kind, Object context, Object launchIntent) {
        this.kind = kind;
        this.$context = context;
        this.$launchIntent = launchIntent;
    }

    @Override
    public final void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
        switch (this.kind) {
            case 0: {
                // The casts must match the kind given at construction, or a ClassCastException is
                // thrown on the first event received.
                Context context = (Context) this.$context;
                MutableState launchIntent = (MutableState) this.$launchIntent;
                if (event == Lifecycle.Event.ON_RESUME) {
                    // Recomputed on every resume, so the state holds the launch intent as of the
                    // latest resume.
                    launchIntent.setValue(CameraListScreen.INSTANCE.getLeanbackLaunchIntent(context));
                }
                return;
            }
            default: {
                OnBackPressedDispatcher dispatcher = (OnBackPressedDispatcher) this.$context;
                ComponentActivity activity = (ComponentActivity) this.$launchIntent;
                if (event == Lifecycle.Event.ON_CREATE) {
                    dispatcher.setOnBackInvokedDispatcher(activity.getOnBackInvokedDispatcher());
                }
                return;
            }
        }
    }
}

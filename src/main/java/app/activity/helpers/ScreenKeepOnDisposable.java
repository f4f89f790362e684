/*
 * Undoes a screen's effects when Compose disposes it. It stops observing the lifecycle, lets the
 * screen turn off again, resets playback and stops downloads.
 */
package app.activity.helpers;

import android.view.View;
import androidx.compose.runtime.DisposableEffectResult;
import androidx.lifecycle.Lifecycle;
import app.livetv.LifecycleEventAdapter;
import app.settings.QuranViewModel;

public final class ScreenKeepOnDisposable implements DisposableEffectResult {
    public final Lifecycle $lifecycleOwner;
    public final LifecycleEventAdapter $observer;
    public final View $view;
    public final QuranViewModel $holder;

    public ScreenKeepOnDisposable(Lifecycle lifecycleOwner, LifecycleEventAdapter lifecycleEventAdapter, View view, QuranViewModel quranViewModel) {
        this.$lifecycleOwner = lifecycleOwner;
        this.$observer = lifecycleEventAdapter;
        this.$view = view;
        this.$holder = quranViewModel;
    }

    @Override
    public final void dispose() {
        // The observer is removed first, so lifecycle events arriving after disposal no longer
        // reach it.
        this.$lifecycleOwner.removeObserver(this.$observer);
        this.$view.setKeepScreenOn(false);
        QuranViewModel quranViewModel = this.$holder;
        // Both the reset and the stop act on the same QuranViewModel, read once into a local.
        quranViewModel.getPlayback().reset();
        quranViewModel.getDownloads().stop();
    }
}

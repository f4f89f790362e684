package app.activity.helpers;

import android.view.View;
import androidx.lifecycle.x_2;
import app.livetv.LifecycleEventAdapter;
import app.settings.QuranViewModel;

/**
 * Undoes screen setup on dispose: removes the lifecycle observer, allows the screen to sleep
 * again, releases playback and cancels downloads.
 */
public final class ScreenKeepOnDisposable implements Q.D_2 {
    public final x_2 $lifecycleOwner;
    public final LifecycleEventAdapter $observer;
    public final View $view;
    public final QuranViewModel $holder;

    public ScreenKeepOnDisposable(x_2 lifecycleOwner, LifecycleEventAdapter lifecycleEventAdapter, View view, QuranViewModel quranViewModel) {
        this.$lifecycleOwner = lifecycleOwner;
        this.$observer = lifecycleEventAdapter;
        this.$view = view;
        this.$holder = quranViewModel;
    }

    @Override
    public final void a() {
        this.$lifecycleOwner.f(this.$observer);
        this.$view.setKeepScreenOn(false);
        QuranViewModel quranViewModel = this.$holder;
        quranViewModel.playback.release();
        quranViewModel.downloads.cancel();
    }
}

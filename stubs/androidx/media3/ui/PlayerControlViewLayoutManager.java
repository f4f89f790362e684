// Stand-in for media3's PlayerControlViewLayoutManager (not on Maven Central): the hide timer and the
// overflow animations that the app's merged click handler starts.
package androidx.media3.ui;

import android.animation.ValueAnimator;

public final class PlayerControlViewLayoutManager {
    public final ValueAnimator overflowShowAnimator = ValueAnimator.ofFloat(0f, 1f);
    public final ValueAnimator overflowHideAnimator = ValueAnimator.ofFloat(1f, 0f);
    public int hideCallbackResets;

    public void resetHideCallbacks() {
        hideCallbackResets++;
    }
}

// Stand-in for media3's SubtitleView (not on Maven Central): the view the player's captions are
// drawn in; it keeps its layout settings, as no captions are decoded here.
package androidx.media3.ui;

import android.content.Context;
import android.widget.FrameLayout;

public class SubtitleView extends FrameLayout {
    private float bottomPaddingFraction = 0.08f;

    public SubtitleView(Context context) {
        super(context);
    }

    public void setBottomPaddingFraction(float fraction) { this.bottomPaddingFraction = fraction; }
}

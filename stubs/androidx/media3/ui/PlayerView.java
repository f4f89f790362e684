// Stand-in for media3's PlayerView (not on Maven Central): a view that holds its player and settings;
// it shows the last still image it was given, as there is no video output.
package androidx.media3.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.window.SurfaceSyncGroup;
import androidx.media3.common.Player;

public class PlayerView extends FrameLayout {
    public static final int RESIZE_MODE_FIT = 0;
    public static final int RESIZE_MODE_FIXED_WIDTH = 1;
    public static final int RESIZE_MODE_FIXED_HEIGHT = 2;
    public static final int RESIZE_MODE_FILL = 3;
    public static final int RESIZE_MODE_ZOOM = 4;

    private Player player;
    private boolean useController = true;
    private int resizeMode = RESIZE_MODE_FIT;
    private int shutterBackgroundColor;
    private final ImageView imageView;

    public PlayerView(Context context) {
        super(context);
        imageView = new ImageView(context);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public Player getPlayer() { return player; }
    public void setPlayer(Player player) { this.player = player; }
    public boolean getUseController() { return useController; }
    public void setUseController(boolean useController) { this.useController = useController; }
    public int getResizeMode() { return resizeMode; }
    public void setResizeMode(int resizeMode) { this.resizeMode = resizeMode; }
    public int getShutterBackgroundColor() { return shutterBackgroundColor; }
    public void setShutterBackgroundColor(int color) { this.shutterBackgroundColor = color; }

    private int showBuffering;
    private boolean showNextButton = true;
    private boolean showPreviousButton = true;
    private SubtitleView subtitleView;
    private ControllerVisibilityListener controllerVisibilityListener;

    public void setShowBuffering(int showBuffering) { this.showBuffering = showBuffering; }
    public void setShowNextButton(boolean show) { this.showNextButton = show; }
    public void setShowPreviousButton(boolean show) { this.showPreviousButton = show; }
    public SubtitleView getSubtitleView() {
        if (subtitleView == null) subtitleView = new SubtitleView(getContext());
        return subtitleView;
    }
    public void setControllerVisibilityListener(ControllerVisibilityListener listener) {
        this.controllerVisibilityListener = listener;
    }

    /** Told when the player's controls show or hide. */
    public interface ControllerVisibilityListener {
        void onVisibilityChanged(int visibility);
    }

    public void onImageAvailable(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }

    /** The sync group that holds the window's next frame until the surface view has been redrawn (API 34+). */
    public static final class SurfaceSyncGroupCompatV34 {
        public SurfaceSyncGroup surfaceSyncGroup;
    }
}

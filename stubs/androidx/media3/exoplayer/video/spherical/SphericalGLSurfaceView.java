// Stand-in for media3's SphericalGLSurfaceView (not on Maven Central): the 360-degree video view, which hands the
// Surface of its SurfaceTexture to the listeners (the players) that draw video into it.
package androidx.media3.exoplayer.video.spherical;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.GLSurfaceView;
import android.view.Surface;
import java.util.concurrent.CopyOnWriteArrayList;

public final class SphericalGLSurfaceView extends GLSurfaceView {

    /** Told when the view's video surface is created and before it is released. */
    public interface VideoSurfaceListener {
        void onVideoSurfaceCreated(Surface surface);

        void onVideoSurfaceDestroyed(Surface surface);
    }

    public final CopyOnWriteArrayList<VideoSurfaceListener> videoSurfaceListeners = new CopyOnWriteArrayList<>();
    /** Null until the GL thread makes the texture, and again once released. */
    public SurfaceTexture surfaceTexture;
    public Surface surface;

    public SphericalGLSurfaceView(Context context) {
        super(context);
    }
}

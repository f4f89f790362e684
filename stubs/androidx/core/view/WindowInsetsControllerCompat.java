// Stand-in for androidx.core's WindowInsetsControllerCompat (androidx.core is not served): shows and hides the
// window's system bars, through the platform WindowInsetsController on API 30+ and the view's system UI flags before.
package androidx.core.view;

import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;

public final class WindowInsetsControllerCompat {
    public static final int BEHAVIOR_DEFAULT = 1;
    public static final int BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE = 2;

    private final Window window;
    private final View view;

    public WindowInsetsControllerCompat(Window window, View view) {
        this.window = window;
        this.view = view;
    }

    public void show(int types) {
        if (Build.VERSION.SDK_INT >= 30) {
            WindowInsetsController controller = window.getInsetsController();
            if (controller != null) controller.show(toPlatformTypes(types));
            return;
        }
        if ((types & WindowInsetsCompat.Type.STATUS_BARS) != 0) {
            unsetSystemUiFlag(View.SYSTEM_UI_FLAG_FULLSCREEN);
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if ((types & WindowInsetsCompat.Type.NAVIGATION_BARS) != 0) unsetSystemUiFlag(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    public void hide(int types) {
        if (Build.VERSION.SDK_INT >= 30) {
            WindowInsetsController controller = window.getInsetsController();
            if (controller != null) controller.hide(toPlatformTypes(types));
            return;
        }
        if ((types & WindowInsetsCompat.Type.STATUS_BARS) != 0) setSystemUiFlag(View.SYSTEM_UI_FLAG_FULLSCREEN);
        if ((types & WindowInsetsCompat.Type.NAVIGATION_BARS) != 0) setSystemUiFlag(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    public void setSystemBarsBehavior(int behavior) {
        if (Build.VERSION.SDK_INT >= 30) {
            WindowInsetsController controller = window.getInsetsController();
            if (controller != null) controller.setSystemBarsBehavior(behavior);
            return;
        }
        if (behavior == BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE) {
            unsetSystemUiFlag(View.SYSTEM_UI_FLAG_IMMERSIVE);
            setSystemUiFlag(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        } else if (behavior == BEHAVIOR_DEFAULT) {
            unsetSystemUiFlag(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            setSystemUiFlag(View.SYSTEM_UI_FLAG_IMMERSIVE);
        } else {
            unsetSystemUiFlag(View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    /**
     * Only the status bar, navigation bar and caption bar bits are mapped here, and any other bit
     * in types is dropped. androidx.core also maps its other inset types, such as the IME, system
     * gestures and display cutout.
     */
    private static int toPlatformTypes(int types) {
        int result = 0;
        if ((types & WindowInsetsCompat.Type.STATUS_BARS) != 0) result |= WindowInsets.Type.statusBars();
        if ((types & WindowInsetsCompat.Type.NAVIGATION_BARS) != 0) result |= WindowInsets.Type.navigationBars();
        if ((types & WindowInsetsCompat.Type.CAPTION_BAR) != 0) result |= WindowInsets.Type.captionBar();
        return result;
    }

    @SuppressWarnings("deprecation")
    private void setSystemUiFlag(int flag) {
        view.setSystemUiVisibility(view.getSystemUiVisibility() | flag);
    }

    @SuppressWarnings("deprecation")
    private void unsetSystemUiFlag(int flag) {
        view.setSystemUiVisibility(view.getSystemUiVisibility() & ~flag);
    }
}

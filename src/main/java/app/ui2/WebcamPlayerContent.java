package app.ui2;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import app.feed.Cam;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * The player box content of the webcams screen: the selected cam's video in the inline web block
 * (WebScreensKt.showWebContent), filling the box. The screen provides LocalWebScale around it.
 */
public final class WebcamPlayerContent implements Function2<Composer, Integer, Unit> {
    public final int kind;
    public final Cam cam;

    public WebcamPlayerContent(int kind, Cam cam) {
        this.kind = kind;
        this.cam = cam;
    }

    @Override
    public Unit invoke(Composer composer, Integer changed) {
        int flags = changed.intValue();
        if (composer.shouldExecute((flags & 3) != 2, flags & 1)) {
            // still and onBack keep their defaults (bits 2 and 3).
            WebScreensKt.showWebContent(cam.toChannel().getUrl(), SizeKt.fillMaxSize(Modifier.Companion, 1.0f), true, null, composer, 0, 12);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}

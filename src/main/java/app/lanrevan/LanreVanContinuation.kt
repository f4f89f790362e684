/*
 * Serves one scroll-capture request by copying the Android rect's edges into a FloatRect and
 * letting the handler capture that region in the session. Once the suspend call returns, it passes
 * the captured area to the consumer as an Android Rect.
 */
package app.lanrevan

import android.graphics.Rect
import android.view.ScrollCaptureSession
import bounds.FloatRect
import graphics.RectConversions
import kotlinx.coroutines.CoroutineScope
import java.util.function.Consumer

class LanreVanContinuation(
    val host: LanreVanHandler,
    val session: ScrollCaptureSession,
    val rect: Rect,
    val consumer: Consumer<Any>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val captured = LanreVanHandler.captureRegion(
            host,
            session,
            FloatRect(
                rect.left,
                rect.top,
                rect.right,
                rect.bottom,
            ),
        )
        consumer.accept(RectConversions.toAndroidRect(captured))
    }
}

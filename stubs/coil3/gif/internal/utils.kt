// Stand-in for coil3-gif's internal utilities (coil-gif is Android-only): animation callbacks and the GIF frame-delay fix.
@file:JvmName("UtilsKt")
package coil3.gif.internal

import android.graphics.drawable.Drawable
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import coil3.decode.ImageSource
import okio.ByteString.Companion.encodeUtf8
import okio.buffer

fun animatable2CompatCallbackOf(
    onStart: (() -> Unit)?,
    onEnd: (() -> Unit)?,
): Animatable2Compat.AnimationCallback = object : Animatable2Compat.AnimationCallback() {
    override fun onAnimationStart(drawable: Drawable) {
        onStart?.invoke()
    }

    override fun onAnimationEnd(drawable: Drawable) {
        onEnd?.invoke()
    }
}

private val GIF_HEADER_87A = "GIF87a".encodeUtf8()
private val GIF_HEADER_89A = "GIF89a".encodeUtf8()

/** A GIF's source read through [FrameDelayRewritingSource] when [enforceMinimumFrameDelay] is set; any other source as it is. */
fun maybeWrapImageSourceToRewriteFrameDelay(
    source: ImageSource,
    enforceMinimumFrameDelay: Boolean,
): ImageSource {
    val buffered = source.source()
    val isGif = buffered.rangeEquals(0, GIF_HEADER_89A) || buffered.rangeEquals(0, GIF_HEADER_87A)
    if (enforceMinimumFrameDelay && isGif) {
        return coil3.decode.ImageSource(FrameDelayRewritingSource(buffered).buffer(), source.fileSystem, source.metadata)
    }
    return source
}

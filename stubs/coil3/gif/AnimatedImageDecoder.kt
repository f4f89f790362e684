// Stand-in for coil3-gif's AnimatedImageDecoder (coil-gif is Android-only): the source and options an
// animated decode reads, and the header listener it hands Android's ImageDecoder.
package coil3.gif

import android.graphics.ImageDecoder
import coil3.decode.ImageSource
import coil3.request.Options
import kotlin.jvm.internal.Ref

class AnimatedImageDecoder(
    val source: ImageSource,
    val options: Options,
    val enforceMinimumFrameDelay: Boolean = true,
) {
    /** Decodes in software and notes in [sampled] whether the image is drawn smaller than it is. */
    fun headerListener(sampled: Ref.BooleanRef) = ImageDecoder.OnHeaderDecodedListener { decoder, info, _ ->
        decoder.allocator = ImageDecoder.ALLOCATOR_SOFTWARE
        val width = options.size.width
        sampled.element = width is coil3.size.Dimension.Pixels && width.px < info.size.width
        if (sampled.element) {
            val scale = (width as coil3.size.Dimension.Pixels).px.toFloat() / info.size.width
            decoder.setTargetSize((info.size.width * scale).toInt(), (info.size.height * scale).toInt())
        }
    }

    /** As a request's decoder factory it decodes nothing here (no animated decode on the JVM): Coil's own decoders take the image. */
    class Factory(val enforceMinimumFrameDelay: Boolean = true) : coil3.decode.Decoder.Factory {
        fun create(source: ImageSource, options: Options) = AnimatedImageDecoder(source, options, enforceMinimumFrameDelay)

        override fun create(result: coil3.fetch.SourceFetchResult, options: Options, imageLoader: coil3.ImageLoader): coil3.decode.Decoder? = null
    }
}

// Stand-in for coil3's Android BitmapFactoryDecoder (not in the JVM artifact): the source and options a decode reads, and
// its exception-catching source.
package coil3.decode

import coil3.request.Options
import okio.Buffer
import okio.ForwardingSource
import okio.Source

class BitmapFactoryDecoder(
    val source: ImageSource,
    val options: Options,
) {
    /** Keeps the exception a read threw, since BitmapFactory swallows it and returns null. */
    class ExceptionCatchingSource(delegate: Source) : ForwardingSource(delegate) {
        var exception: Exception? = null

        override fun read(sink: Buffer, byteCount: Long): Long {
            try {
                return super.read(sink, byteCount)
            } catch (e: Exception) {
                exception = e
                throw e
            }
        }
    }
}

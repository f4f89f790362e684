// Stand-in for coil3's Android ExifInterfaceInputStream (not in the JVM artifact): reports a large available() so
// ExifInterface reads the whole stream.
package coil3.decode

import java.io.InputStream

class ExifInterfaceInputStream(private val delegate: InputStream) : InputStream() {
    // Larger than any image, so ExifInterface doesn't stop reading early.
    private var availableBytes = 1024 * 1024 * 1024

    override fun read() = interceptBytesRead(delegate.read())

    override fun read(b: ByteArray) = interceptBytesRead(delegate.read(b))

    override fun read(b: ByteArray, off: Int, len: Int) = interceptBytesRead(delegate.read(b, off, len))

    override fun skip(n: Long) = delegate.skip(n)

    override fun available() = availableBytes

    override fun close() = delegate.close()

    private fun interceptBytesRead(bytesRead: Int): Int {
        if (bytesRead == -1) availableBytes = 0
        return bytesRead
    }
}

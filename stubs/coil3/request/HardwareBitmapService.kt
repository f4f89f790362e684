// Stand-in for coil3's Android-only hardware bitmap services (not in coil-core-jvm): whether an image may
// be decoded into a hardware bitmap, on the main thread (by its size) and on a worker thread.
package coil3.request

import coil3.size.Size
import coil3.size.pxOrElse
import java.io.File

interface HardwareBitmapService {
    fun allowHardwareMainThread(size: Size): Boolean

    fun allowHardwareWorkerThread(): Boolean
}

/** Always gives the same answer. */
class ImmutableHardwareBitmapService(private val allowHardware: Boolean) : HardwareBitmapService {
    override fun allowHardwareMainThread(size: Size) = allowHardware

    override fun allowHardwareWorkerThread() = allowHardware
}

/**
 * For the Android versions whose hardware bitmaps each hold a file descriptor: small images and a
 * process with many open descriptors get no hardware bitmap.
 */
class LimitedFileDescriptorHardwareBitmapService : HardwareBitmapService {
    override fun allowHardwareMainThread(size: Size): Boolean =
        size.width.pxOrElse { Int.MAX_VALUE } >= MIN_SIZE_DIMENSION && size.height.pxOrElse { Int.MAX_VALUE } >= MIN_SIZE_DIMENSION

    override fun allowHardwareWorkerThread(): Boolean = (File("/proc/self/fd").list()?.size ?: 0) < FILE_DESCRIPTOR_LIMIT

    private companion object {
        const val MIN_SIZE_DIMENSION = 100
        const val FILE_DESCRIPTOR_LIMIT = 800
    }
}

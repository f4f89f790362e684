// Stand-in for coil3's Android ExifData (not in the JVM artifact): whether an image is mirrored and how far it is turned.
package coil3.decode

class ExifData(
    val isFlipped: Boolean,
    val rotationDegrees: Int,
) {
    companion object {
        @JvmField val NONE = ExifData(false, 0)
    }
}

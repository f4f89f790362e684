// Stand-in for coil3-gif's PixelOpacity (coil-gif is Android-only): what an animated transformation does to the frame's opacity.
package coil3.gif

enum class PixelOpacity {
    UNCHANGED,
    TRANSLUCENT,
    OPAQUE,
}

package app.ui2

/**
 * Video quality presets for VideoPlayerController.setQuality: NATIVE lifts every limit, BALANCED
 * and MAX cap size, bitrate and frame rate (MAX the hardest, for the slowest links).
 */
enum class ScaleLevel {
    NATIVE,
    BALANCED,
    MAX,
}

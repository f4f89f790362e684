package app.ui2

/**
 * What a camera test found: whether the camera answered, a line for the viewer, and the stream
 * addresses it found (null when it found none).
 */
data class ConnectionResult(
    val ok: Boolean,
    val message: String,
    val mainUrl: String?,
    val subUrl: String?,
)

/*
 * Lists Wyze camera models, each pairing its shown label with the WyzeMode that says how it is
 * reached; toString gives the label, so lists show the model name.
 */
package app.feed

/** Wyze camera models and how each can be reached (WyzeMode). */
enum class DropdownEnumTwo(@JvmField val label: String, @JvmField val mode: WyzeMode) {
    CAM_V3("Wyze Cam v3", WyzeMode.RTSP_FIRMWARE),
    CAM_V2("Wyze Cam v2", WyzeMode.RTSP_FIRMWARE),
    CAM_PAN("Wyze Cam Pan", WyzeMode.RTSP_FIRMWARE),
    CAM_V4("Wyze Cam v4", WyzeMode.BRIDGE_WEBRTC),
    CAM_PAN_V3("Wyze Cam Pan v3", WyzeMode.BRIDGE),
    CAM_OG("Wyze Cam OG", WyzeMode.BRIDGE),
    DOORBELL("Wyze Video Doorbell", WyzeMode.BRIDGE),
    BATTERY("Wyze Battery Cam Pro", WyzeMode.NOT_YET);

    override fun toString(): String = label
}

package app.feed

/**
 * Camera makes offered when adding a camera, with the RTSP port and the main and sub stream
 * paths their cameras use. ONVIF asks the camera for its streams; CUSTOM takes typed addresses;
 * WYZE depends on the model (DropdownEnumTwo).
 */
enum class DropdownEnumOne(val label: String, val port: Int, val mainPath: String, val subPath: String) {
    ONVIF("Find out by itself (ONVIF)", 554, "", ""),
    HIKVISION("Hikvision / HiLook / Annke", 554, "/Streaming/Channels/{ch}01", "/Streaming/Channels/{ch}02"),
    DAHUA("Dahua / Amcrest / Lorex", 554, "/cam/realmonitor?channel={ch}&subtype=0", "/cam/realmonitor?channel={ch}&subtype=1"),
    REOLINK("Reolink", 554, "/h264Preview_0{ch}_main", "/h264Preview_0{ch}_sub"),
    UNIVIEW("Uniview", 554, "/unicast/c{ch}/s0/live", "/unicast/c{ch}/s1/live"),
    EZVIZ("EZVIZ", 554, "/h264/ch{ch}/main/av_stream", "/h264/ch{ch}/sub/av_stream"),
    TAPO("TP-Link Tapo / Vigi", 554, "/stream1", "/stream2"),
    WYZE("Wyze", 554, "/live", "/live"),
    CUSTOM("Type the address", 554, "", "");

    /** The make as stored with a camera test ("hikvision"). */
    val id: String get() = name.lowercase()

    override fun toString(): String = label
}

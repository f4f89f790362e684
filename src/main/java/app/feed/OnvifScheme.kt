package app.feed

/** How the ONVIF service of a camera is reached. */
enum class OnvifScheme(val label: String) {
    HTTP("http"),
    HTTPS("https"),
}

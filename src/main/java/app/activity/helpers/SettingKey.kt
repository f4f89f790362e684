package app.activity.helpers

/**
 * The features the plan gate decides on. [value] is the key the offer configuration and the
 * usage analytics use for the feature.
 */
enum class SettingKey(@JvmField val value: String) {
    AllChannels("all_channels"),
    Favorites("favorites"),
    FullScreen("fullscreen"),
    Guide("guide"),
    Library("library"),
    Games("games"),
    Quran("quran"),
    Weather("weather"),
    Themes("themes"),
}

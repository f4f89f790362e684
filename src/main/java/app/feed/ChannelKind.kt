package app.feed

/**
 * The kind of a playlist source: live channels, comedy, or channels shown without their logo.
 * A playlist with no kind is a plain channel list.
 */
enum class ChannelKind {
    LIVE,
    COMEDY,
    LOGO_FREE,
}

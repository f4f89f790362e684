package app.ui2

/**
 * The last scroll position of the channel list, kept across compositions: the list saves it when it
 * leaves (CleanupTask kind 6) so it can start where the viewer was.
 */
object ScrollMemory {
    /** Index of the first visible item. */
    var index: Int = 0

    /** Scroll offset, in pixels, of that first visible item. */
    var offset: Int = 0
}

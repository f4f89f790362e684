package app.ui2

import app.feed.AppSettings2
import app.feed.StyleKey

// The changes the "Customize: <tile>" lines make. Every choice is stored under "<tile id>/<line>".

/** A section tile steps its section's content (PrefixCacheAction kind 0). */
fun editSection(tile: TileRef) {
    PrefixCacheAction(tile, 0).invoke()
}

/** Steps what the tile shows through [options] (the tile's own content first). */
fun cycleShows(tile: TileRef, options: List<String>) {
    AppSettings2.cycleOption("${tile.id}/Shows", options)
}

/** Steps one style line of the tile to its next option. */
fun cycleStyle(tile: TileRef, key: StyleKey) {
    AppSettings2.cycleOption("${tile.id}/${key.name}", key.options)
}

/** Forgets everything chosen for the tile, so each line shows its first option again (PrefixCacheAction kind 1). */
fun resetTile(tile: TileRef) {
    PrefixCacheAction(tile, 1).invoke()
}

package app.core

/** One setting of a home tile: its [name] (the key under the tile) and the value it has until chosen. */
data class TileOption(val name: String, val defaultValue: String)

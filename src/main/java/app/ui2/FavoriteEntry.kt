package app.ui2

/** An entry of the info sections' favourites row, known by its key. */
class FavoriteEntry(@JvmField val key: String)

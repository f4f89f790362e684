package games

/** A game played on a square board of pieces, as its board drawing reads it. */
class TileGame(val board: Board)

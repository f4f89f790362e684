package app.settings

import androidx.compose.ui.graphics.Color

/** Colour of a home tile that has neither a custom colour nor a seed colour of its own. */
val DefaultTileColor: Color get() = Categories.categoryColors[9]

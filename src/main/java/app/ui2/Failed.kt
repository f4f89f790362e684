/*
 * Empty-state marker that carries a failure message as plain text.
 */
package app.ui2

data class Failed(val message: String) : EmptyMarker

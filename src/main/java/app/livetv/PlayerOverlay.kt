@file:JvmName("PlayerOverlayKt")

package app.livetv

/** True once the player overlay has been set up; ResetStateAction (kind 1) clears it when it goes. */
@JvmField
var initialized: Boolean = false

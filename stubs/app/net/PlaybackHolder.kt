// Stand-in for an R8-merged library class that RescueActionRunnable kind 0 reaches under a name the recovery
// made up (PlaybackHolder); the library can't be identified. It keeps the output kind 0 checks.
package app.net

class PlaybackHolder(@JvmField val output: Any)

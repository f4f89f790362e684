// Stand-in for an R8-merged library class that RescueActionRunnable kind 0 reaches under a name the recovery
// made up (ComponentHolder); the library can't be identified. It keeps the callback kind 0 reads.
package app.player

class ComponentHolder(@JvmField val callback: Any?)

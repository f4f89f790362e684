package app.common

/** Flags that live as long as the process: which one-per-session effects are running now. */
object SessionFlags {
    /**
     * True while the session effect (ItemMapper kind 5's DisposableEffect) is in the composition;
     * its dispose action (DisposeAction kind 1) clears it.
     */
    @JvmField
    var effectActive: Boolean = false
}

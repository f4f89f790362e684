package app.ui2

/** UpdateState while the latest release is being looked up. */
object UpdateChecking : UpdateState

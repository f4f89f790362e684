package app.ui2

/** UpdateState before any update check has started. */
object UpdateIdle : UpdateState

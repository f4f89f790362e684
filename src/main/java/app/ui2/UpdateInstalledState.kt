package app.ui2

/** UpdateState once the check found no newer release: the installed app is up to date. */
object UpdateInstalledState : UpdateState

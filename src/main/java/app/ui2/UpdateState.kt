package app.ui2

/** Where an app update stands: available, downloading, waiting for the install permission, failed. */
interface UpdateState

package app.ui2

import app.feed.ReleaseInfo

/** UpdateState for a release newer than the installed app, ready to be downloaded. */
data class UpdateAvailable(val release: ReleaseInfo) : EmptyMarker

/*
 * Empty-state marker holding a release and its download progress value.
 */
package app.ui2

import app.feed.ReleaseInfo

data class Downloading(val release: ReleaseInfo, val progress: Float) : EmptyMarker

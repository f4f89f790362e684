/*
 * Wraps one release as an EmptyMarker; equality follows that release alone.
 */
package app.ui2

import app.feed.ReleaseInfo

data class NeedsPermission(val release: ReleaseInfo) : EmptyMarker

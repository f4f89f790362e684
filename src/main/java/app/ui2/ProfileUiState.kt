package app.ui2

import app.activity.helpers.FeatureAccess
import app.activity.helpers.SettingKey

/**
 * How the channel screen lays its channels out: the plain list, or a grid of [columns] x [rows]
 * live tiles (Six: 3 x 2, so the first six channels play at once).
 */
enum class ProfileUiState(@JvmField val columns: Int, @JvmField val rows: Int) {
    List(1, 1),
    Six(3, 2),
}

/** The plan feature a layout needs, or null when it is open to everyone (the list). */
fun lockedFeature(state: ProfileUiState): SettingKey? =
    if (state == ProfileUiState.List) null else SettingKey.FullScreen

/** The layout in force across the channel screens, and which layouts can't be picked right now. */
object CycleSettings {
    /** The layout last picked; the screens start from it. */
    @JvmField
    var current: ProfileUiState = ProfileUiState.List

    /** A layout is skipped while the feature it needs is not open to the account. */
    @JvmStatic
    fun isSkipped(state: ProfileUiState): Boolean =
        lockedFeature(state)?.let { !FeatureAccess.hasFeature(it) } ?: false
}

package app.settings

import app.quran.LocationFetcher

/**
 * Finds the place again (the device fix, else the IP lookup) unless the user fixed it, then
 * recomputes the prayer pages for it.
 */
suspend fun updatePlace(viewModel: QuranViewModel) {
    LocationFetcher(viewModel.settings).run()
    viewModel.refreshPages()
}

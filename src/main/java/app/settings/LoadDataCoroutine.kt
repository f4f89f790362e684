package app.settings

import android.app.Application
import app.quran.ConfigRepository

/** Loads the reference data and stores it in the view model. */
suspend fun loadDataCoroutine(viewModel: QuranViewModel, application: Application) {
    // Each run replaces the current surah index with the loaded one.
    viewModel.surahIndex = ConfigRepository.load(application)
}

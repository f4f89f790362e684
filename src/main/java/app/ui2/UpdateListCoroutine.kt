package app.ui2

import app.feed.FetchCountries
import app.feed.LanguageSection
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

@Suppress("UNCHECKED_CAST")
suspend fun updateList(viewModel: ChannelViewModel) {
    val loaded = withContext(Dispatchers.IO, FetchCountries(viewModel.repo, null) as suspend CoroutineScope.() -> Result<List<LanguageSection>>)
    // On failure the state is left as is; on success only countries are replaced.
    loaded.onSuccess { list ->
        viewModel.uiState.update { it.copy(countries = list) }
    }
}

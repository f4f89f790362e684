package app.ui2

import kotlinx.coroutines.flow.update

suspend fun updateList(viewModel: ChannelViewModel) {
    val loaded = viewModel.repo.getPlaylists()
    // On failure the state is left as is; on success only channels are replaced.
    loaded.onSuccess { list ->
        viewModel.uiState.update { it.copy(channels = list) }
    }
}

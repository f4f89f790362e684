package app.ui2

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.update.UpdateChecker
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class HomeViewModel(app: Application) : AndroidViewModel(app) {
    var checkStarted: Boolean = false

    val repository = UpdateChecker(app)

    val itemsFlow = MutableStateFlow<UpdateUiState>(UpdateIdle)
    val itemsState: StateFlow<UpdateUiState> = itemsFlow.asStateFlow()

    /**
     * Stays true until stopRefreshing is called.
     */
    val refreshingFlow = MutableStateFlow(true)

    fun stopRefreshing() {
        refreshingFlow.value = false
    }

    init {
        // Set before the collector starts, so observers never see UpdateIdle first.
        itemsFlow.value = UpdateChecking
        // The collector runs in viewModelScope and is cancelled when the view model is cleared.
        viewModelScope.launch {
            UpdateCheckCollector(this@HomeViewModel).run()
        }
    }
}

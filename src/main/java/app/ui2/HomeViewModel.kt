package app.ui2

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.feed.ReleaseInfo
import app.update.UpdateChecker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class HomeViewModel(app: Application) : AndroidViewModel(app) {
    var checkStarted: Boolean = false

    val repository = UpdateChecker(app)

    val itemsFlow = MutableStateFlow<UpdateState>(UpdateIdle)
    val itemsState: StateFlow<UpdateState> = itemsFlow.asStateFlow()

    /**
     * Stays true until stopRefreshing is called.
     */
    val refreshingFlow = MutableStateFlow(true)

    fun stopRefreshing() {
        refreshingFlow.value = false
    }

    /**
     * Starts installing [info]. A second request made while Downloading is ignored. Without the
     * install permission the release waits in NeedsPermission; otherwise downloading starts at
     * progress 0 and ApkInstaller takes it from there.
     */
    fun installUpdate(info: ReleaseInfo) {
        if (itemsFlow.value !is Downloading) {
            checkStarted = true
            if (!repository.ensureInstallPermission()) {
                itemsFlow.value = NeedsPermission(info)
            } else {
                itemsFlow.value = Downloading(info, 0.0f)
                viewModelScope.launch { ApkInstaller(this@HomeViewModel, info).run() }
            }
        }
    }

    init {
        // Set before the collector starts, so observers never see UpdateIdle first.
        itemsFlow.value = UpdateChecking
        // The collector runs in viewModelScope and is cancelled when the view model is cleared.
        viewModelScope.launch(block = UpdateCheckCollector(this@HomeViewModel, null) as suspend CoroutineScope.() -> Unit)
    }
}

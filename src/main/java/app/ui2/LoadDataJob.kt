/*
 * Loads the what's-new data on the IO dispatcher and stores it only when non-null, so a null
 * result keeps the previous value. loadingState is then cleared unless the load throws.
 */
package app.ui2

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadDataJob(
    private val context: Context,
    private val dataState: MutableState<ItemListInfo?>,
    private val loadingState: MutableState<Boolean>,
) {
    suspend fun run() {
        val data = withContext(Dispatchers.IO) {
            WhatsNewLoader(context).loadWhatsNew()
        }
        if (data != null) {
            dataState.value = data
        }
        loadingState.value = false
    }
}

package app.ui2

import androidx.compose.ui.focus.FocusRequester
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

suspend fun LanguageLoader(resultsByKey: Map<String, FocusRequester>, overrideState: MutableState<String?>, languageState: MutableState<String>) {
    delay(80L)
    var str: String? = CameraListScreen.selectedEdition
    // A missing or unknown edition falls back to "back" when an override is set, otherwise to the
    // current language key.
    if (str == null || !resultsByKey.containsKey(str)) {
        str = if (overrideState.value != null) {
            "back"
        } else {
            "lang:" + languageState.value
        }
    }
    // An absent key yields null, not a failure, so the retry runs only when requestFocus() throws.
    val result = runCatching {
        val it = resultsByKey[str]
        if (it != null) {
            it.requestFocus()
        } else {
            null
        }
    }
    // Fall back to the current language's entry when the chosen one fails
    if (result.isFailure) {
        // Failures of this retry are dropped.
        runCatching {
            val it2 = resultsByKey["lang:" + languageState.value]
            if (it2 != null) {
                it2.requestFocus()
            }
        }
    }
}

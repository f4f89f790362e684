package app.quran

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine body: checks the typed Quran reference in [input], a surah number (1 to 114) or
 * "surah:ayah", and puts a message in [error] when it is not one; a good reference clears it.
 */
class ValidateInputJob(
    val input: MutableState<Any?>,
    val error: MutableState<Any?>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val text = (input.value as String).trim()
        val parts = text.split(':')
        val surah = parts[0].trim().toIntOrNull()
        val ayah = if (parts.size == 2) parts[1].trim().toIntOrNull() else null
        val valid = surah != null && surah in 1..114 &&
            (parts.size == 1 || (parts.size == 2 && ayah != null && ayah >= 1))
        error.value = if (valid) null else "Type a surah number from 1 to 114, or surah:ayah like 2:255."
    }
}

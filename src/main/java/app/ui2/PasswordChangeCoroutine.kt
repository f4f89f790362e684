package app.ui2

import androidx.compose.runtime.MutableState
import app.account.AccountSession
import java.util.concurrent.CancellationException

internal suspend fun changePassword(
    repository: AccountSession,
    working: MutableState<Boolean>,
    error: MutableState<String?>,
    oldPass: MutableState<String>,
    newPass: MutableState<String>,
    done: MutableState<Boolean>,
) {
    working.value = true
    error.value = null
    try {
        repository.changePassword(oldPass.value, newPass.value)
        done.value = true
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        // Falls back to fixed text when the exception has no message.
        error.value = e.message
            ?: "Couldn't change the password. Check the internet connection."
    } finally {
        working.value = false
    }
}

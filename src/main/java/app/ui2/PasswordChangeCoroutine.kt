/*
 * Runs a password change through AccountSession while driving a form's working, error and done
 * states. PasswordChangeCoroutine casts untyped states to the types changePassword needs and calls
 * it as a coroutine body.
 */
package app.ui2

import androidx.compose.runtime.MutableState
import app.account.AccountSession
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope

internal suspend fun changePassword(
    repository: AccountSession,
    working: MutableState<Boolean>,
    error: MutableState<String?>,
    oldPass: MutableState<String>,
    newPass: MutableState<String>,
    done: MutableState<Boolean>,
) {
    working.value = true
    // Clearing error first keeps an earlier failure's message from showing during this attempt.
    error.value = null
    try {
        repository.changePassword(oldPass.value, newPass.value)
        done.value = true
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        // An exception with a null message gets the fixed connection hint instead.
        error.value = e.message
            ?: "Couldn't change the password. Check the internet connection."
    } finally {
        // The finally block resets working on success, failure and cancellation alike, so the form
        // does not stay busy after the call ends.
        working.value = false
    }
}

/** The coroutine job that runs [changePassword] with the form's states (LaunchSyncRunnable starts it). */
@Suppress("UNCHECKED_CAST")
class PasswordChangeCoroutine(
    private val repository: AccountSession,
    private val working: MutableState<*>,
    private val error: MutableState<*>,
    private val oldPass: MutableState<*>,
    private val newPass: MutableState<*>,
    private val done: MutableState<*>,
) : suspend (CoroutineScope) -> Unit {
    /**
     * These casts are unchecked, so a state holding another type fails only when its value is read
     * or written.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        changePassword(
            repository,
            working as MutableState<Boolean>,
            error as MutableState<String?>,
            oldPass as MutableState<String>,
            newPass as MutableState<String>,
            done as MutableState<Boolean>,
        )
    }
}

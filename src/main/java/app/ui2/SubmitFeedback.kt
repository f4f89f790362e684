/*
 * Sends a feedback form and mirrors progress, failure and success into Compose states. The
 * SubmitFeedback class lets a launcher run submitFeedback as a suspend lambda by casting its
 * untyped states.
 */
package app.ui2

import app.account.AccountSession
import app.identity.FeedbackApi
import app.identity.FeedbackRequest
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope

suspend fun submitFeedback(
    session: AccountSession,
    shareContact: Boolean,
    isSubmitting: MutableState<Boolean>,
    errorText: MutableState<String?>,
    subject: MutableState<String>,
    title: MutableState<String>,
    message: MutableState<String>,
    firstName: MutableState<String>,
    lastName: MutableState<String>,
    email: MutableState<String>,
    isSent: MutableState<Boolean>
) {
    // Both flags are set before the network call, so the form shows it is busy and any previous
    // error is cleared for the whole attempt.
    isSubmitting.value = true
    errorText.value = null
    try {
        // When shareContact is false, the first and last names go out as empty strings, but the
        // email field is sent either way.
        FeedbackApi.send(
            session,
            FeedbackRequest(
                subject.value,
                title.value,
                message.value,
                if (shareContact) firstName.value else "",
                if (shareContact) lastName.value else "",
                email.value,
            )
        )
        // isSent is reached only if send returns without throwing.
        isSent.value = true
    } catch (e: CancellationException) {
        // Rethrowing keeps coroutine cancellation from being reported to the user as a send
        // failure.
        throw e
    } catch (e: Exception) {
        // Every other exception becomes this single fixed message, and the cause is dropped.
        errorText.value = "Couldn't send it. Check the internet connection and try again."
    } finally {
        // This runs on success, on failure and on cancellation, so the busy flag never stays stuck
        // on true.
        isSubmitting.value = false
    }
}

/** The coroutine job that runs [submitFeedback] with the form's states (LaunchAction starts it). */
@Suppress("UNCHECKED_CAST")
class SubmitFeedback(
    private val session: AccountSession,
    private val shareContact: Boolean,
    private val isSubmitting: MutableState<*>,
    private val errorText: MutableState<*>,
    private val subject: MutableState<*>,
    private val title: MutableState<*>,
    private val message: MutableState<*>,
    private val firstName: MutableState<*>,
    private val lastName: MutableState<*>,
    private val email: MutableState<*>,
    private val isSent: MutableState<*>,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Each cast is unchecked, so a state of the wrong type fails only later, when its value is
     * read or written as that type.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        submitFeedback(
            session,
            shareContact,
            isSubmitting as MutableState<Boolean>,
            errorText as MutableState<String?>,
            subject as MutableState<String>,
            title as MutableState<String>,
            message as MutableState<String>,
            firstName as MutableState<String>,
            lastName as MutableState<String>,
            email as MutableState<String>,
            isSent as MutableState<Boolean>,
        )
    }
}

package app.ui2

import java.util.concurrent.CancellationException
import app.core2.ResultUtils
import app.account.ClientCall
import app.account.PostRepository
import app.account.Post
import app.coroutines.SuspendLambda
import app.coroutines.core.CoroutineBuilders
import app.ui.state.MutableIntState
import app.ui.state.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/** Runs the send; on success bumps [retryCounter], on failure puts the message into [errorState]. */
internal class SendPostCoroutine(
    val repository: PostRepository,
    val category: String,
    val sessionState: MutableState<Post?>,
    val retryCounter: MutableIntState,
    val errorState: MutableState<String?>,
    completion: Continuation<Unit>?,
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {

    var label: Int = 0

    override fun create(completion: Continuation<*>?, value: Any?): Continuation<Unit> {
        return SendPostCoroutine(
            repository,
            category,
            sessionState,
            retryCounter,
            errorState,
            completion as Continuation<Unit>?
        )
    }

    override operator fun invoke(value: Any?, completion: Any?): Any? {
        return (create(completion as Continuation<*>?, value as CoroutineScope) as SendPostCoroutine).invokeSuspend(
            Unit
        )
    }

    /**
     * Label 0 starts the send, label 1 resumes after the new-post call, and label 2 resumes after
     * the reply fetch.
     */
    override fun invokeSuspend(value: Any?): Any? {
        val retryCounter = this.retryCounter
        val label = this.label
        if (label != 0 && label != 1 && label != 2) {
            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        var outcome = value
        try {
            if (label == 0) {
                ResultUtils.throwOnFailure(outcome)
                val currentValue: Post? = sessionState.value
                val result = COROUTINE_SUSPENDED
                // With no current post, a new post goes out on Dispatchers.IO. Otherwise the
                // replies of the current post are fetched.
                if (currentValue == null) {
                    this.label = 1
                    val block = ClientCall(null, "posts", category, repository)
                    outcome = CoroutineBuilders.withContext(Dispatchers.IO, block, this)
                    if (outcome === result) {
                        return result
                    }
                } else {
                    this.label = 2
                    outcome = repository.fetchReplies(currentValue.id, category, this)
                    if (outcome === result) {
                        return result
                    }
                }
            } else {
                ResultUtils.throwOnFailure(outcome)
            }
            // Both paths must yield a String. Any other type throws ClassCastException, which the
            // handler below reports as a failed send.
            outcome as String
            // The counter moves only on success.
            retryCounter.intValue = retryCounter.intValue + 1
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // When the exception has no message, the connection hint is shown.
            errorState.value = "Couldn't send: " + (e.message ?: "check the internet connection")
        }

        return Unit
    }
}

/*
 * Sends a post or a reply as a coroutine and reports the outcome through Compose state. invoke
 * builds a fresh instance through create and starts invokeSuspend at label 0. That step picks the
 * call by whether sessionState holds a Post, records the choice in label, and returns
 * COROUTINE_SUSPENDED if the call suspends. The resume then enters with label 1 or 2 and finishes
 * the same success or error handling.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "UNCHECKED_CAST")

package app.ui2

import java.util.concurrent.CancellationException
import app.account.ClientCall
import app.account.PostRepository
import app.account.Post
import kotlin.coroutines.jvm.internal.SuspendLambda
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/** Runs the send; on success bumps [retryCounter], on failure puts the message into [errorState]. */
internal class SendPostCoroutine(
    val repository: PostRepository,
    val category: String,
    val sessionState: MutableState<Post?>,
    val retryCounter: MutableIntState,
    val errorState: MutableState<String?>,
    completion: Continuation<Unit>?,
) : SuspendLambda(2, completion as Continuation<Any?>?), Function2<Any?, Any?, Any?> {

    var label: Int = 0

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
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
        return (create(value as CoroutineScope, completion as Continuation<*>) as SendPostCoroutine).invokeSuspend(
            Result.success(Unit)
        )
    }

    override fun invokeSuspend(value: Result<Any?>): Any? {
        val retryCounter = this.retryCounter
        val label = this.label
        // An unknown label throws before the try block, so that error is never turned into a user
        // message.
        if (label != 0 && label != 1 && label != 2) {
            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        var outcome = value.getOrNull()
        try {
            if (label == 0) {
                value.throwOnFailure()
                val currentValue: Post? = sessionState.value
                val result = COROUTINE_SUSPENDED
                // With no current Post, the call runs on Dispatchers.IO through ClientCall with
                // "posts" and category; otherwise replies are fetched for the current Post's id.
                if (currentValue == null) {
                    this.label = 1
                    val block = ClientCall(null, "posts", category, repository)
                    outcome = suspend { withContext(Dispatchers.IO, block) }.startCoroutineUninterceptedOrReturn(this as Continuation<Any?>)
                    if (outcome === result) {
                        return result
                    }
                } else {
                    this.label = 2
                    outcome = suspend { repository.fetchReplies(currentValue.id, category) }.startCoroutineUninterceptedOrReturn(this as Continuation<Any?>)
                    if (outcome === result) {
                        return result
                    }
                }
            } else {
                value.throwOnFailure()
            }
            // The result must be a String; any other value raises a ClassCastException, which the
            // Exception handler reports like a failed send.
            outcome as String
            retryCounter.intValue = retryCounter.intValue + 1
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // A failure with message "timeout" shows "Couldn't send: timeout"; one with no message
            // falls back to the connection hint.
            errorState.value = "Couldn't send: " + (e.message ?: "check the internet connection")
        }

        return Unit
    }
}

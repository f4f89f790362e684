/*
 * Runs a suspend lambda that combines three FeatureAccess flows, passes each combined triple
 * through a filter block and collects the results into a StationStateUpdater bound to viewModel.
 * invoke makes a fresh instance through create and runs invokeSuspend from label 0. Label 0 starts
 * the collection, and label 1 is where the coroutine resumes once that collection finishes or
 * fails.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "UNCHECKED_CAST")

package app.ui2

import app.activity.helpers.FeatureAccess
import app.activity.helpers.SettingKey
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda

internal class AccountSyncCoroutine(
    val viewModel: ChannelViewModel,
    completion: Continuation<Any?>?,
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return AccountSyncCoroutine(viewModel, completion as Continuation<Any?>?) as Continuation<Unit>
    }

    override operator fun invoke(value: Any?, completion: Any?): Any? {
        return (create(value as CoroutineScope, completion as Continuation<*>) as AccountSyncCoroutine).invokeSuspend(
            Result.success(Unit)
        )
    }

    override fun invokeSuspend(value: Result<Any?>): Any? {
        val result = COROUTINE_SUSPENDED
        var typedValue: Any? = value
        when (this.label) {
            0 -> {
                value.throwOnFailure()
                val block = ChannelFilterSuspend(4, null, 1)
                val flows = arrayOf<Flow<*>>(
                    FeatureAccess.channelFeatures,
                    FeatureAccess.plansFlow,
                    FeatureAccess.trialState
                )
                val collector = StationStateUpdater(this.viewModel, 1)
                // The label moves to 1 before the collection starts, because the collection may
                // resume this continuation. If a resume arrived while the label was still 0, it
                // would set up and start a second collection.
                this.label = 1
                val transform: suspend (Array<Any?>) -> Any? =
                    { args -> (block as suspend (Any?, Any?, Any?) -> Any?)(args[0], args[1], args[2]) }
                // combine emits only after each of the three flows has emitted at least once, then
                // again whenever any of them emits, passing the latest values in the array order
                // above.
                val combined = combine(flows.asList() as List<Flow<Any?>>, transform)
                val action: suspend () -> Unit = { combined.collect(collector) }
                typedValue = action.startCoroutineUninterceptedOrReturn(this as Continuation<Unit>)
                if (typedValue != result) {
                    typedValue = Unit
                }
                // COROUTINE_SUSPENDED is returned only when the collection suspended; if it
                // finished at once, control falls through to return Unit.
                if ((if (typedValue != result) Unit else typedValue) == result) {
                    return result
                }
            }
            1 -> {
                value.throwOnFailure()
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }


    var label: Int = 0
}

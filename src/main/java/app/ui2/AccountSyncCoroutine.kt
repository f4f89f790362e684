package app.ui2

import app.activity.helpers.FeatureAccess
import app.components.ArgsTransformLambda
import app.control.Control
import app.core2.ResultUtils
import app.coroutines.SuspendLambda
import app.coroutines.core.ActionTarget
import app.flow.PaddleInput
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/**
 * Same flow as StartupSyncCoroutine, but the third flow is updateSource and the block and updater
 * get 1 instead of 0.
 */
internal class AccountSyncCoroutine(
    val viewModel: ChannelViewModel,
    completion: Continuation<Unit>?,
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {

    /**
     * Each start gets a new instance, so label state is never shared between runs.
     */
    override fun create(completion: Continuation<*>?, value: Any?): Continuation<Unit> {
        return AccountSyncCoroutine(viewModel, completion as Continuation<Unit>?)
    }

    override operator fun invoke(value: Any?, completion: Any?): Any? {
        return (create(completion as Continuation<*>?, value as CoroutineScope) as AccountSyncCoroutine).invokeSuspend(
            Unit
        )
    }

    /**
     * Label 0 starts the collection and label 1 is the resume after it ends. Any other label means
     * resume came before invoke.
     */
    override fun invokeSuspend(value: Any?): Any? {
        val result = COROUTINE_SUSPENDED
        var typedValue = value
        when (this.label) {
            0 -> {
                ResultUtils.throwOnFailure(typedValue)
                val block = MultiContentLambda(4, null, 1)
                val flows = arrayOf<Flow<*>>(
                    FeatureAccess.channelFeatures,
                    FeatureAccess.plansFlow,
                    FeatureAccess.updateSource
                )
                val collector = StationStateUpdater(this.viewModel, 1)
                // Set before the suspending call so the resume lands in the label-1 branch.
                this.label = 1
                val transform = ArgsTransformLambda(null as Continuation<*>?, block)
                val combined = PaddleInput(flows, transform, collector, null)
                val action: ActionTarget = ActionTarget(
                    this.context,
                    this,
                    1
                )
                typedValue = Control.pending(action, true, action, combined)
                if (typedValue != result) {
                    typedValue = Unit
                }
                // Returning COROUTINE_SUSPENDED gives control back until the combined collection
                // completes.
                if ((if (typedValue != result) Unit else typedValue) == result) {
                    return result
                }
            }
            1 -> {
                ResultUtils.throwOnFailure(typedValue)
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }


    var label: Int = 0
}

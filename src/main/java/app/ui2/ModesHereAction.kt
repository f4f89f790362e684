/*
 * Wraps a zero-argument call as a function reference named modesHere. The constructor keeps only
 * panelState, selectionState and variant; scope, listState and focusRequester are not stored.
 */
package app.ui2

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope

/** Function reference to ChannelListScreen's modesHere; every variant calls openPanel with the same two states. */
class ModesHereAction(
    scope: CoroutineScope,
    listState: MutableState<*>,
    focusRequester: FocusRequester,
    val panelState: MutableState<*>,
    val selectionState: MutableState<*>,
    val variant: Int
) : kotlin.jvm.internal.FunctionReferenceImpl(0, ModesHereAction::class.java, "modesHere", "ChannelListScreen\$modesHere(Lkotlinx/coroutines/CoroutineScope;Landroidx/compose/runtime/MutableState;Landroidx/compose/ui/focus/FocusRequester;Landroidx/compose/runtime/MutableState;Landroidx/compose/runtime/MutableState;)V", 0), () -> Any? {

    /**
     * Passes both kept states to openPanel and always returns Unit.
     */
    override fun invoke(): Any? {
        openPanel(panelState, selectionState)
        return Unit
    }
}

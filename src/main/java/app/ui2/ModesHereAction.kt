package app.ui2

/** Function reference to ChannelListScreen's modesHere; every variant calls openPanel with the same two states. */
class ModesHereAction(
    scope: h5.w_2,
    listState: Q.W_2<*>,
    focusRequester: h0.q_2,
    val panelState: Q.W_2<*>,
    val selectionState: Q.W_2<*>,
    val variant: Int
) : kotlin.jvm.internal.j_2(0, kotlin.jvm.internal.k_2::class.java, "modesHere", "ChannelListScreen\$modesHere(Lkotlinx/coroutines/CoroutineScope;Landroidx/compose/runtime/MutableState;Landroidx/compose/ui/focus/FocusRequester;Landroidx/compose/runtime/MutableState;Landroidx/compose/runtime/MutableState;)V", 0), X4.a_2<Any?> {

    /**
     * Takes no arguments, matching arity 0 given to the superclass. Only panelState and
     * selectionState reach openPanel.
     */
    override fun invoke(): Any? {
        LiveTvUiKt.openPanel(panelState, selectionState)
        return I4.n_2.a
    }
}

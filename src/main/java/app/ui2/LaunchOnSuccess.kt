package app.ui2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class LaunchOnSuccess(val scope: CoroutineScope, val store: app.pager.A_2, val source: Poster, val index: Int) : Function1<h0.t_2, Unit> {
    override fun invoke(p1: h0.t_2) { handle(p1) }
    fun handle(
        event: h0.t_2) { if (event.b()) scope.launch(block = FocusScroll(store, source, index, null)) }
}

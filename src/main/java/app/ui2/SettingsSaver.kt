/*
 * A suspending block that waits on a frame callback and then calls LiveTvUiKt.findFocusRequester
 * with the group state, the focus requester, the requester map and the section id. It hands the
 * result to h0.q_2.b. label records the resume point: 0 for the first run, 1 after the wait, and
 * any other value throws.
 */
package app.ui2

import misc.FrameLambdas
import app.ui2.FeedSection

class SettingsSaver(
    val section: FeedSection,
    val groupState: ChannelGroupState,
    val focusRequester: h0.q_2,
    val focusRequesters: Map<*, *>,
    continuation: M4.c_2?
) : O4.j_2(2, continuation), X4.e_2 {
    var label: Int = 0
    var scopeRef: Any? = null

    override fun invoke(o: Any?, o1: Any?): Any? {
        val scope = o as h5.w_2
        return (i(o1 as M4.c_2, scope) as SettingsSaver).k(I4.n_2.a)
    }

    /**
     * Each call makes a new instance with the same inputs and stores the scope, so label starts at
     * 0.
     */
    override fun i(c: M4.c_2?, p: Any?): M4.c_2 {
        val focusRequester = this.focusRequester
        val focusRequesters = this.focusRequesters
        val saver = SettingsSaver(section, groupState, focusRequester, focusRequesters, c)
        saver.scopeRef = p
        return saver
    }

    override fun k(o: Any?): Any? {
        val scope = scopeRef as h5.w_2?
        if (label != 0) {
            if (label != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            t0.c_2.C(o)
        } else {
            t0.c_2.C(o)
            val frameCallback = FrameLambdas(28)
            scopeRef = scope
            label = 1
            val context = l_3
            // Wait for the next frame before requesting focus
            val result = Q.b_2.t(context!!).E(frameCallback, this)
            if (result === N4.a_2.COROUTINE_SUSPENDED) {
                return result
            }
        }
        val section = this.section
        val groupState = this.groupState
        val focusRequester = this.focusRequester
        val focusRequesters = this.focusRequesters
        // Any Throwable from the lookup is passed to t0.c_2.m instead of propagating, and the
        // block still completes.
        try {
            h0.q_2.b(LiveTvUiKt.findFocusRequester(groupState, focusRequester, focusRequesters, section.id))
        } catch (e: Throwable) {
            t0.c_2.m(e)
        }
        return I4.n_2.a
    }
}

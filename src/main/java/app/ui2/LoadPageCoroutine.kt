package app.ui2

import app.common.FrameCallback

/**
 * This loads a page after waiting one frame. Label 0 means not yet started, and label 1 means
 * resumed after the frame.
 */
class LoadPageCoroutine(
    val pageName: String,
    val repository: ContentRepository,
    val snapshotState: h0.q_2,
    val params: Map<String, String>,
    completion: M4.c_2
) : O4.j_2(2, completion), X4.e_2 {
    var label: Int = 0
    var scope: Any? = null

    override fun i(completion: M4.c_2, value: Any?): M4.c_2 {
        val snapshotState = this.snapshotState
        val params = this.params
        // Each start gets a fresh instance with the same page inputs, carrying the scope passed
        // in.
        val coroutine = LoadPageCoroutine(pageName, repository, snapshotState, params, completion)
        coroutine.scope = value
        return coroutine
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val scope = p1 as h5.w_2
        return (i(p2 as M4.c_2, scope) as LoadPageCoroutine).k(I4.n_2.a)
    }

    override fun k(result: Any?): Any? {
        val scope = this.scope as h5.w_2?
        val currentLabel = this.label
        if (currentLabel != 0) {
            // Any label other than 0 or 1 is invalid and throws.
            if (currentLabel != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            t0.c_2.C(result)
        } else {
            t0.c_2.C(result)
            // Wait for the next frame before loading
            val onFrame = FrameCallback(28)
            this.scope = scope
            // The label is set before suspending so that resuming skips the frame wait.
            this.label = 1
            val context = this.l_3!!
            val frameResult = Q.b_2.t(context).E(onFrame, this)
            val suspended = N4.a_2.COROUTINE_SUSPENDED
            if (frameResult === suspended) {
                return suspended
            }
        }
        val pageName = this.pageName
        val repository = this.repository
        val snapshotState = this.snapshotState
        val params = this.params
        try {
            h0.q_2.b(ViewerComponents.loadContent(repository, snapshotState, params, pageName))
        } catch (e: Throwable) {
            // Load failures are ignored
            t0.c_2.m(e)
        }
        // Unit is returned whether the load succeeded or threw.
        return I4.n_2.a
    }
}

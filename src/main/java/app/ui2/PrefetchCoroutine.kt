package app.ui2

import android.content.Context
import app.feed.SelectionStore

/** Coroutine body that runs SelectionStore's prefetch for the given context. */
class PrefetchCoroutine(
    val context: Context,
    completion: M4.c_2<Any?>?
) : O4.j_2(2, completion), X4.e_2<Any?, Any?, Any?> {
    /**
     * 0 starts the prefetch and 1 resumes after it suspended. Any other value means resume came
     * before invoke.
     */
    var label = 0

    /**
     * Each invoke builds a fresh instance, so label starts at 0 for every run.
     */
    override fun i(c_: M4.c_2<*>, o: Any?): M4.c_2<*> = PrefetchCoroutine(context, c_ as M4.c_2<Any?>)

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val scope = p1 as h5.w_2
        return (i(p2 as M4.c_2<*>, scope) as PrefetchCoroutine).k(I4.n_2.a)
    }

    override fun k(result: Any?): Any? {
        val coroutine_SUSPENDED = N4.a_2.COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                t0.c_2.C(result)
                // Set before the call so a resume after suspension lands in state 1 instead of
                // starting the prefetch again.
                label = 1
                if (SelectionStore.prefetch(context, this) === coroutine_SUSPENDED) {
                    return coroutine_SUSPENDED
                }
            }
            1 -> t0.c_2.C(result)
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return I4.n_2.a
    }
}

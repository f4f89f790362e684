package app.network

import G4.I
import Z.a_2
import kotlinx.coroutines.suspendCancellableCoroutine
import q5.o_2
import u5.e_2
import u5.h_2
import w3.r_2
import w3.s
import y5.n_2

@JvmInline
value class CallFactoryNetworkClient(
    private val callFactory: o_2
) {

    /**
     * The response goes through a_2.e to handler and is closed by use once handler returns or
     * throws.
     */
    suspend fun <T> a(
        request: r_2,
        handler: suspend (s) -> T
    ): T {
        val okRequest = a_2.f(request)
        val call = h_2(callFactory, okRequest)
        return suspendCancellableCoroutine<q5.s> { continuation ->
            val callback = I(5, call, continuation)
            // The flag on call.o lets each h_2 be queued only once; a second attempt throws.
            if (!call.o.compareAndSet(false, true)) {
                throw IllegalStateException("Already Executed")
            }
            call.p = n_2.a.g()
            val dispatcher = callFactory.k
            val asyncCall = e_2(call, callback)
            // Adding and searching under the dispatcher's lock keeps m and n_3 from changing
            // mid-search.
            synchronized(dispatcher) {
                dispatcher.m.add(asyncCall)
                val host = okRequest.a.d
                // Share field l with a call to the same host found in n_3, else in m.
                val sameHost = dispatcher.n_3.firstOrNull { it.m.l.a.d == host }
                    ?: dispatcher.m.firstOrNull { it.m.l.a.d == host }
                if (sameHost != null) {
                    asyncCall.l = sameHost.l
                }
            }
            dispatcher.x()
            // The same callback object is also told when the coroutine is cancelled.
            continuation.invokeOnCancellation(callback)
        }.use { response -> handler(a_2.e(response)) }
    }
}

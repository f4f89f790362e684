// Stand-in for androidx.activity's Cancellable (Android-only, not on Maven Central).
package androidx.activity

interface Cancellable {
    fun cancel()
}

// Stand-in for the Android-only Compose PointerInteropFilter (touch interop with Android views): it
// keeps whether a child view asked its parents not to intercept touches.
package androidx.compose.ui.input.pointer

class PointerInteropFilter {
    var disallowIntercept: Boolean = false
}

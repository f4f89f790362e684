package app.ui2

import androidx.compose.foundation.lazy.LazyListState

suspend fun PrefetchCoroutine2(enabled: Boolean, index: Int, state: LazyListState) {
    // When enabled the target is index itself. When disabled it is -2, which the clamp turns into
    // 0.
    val target = (if (enabled) index + 2 else 0) - 2
    // Never scroll before the first item
    state.scrollToItem(if (target >= 0) target else 0)
}

/*
 * Turns an item index into a page and decides whether the grid must move, keeping the target
 * inside a window of windowSize pages that starts at the current page.
 */
package app.ui2;

import androidx.compose.foundation.lazy.grid.LazyGridState;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

// Launches AnimateStepTask towards the page of the given item unless that page is already current.
public final class ScrollToPageAction implements Function0 {
    public final int page;
    public final int itemsPerPage;
    public final LazyGridState pager;
    public final int windowSize;
    public final CoroutineScope scope;

    public ScrollToPageAction(int page, int itemsPerPage, LazyGridState pager, int windowSize, CoroutineScope scope) {
        this.page = page;
        this.itemsPerPage = itemsPerPage;
        this.pager = pager;
        this.windowSize = windowSize;
        this.scope = scope;
    }

    @Override
    public Object invoke() {
        // itemsPerPage must not be 0, or this division throws ArithmeticException.
        int target = this.page / this.itemsPerPage;
        int pendingCount = this.pager.getFirstVisibleItemScrollOffset();
        // A partly scrolled first row counts as the next page: index 8, offset 5 and 4 items per
        // page give page 3.
        int currentPage = (pendingCount > 0 ? 1 : 0) + (this.pager.getFirstVisibleItemIndex() / this.itemsPerPage);
        int windowStart = (currentPage + this.windowSize) - 1;
        // Take 4 per page, a window of 3 and current page 2. Page 22 gives target 5, which is past
        // 4, so it becomes 3. Page 17 gives 4, inside the window, so the target stays 2. Page 3
        // gives 0, which is kept.
        if (target >= currentPage) {
            if (target > windowStart) {
                target = target - this.windowSize + 1;
            } else {
                target = currentPage;
            }
        }
        // A nonzero offset launches the animation even when the target equals the current page.
        if (target != currentPage || pendingCount != 0) {
            final int step = target;
            BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> AnimateStepTaskKt.animateStepTask(this.pager, step, this.itemsPerPage, (Continuation) continuation));
        }
        return Unit.INSTANCE;
    }
}

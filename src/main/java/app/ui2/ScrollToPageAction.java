package app.ui2;

import app.pager.TrackScope;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

// Launches AnimateStepTask towards the page of the given item unless that page is already current.
public final class ScrollToPageAction implements Function0 {
    public final int page;
    public final int itemsPerPage;
    public final TrackScope pager;
    public final int windowSize;
    public final h5.w_2 scope;

    public ScrollToPageAction(int page, int itemsPerPage, TrackScope pager, int windowSize, h5.w_2 scope) {
        this.page = page;
        this.itemsPerPage = itemsPerPage;
        this.pager = pager;
        this.windowSize = windowSize;
        this.scope = scope;
    }

    @Override
    public Object invoke() {
        // itemsPerPage must be non-zero, or the integer division throws ArithmeticException.
        int target = this.page / this.itemsPerPage;
        int pendingCount = this.pager.pageState.pendingItems.count();
        // A partly filled page of pending items counts as one more page. With itemsPerPage 10 and
        // 20 items, pending 0 gives page 2 and pending 4 gives page 3.
        int currentPage = (pendingCount > 0 ? 1 : 0) + (this.pager.pageState.items.count() / this.itemsPerPage);
        int windowStart = (currentPage + this.windowSize) - 1;
        // With currentPage 2 and windowSize 3, windowStart is 4. Target 5 becomes 3, targets 2 to
        // 4 become 2, and targets below 2 stay unchanged.
        if (target >= currentPage) {
            if (target > windowStart) {
                target = target - this.windowSize + 1;
            } else {
                target = currentPage;
            }
        }
        // A target equal to currentPage still launches while items are pending.
        if (target != currentPage || pendingCount != 0) {
            h5.y_2.v(this.scope, null, new AnimateStepTask(this.pager, target, this.itemsPerPage, null), 3);
        }
        return Unit.INSTANCE;
    }
}

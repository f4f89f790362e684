// Stand-in for Play services' BasePendingResult (Google Play services are not rebuilt here): a result that
// arrives later; waiters block until it is set, and a forced failure sets the failed result in its place.
package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import java.util.concurrent.CountDownLatch;

public abstract class BasePendingResult<R extends Result> {
    private final Object syncToken = new Object();
    private final CountDownLatch latch = new CountDownLatch(1);
    private R result;
    private boolean forcedFailure;

    /** The result that stands for a failure with this status. */
    protected abstract R createFailedResult(Status status);

    public final boolean isReady() {
        return latch.getCount() == 0;
    }

    public final void setResult(R result) {
        synchronized (syncToken) {
            if (forcedFailure || isReady()) {
                return;
            }
            this.result = result;
            latch.countDown();
        }
    }

    /** Fails the pending result with this status, unless a result is already there. */
    public final void forceFailureUnlessReady(Status status) {
        synchronized (syncToken) {
            if (!isReady()) {
                setResult(createFailedResult(status));
                forcedFailure = true;
            }
        }
    }

    public final R await() {
        try {
            latch.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            forceFailureUnlessReady(new Status(14, "Interrupted"));
        }
        synchronized (syncToken) {
            return result;
        }
    }
}

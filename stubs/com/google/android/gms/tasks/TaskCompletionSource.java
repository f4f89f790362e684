// Stand-in for Play services' TaskCompletionSource (Google Play services are not rebuilt here): the side that
// completes a Task; the first result or exception set wins, and listeners are told once.
package com.google.android.gms.tasks;

import java.util.ArrayList;
import java.util.List;

public class TaskCompletionSource<TResult> {
    private final SourceTask task = new SourceTask();

    public Task<TResult> getTask() {
        return task;
    }

    public boolean trySetException(Exception e) {
        return task.complete(null, e);
    }

    private final class SourceTask extends Task<TResult> {
        private final List<OnCompleteListener<TResult>> listeners = new ArrayList<>();
        private boolean complete;
        private TResult result;
        private Exception exception;

        boolean complete(TResult result, Exception exception) {
            List<OnCompleteListener<TResult>> toNotify;
            synchronized (this) {
                if (complete) {
                    return false;
                }
                complete = true;
                this.result = result;
                this.exception = exception;
                toNotify = new ArrayList<>(listeners);
                listeners.clear();
            }
            for (OnCompleteListener<TResult> listener : toNotify) {
                listener.onComplete(this);
            }
            return true;
        }

        @Override
        public synchronized boolean isComplete() {
            return complete;
        }

        @Override
        public synchronized boolean isSuccessful() {
            return complete && exception == null;
        }

        @Override
        public synchronized TResult getResult() {
            if (!complete) {
                throw new IllegalStateException("Task is not yet complete");
            }
            if (exception != null) {
                // A failed task throws IllegalStateException here, unlike Play services, which
                // throws RuntimeExecutionException.
                throw new IllegalStateException(exception);
            }
            return result;
        }

        @Override
        public synchronized Exception getException() {
            return exception;
        }

        /**
         * Listeners run on the completing or adding thread here, unlike Play services, which calls
         * them on the main thread.
         */
        @Override
        public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
            synchronized (this) {
                if (!complete) {
                    listeners.add(listener);
                    return this;
                }
            }
            listener.onComplete(this);
            return this;
        }
    }
}

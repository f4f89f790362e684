/*
 * A unit with start, reset and stop hooks and a suspending run that receives the caller's
 * continuation.
 */
package app.core;

import kotlin.coroutines.Continuation;

public interface Task {
    void start();

    void reset();

    void stop();

    Object run(Continuation listener);
}

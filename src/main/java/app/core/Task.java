package app.core;

import loading.PlayerListener;

/**
 * start and stop come in pairs; run may suspend.
 */
public interface Task {
    void start();

    void reset();

    void stop();

    Object run(PlayerListener listener);
}

// Stand-in for media3's ConditionVariable (not on Maven Central): a gate that threads wait on until it is opened.
package androidx.media3.common.util;

public class ConditionVariable {
    private boolean isOpen;

    /** Opens the gate and wakes the waiting threads; returns whether it was closed before. */
    public synchronized boolean open() {
        if (isOpen) {
            return false;
        }
        isOpen = true;
        notifyAll();
        return true;
    }

    /** Waits until the gate is open. */
    public synchronized void block() throws InterruptedException {
        while (!isOpen) {
            wait();
        }
    }

    public synchronized boolean isOpen() {
        return isOpen;
    }
}

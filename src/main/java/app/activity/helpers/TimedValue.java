/*
 * A mutable pair of a priority and a timestamp. The constructor takes priority first.
 */
package app.activity.helpers;

public final class TimedValue {
    public long timestamp;
    public int priority;

    public TimedValue(int i, long j) {
        this.timestamp = j;
        this.priority = i;
    }
}

/*
 * Pairs a long time with a flag; the constructor takes the time first, the reverse of field order.
 */
package app.feed;

public final class Timed {
    public final boolean fresh;
    public final long time;

    public Timed(long time, boolean fresh) {
        this.fresh = fresh;
        this.time = time;
    }
}

// Stand-in for media3's ListenerSet (not on Maven Central): a set of listeners that events are sent to in the
// order they were sent; an event sent while another is being delivered waits until that one is done.
package androidx.media3.common.util;

import androidx.media3.common.C;
import androidx.media3.common.FlagSet;
import java.util.ArrayDeque;
import java.util.concurrent.CopyOnWriteArraySet;

public final class ListenerSet<T> {
    /** One event, given to each listener in turn. */
    public interface Event<T> {
        void invoke(T listener);
    }

    private final CopyOnWriteArraySet<ListenerHolder<T>> listeners = new CopyOnWriteArraySet<>();
    private final ArrayDeque<Runnable> queuedEvents = new ArrayDeque<>();
    private boolean flushing;
    private boolean released;

    public void add(T listener) {
        if (!released) {
            listeners.add(new ListenerHolder<>(listener));
        }
    }

    public void remove(T listener) {
        for (ListenerHolder<T> holder : listeners) {
            if (holder.listener.equals(listener)) {
                holder.release();
                listeners.remove(holder);
            }
        }
    }

    public void clear() {
        for (ListenerHolder<T> holder : listeners) {
            holder.release();
        }
        listeners.clear();
    }

    public int size() {
        return listeners.size();
    }

    /** Queues an event for the listeners there are now; {@link #flushEvents()} delivers it. */
    public synchronized void queueEvent(int eventFlag, Event<T> event) {
        CopyOnWriteArraySet<ListenerHolder<T>> listenerSnapshot = new CopyOnWriteArraySet<>(listeners);
        queuedEvents.add(() -> {
            for (ListenerHolder<T> holder : listenerSnapshot) {
                holder.invoke(eventFlag, event);
            }
        });
    }

    /** Delivers the queued events, unless a delivery is already running (it takes the new ones too). */
    public void flushEvents() {
        synchronized (this) {
            if (flushing) {
                return;
            }
            flushing = true;
        }
        try {
            while (true) {
                Runnable next;
                synchronized (this) {
                    next = queuedEvents.poll();
                }
                if (next == null) {
                    break;
                }
                next.run();
            }
        } finally {
            synchronized (this) {
                flushing = false;
            }
        }
    }

    public void sendEvent(int eventFlag, Event<T> event) {
        queueEvent(eventFlag, event);
        flushEvents();
    }

    public void release() {
        released = true;
        clear();
        synchronized (this) {
            queuedEvents.clear();
        }
    }

    /** One listener with the flags of the events it was given since its last round finished. */
    public static final class ListenerHolder<T> {
        public final T listener;
        public FlagSet.Builder flagsBuilder;
        public boolean needsIterationFinishedEvent;
        public boolean released;

        public ListenerHolder(T listener) {
            this.listener = listener;
            this.flagsBuilder = new FlagSet.Builder();
        }

        /** Gives the event to the listener unless it was removed; an event flag of C.INDEX_UNSET isn't recorded. */
        public void invoke(int eventFlag, Event<T> event) {
            if (!released) {
                if (eventFlag != C.INDEX_UNSET) {
                    flagsBuilder.add(eventFlag);
                }
                needsIterationFinishedEvent = true;
                event.invoke(listener);
            }
        }

        public void release() {
            released = true;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (other == null || getClass() != other.getClass()) {
                return false;
            }
            return listener.equals(((ListenerHolder<?>) other).listener);
        }

        @Override
        public int hashCode() {
            return listener.hashCode();
        }
    }
}

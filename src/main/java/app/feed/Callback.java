package app.feed;

import android.location.Location;

import java.util.ArrayList;

import callbacks.Acceptor;
import components.ComponentHolder;
import concurrency.SuspendCancellable;
import maps.PendingMap;
import requests.Registry;
import requests.Status;

/** Passes a result on to its target; {@code kind} says what the target is. */
public final class Callback implements Acceptor {
    public final int kind;
    public final Object target;

    public Callback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object value) {
        switch (kind) {
            case 0: {
                // Kind 0: the target is a suspended continuation waiting for a location.
                Location location = (Location) value;
                SuspendCancellable suspend = (SuspendCancellable) target;
                // Skipped once the continuation is no longer active, so a late location is
                // dropped.
                if (suspend.isActive()) {
                    suspend.resume(location);
                }
                return;
            }
            case 1: {
                // Kind 1: the target is a ComponentHolder that never receives a null status.
                Status status = (Status) value;
                if (status == null) {
                    status = new Status(-3);
                }
                ((ComponentHolder) target).onResult(status);
                return;
            }
            default: {
                // Any other kind: the target is a String key into Registry.pending.
                Status status = (Status) value;
                ArrayList waiting;
                synchronized (Registry.lock) {
                    PendingMap pending = Registry.pending;
                    waiting = (ArrayList) pending.get((String) target);
                    if (waiting == null) {
                        return;
                    }
                    // Removed under the lock, so each waiting list is delivered once only.
                    pending.remove((String) target);
                }
                // Callbacks run outside the lock.
                for (int i = 0; i < waiting.size(); i++) {
                    ((Acceptor) waiting.get(i)).accept(status);
                }
                return;
            }
        }
    }
}

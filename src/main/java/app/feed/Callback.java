package app.feed;

import android.location.Location;

import java.util.ArrayList;

import androidx.collection.SimpleArrayMap;
import androidx.core.provider.CallbackWithHandler;
import androidx.core.provider.FontRequestWorker;
import androidx.core.provider.FontRequestWorker.TypefaceResult;
import androidx.core.util.Consumer;
import kotlinx.coroutines.CancellableContinuation;

/** Passes a result on to its target; {@code kind} says what the target is. */
public final class Callback implements Consumer {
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
                CancellableContinuation suspend = (CancellableContinuation) target;
                // Skipped once the continuation is no longer active, so a late location is
                // dropped.
                if (suspend.isActive()) {
                    suspend.resumeWith(location);
                }
                return;
            }
            case 1: {
                // Kind 1: the target is a CallbackWithHandler that never receives a null status.
                TypefaceResult status = (TypefaceResult) value;
                if (status == null) {
                    status = new TypefaceResult(-3);
                }
                ((CallbackWithHandler) target).onTypefaceResult(status);
                return;
            }
            default: {
                // Any other kind: the target is a String key into FontRequestWorker.PENDING_REPLIES.
                TypefaceResult status = (TypefaceResult) value;
                ArrayList waiting;
                synchronized (FontRequestWorker.LOCK) {
                    SimpleArrayMap pending = FontRequestWorker.PENDING_REPLIES;
                    waiting = (ArrayList) pending.get((String) target);
                    if (waiting == null) {
                        return;
                    }
                    // Removed under the lock, so each waiting list is delivered once only.
                    pending.remove((String) target);
                }
                // Callbacks run outside the lock.
                for (int i = 0; i < waiting.size(); i++) {
                    ((Consumer) waiting.get(i)).accept(status);
                }
                return;
            }
        }
    }
}

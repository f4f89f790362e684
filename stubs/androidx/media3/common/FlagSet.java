// Stand-in for media3's FlagSet (not on Maven Central): a set of int flags, e.g. the events a listener was
// told about in one round.
package androidx.media3.common;

import android.util.SparseBooleanArray;

public final class FlagSet {
    private final SparseBooleanArray flags;

    private FlagSet(SparseBooleanArray flags) {
        this.flags = flags;
    }

    public boolean contains(int flag) {
        return flags.get(flag);
    }

    public int size() {
        return flags.size();
    }

    public static final class Builder {
        private final SparseBooleanArray flags = new SparseBooleanArray();
        private boolean buildCalled;

        public Builder add(int flag) {
            if (buildCalled) {
                throw new IllegalStateException();
            }
            flags.append(flag, true);
            return this;
        }

        public FlagSet build() {
            if (buildCalled) {
                throw new IllegalStateException();
            }
            buildCalled = true;
            return new FlagSet(flags);
        }
    }
}

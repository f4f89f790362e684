/*
 * Route value carrying a single step index; equality, hashing and the text form all depend on that
 * index alone.
 */
package app.settings;

/**
 * Route to the Namaz walkthrough at step [index].
 */
public final class NamazStep implements LearningRoute {
    public final int index;

    public NamazStep(int index) {
        this.index = index;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NamazStep)) {
            return false;
        }
        return this.index == ((NamazStep) obj).index;
    }

    @Override
    public final int hashCode() {
        // The hash is the index itself, so equal routes always hash alike: NamazStep(3) hashes to
        // 3.
        return this.index;
    }

    @Override
    public final String toString() {
        return "NamazStep(index=" + this.index + ")";
    }
}

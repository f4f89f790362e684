package app.feed;

import java.util.ArrayList;
import java.util.List;

import hashing.HashUtils;

/** The lists that make up a page. */
public final class Page {
    /**
     * Every field must be non-null, since equals and hashCode call methods on each.
     */
    public final List live;
    public final List sermons;
    public final List programmes;
    public final ArrayList literature;

    public Page(List live, List sermons, List programmes, ArrayList literature) {
        this.live = live;
        this.sermons = sermons;
        this.programmes = programmes;
        this.literature = literature;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Page)) {
            return false;
        }
        Page other = (Page) o;
        return live.equals(other.live) && sermons.equals(other.sermons)
                && programmes.equals(other.programmes) && literature.equals(other.literature);
    }

    @Override
    public final int hashCode() {
        // The four lists are hashed in the same order that equals compares them.
        int result = HashUtils.combine(live.hashCode() * 31, 31, sermons);
        result = HashUtils.combine(result, 31, programmes);
        return literature.hashCode() + result;
    }

    @Override
    public final String toString() {
        // Prints whole lists, so the string grows with the page.
        return "Page(live=" + live + ", sermons=" + sermons + ", programmes=" + programmes
                + ", literature=" + literature + ")";
    }

}

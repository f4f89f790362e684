/*
 * Bundles the live channels, sermon channels, programmes and literature entries of one page.
 * Equality and hashing cover all four lists, compared element by element.
 */
package app.feed;

import java.util.ArrayList;
import java.util.List;

/** The lists that make up a page. */
public final class Page {
    public final List<Channel> live;
    public final List<Channel> sermons;
    public final List<Programme> programmes;
    /**
     * Declared as ArrayList while the other three fields are List, so callers must pass that
     * concrete type.
     */
    public final ArrayList<LanguageEntry> literature;

    public Page(List<Channel> live, List<Channel> sermons, List<Programme> programmes, ArrayList<LanguageEntry> literature) {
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
        // Folds the four list hashes with multiplier 31 in field order, adding literature last.
        // Order within each list changes the result.
        int result = (live.hashCode() * 31 + sermons.hashCode()) * 31;
        result = (result + programmes.hashCode()) * 31;
        return literature.hashCode() + result;
    }

    @Override
    public final String toString() {
        return "Page(live=" + live + ", sermons=" + sermons + ", programmes=" + programmes
                + ", literature=" + literature + ")";
    }

}

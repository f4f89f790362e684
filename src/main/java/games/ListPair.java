/*
 * Holds two lists; the second is kept in a field typed Object.
 */
package games;

import java.util.List;

public final class ListPair {

    public ListPair(List first, List second) {
        this.first = first;
        this.second = second;
    }

    public final List first;

    public final Object second;
}

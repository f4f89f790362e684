/*
 * Immutable grid coordinate compared by x and y.
 */
package games;

public final class Cell {

    public Cell(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Cell)) {
            return false;
        }
        Cell other = (Cell) obj;
        return this.x == other.x && this.y == other.y;
    }

    public final int hashCode() {
        // The hash is x*31+y, so (1,2) gives 33 and collides with (0,33); equals still tells them
        // apart.
        return (this.x * 31) + this.y;
    }

    public final String toString() {
        return "Cell(x=" + this.x + ", y=" + this.y + ")";
    }

    public final int x;

    public final int y;
}

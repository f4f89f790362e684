// Stand-in for an R8-renamed library class (A1.d_2) that the names table can't identify; UpdateChecker's
// kind 25 makes one with a capacity. It is a growable list of that starting capacity.
package A1;

public final class d_2 extends java.util.ArrayList<Object> {
    public d_2(int initialCapacity) {
        super(initialCapacity);
    }
}

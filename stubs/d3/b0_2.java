// Stand-in for an R8-renamed library class (d3.b0_2) that the names table can't identify; UpdateChecker's
// kind 25 makes one with a capacity. It is a map of that starting capacity.
package d3;

public final class b0_2 extends java.util.HashMap<Object, Object> {
    public b0_2(int initialCapacity) {
        super(initialCapacity);
    }
}

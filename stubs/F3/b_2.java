// Stand-in for an R8-renamed library class (F3.b_2, next to the coil3 request classes) that the names
// table can't identify; DispatchTask kind 6 only casts its payload to it. It holds nothing.
package F3;

public class b_2 {}

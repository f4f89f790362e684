// Stand-in for an R8-merged library lambda group (F3.a_2) that the names table can't identify; kind 0
// wraps the F3.b_2 it is given and hands it back when called.
package F3;

import kotlin.jvm.functions.Function0;

public final class a_2 implements Function0<Object> {
    public final int kind;
    public final b_2 target;

    public a_2(int kind, b_2 target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object invoke() {
        return target;
    }
}

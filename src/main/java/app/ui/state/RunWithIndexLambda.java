/*
 * Two-argument callable that makes a fresh copy through i with the given Continuation, then runs
 * that copy's k with Unit, which passes the result to c_2.C and calls host.item(index).
 */
package app.ui.state;

import O4.j_2;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import r.m0_2;
import app.core2.c_2;

public final class RunWithIndexLambda extends j_2 implements Function2 {
    public final int index;
    public final ContentScope host;

    public RunWithIndexLambda(ContentScope $host,int $index,Continuation $completion) {
        super(2, $completion);
        host=$host;
        index=$index;
    }

    @Override
    public final Continuation i(Continuation $completion, Object value) {
        return new RunWithIndexLambda(host, index,$completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        m0_2 p1a = (m0_2) p1;
        // The first argument is handed to i as value, but the copy is built only from host, index
        // and the Continuation.
        RunWithIndexLambda runWithIndexLambda = (RunWithIndexLambda) i((Continuation) p2,p1a);
        Unit unit = Unit.INSTANCE;
        runWithIndexLambda.k(unit);
        return unit;
    }

    @Override
    public final Object k(Object $result) {
        c_2.C($result);
        host.item(index);
        return Unit.INSTANCE;
    }
}

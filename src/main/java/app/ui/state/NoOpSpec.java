package app.ui.state;

import java.util.Map;

import kotlin.collections.EmptyMap;
import kotlin.jvm.functions.Function1;
import z0.I;

/**
 * a and b always return 0, d returns an empty map, c does nothing and e returns null.
 */
public final class NoOpSpec implements I {
    public final int variant;

    public NoOpSpec(int variant) {
        this.variant = variant;
    }

    private void noOp() {}

    private void noOpAlt() {}

    @Override
    public int a() {
        return 0;
    }

    @Override
    public int b() {
        return 0;
    }

    @Override
    public Map d() {
        return EmptyMap.INSTANCE;
    }

    @Override
    public void c() {}

    @Override
    public Function1 e() {
        return null;
    }
}

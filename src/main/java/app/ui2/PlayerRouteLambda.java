package app.ui2;

public final class PlayerRouteLambda implements X4.e_2 {

    public final long $factor;

    public final long $secondFactor;

    public final Y.f $content;

    public final int $flags;

    public PlayerRouteLambda(long factor, long secondFactor, Y.f content, int flags) {
        this.$factor = factor;
        this.$secondFactor = secondFactor;
        this.$content = content;
        this.$flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Q.o_2 composer = (Q.o_2) composerArg;
        ((Number) changedArg).intValue();
        int i = Q.b_2.K(this.$flags | 1);
        PlayerVisuals.TintedFrame(this.$factor, this.$secondFactor, this.$content, composer, i);
        return I4.n_2.a;
    }
}

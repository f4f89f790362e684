package app.ui2;

import java.util.List;

public final class IconListLambda implements X4.Function2 {
    public final float width;
    public final List items;
    public final float height;
    public final X4.Function2 content;

    /**
     * flags is accepted but not stored.
     */
    public IconListLambda(float width, List items, float height, X4.Function2 content, int flags) {
        this.width = width;
        this.items = items;
        this.height = height;
        this.content = content;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Q.o_2 composer = (Q.o_2) composerArg;
        ((Integer) changedArg).getClass();
        // The incoming value is only null-checked. GradientBox always receives the fixed result of
        // K(3505).
        int changedFlags = Q.b_2.K(3505);
        WeatherBackgrounds.GradientBox(this.width, this.items, this.height, this.content, composer, changedFlags);
        return I4.Unit.INSTANCE;
    }
}

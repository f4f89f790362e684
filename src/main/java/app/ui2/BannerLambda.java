package app.ui2;

import java.util.List;

public final class BannerLambda implements X4.e_2 {

    public final String $category;

    public final List $items;

    public final float $scale;

    public final boolean $enabled;

    public BannerLambda(String category, List items, float scale, boolean enabled, int flags) {
        this.$category = category;
        this.$items = items;
        this.$scale = scale;
        this.$enabled = enabled;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Q.o_2 composer = (Q.o_2) composerArg;
        ((Number) changedArg).intValue();
        int i = Q.b_2.K(1);
        NewsUi.CategorySection(this.$category, this.$items, this.$scale, this.$enabled, composer, i);
        return I4.n_2.a;
    }
}

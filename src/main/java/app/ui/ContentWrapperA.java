package app.ui;

/**
 * Holds the arguments for one FaceEffects.FaceEffect call and repeats that call on every invoke.
 */
public final class ContentWrapperA implements X4.e_2 {
    public final boolean enabled;
    public final int removeFromFavoritesLabel;
    public final float removeFromFavoritesText;
    public final Y.f selectionState;
    public final float showReminder;
    public final int textColor;

    public ContentWrapperA(float removeFromFavoritesText, float showReminder, boolean enabled, Y.f selectionState, int removeFromFavoritesLabel, int textColor) {
        this.removeFromFavoritesText = removeFromFavoritesText;
        this.showReminder = showReminder;
        this.enabled = enabled;
        this.selectionState = selectionState;
        this.removeFromFavoritesLabel = removeFromFavoritesLabel;
        this.textColor = textColor;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).intValue();
        // The Integer argument is unboxed and then ignored, so a null there throws
        // NullPointerException.
        Q.o_2 composer = (Q.o_2) obj;
        // The lowest bit is set before K, so a stored 4 becomes 5.
        int changed = Q.b_2.K(this.removeFromFavoritesLabel | 1);
        FaceEffects.FaceEffect(this.removeFromFavoritesText, this.showReminder, this.enabled, this.selectionState, composer, changed, this.textColor);
        return I4.n_2.a;
    }
}

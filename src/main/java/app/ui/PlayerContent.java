package app.ui;

/**
 * Holds the arguments for one TvScreensKt.ReminderChip call. password is used only to build
 * changed, with its lowest bit set before K; for example, 8 becomes 9.
 */
public final class PlayerContent implements X4.e_2 {
    public final boolean isPlaying;
    public final c0.r_2 modifier;
    public final X4.a_2 onDismissRequest;
    public final X4.a_2 onOpenManualClicked;
    public final int password;
    public final boolean shouldFocusChannelsOnReady;
    public final float showReminder;
    public final String subtitle;

    public PlayerContent(String subtitle, float showReminder, boolean isPlaying, boolean shouldFocusChannelsOnReady, c0.r_2 modifier, X4.a_2 onDismissRequest, X4.a_2 onOpenManualClicked, int password) {
        this.subtitle = subtitle;
        this.showReminder = showReminder;
        this.isPlaying = isPlaying;
        this.shouldFocusChannelsOnReady = shouldFocusChannelsOnReady;
        this.modifier = modifier;
        this.onDismissRequest = onDismissRequest;
        this.onOpenManualClicked = onOpenManualClicked;
        this.password = password;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).intValue();
        // The Integer argument is unboxed and then ignored, so a null there throws
        // NullPointerException.
        Q.o_2 composer = (Q.o_2) obj;
        int changed = Q.b_2.K(this.password | 1);
        TvScreensKt.ReminderChip(this.subtitle, this.showReminder, this.isPlaying, this.shouldFocusChannelsOnReady, this.modifier, this.onDismissRequest, this.onOpenManualClicked, composer, changed);
        return I4.n_2.a;
    }
}

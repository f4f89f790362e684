package app.ui2;

import app.feed.Place;

/**
 * Replays one of two composables. The constructor used fixes mode, and with it the real types
 * behind target and onAction.
 */
public final class ComposableInvoker implements X4.e_2 {
    public final int mode;
    public final Object target;
    public final int flags;
    public final int extra;
    public final I4.c_2 onAction;
    public final boolean enabled;
    public final c0.r_2 colors;

    /**
     * Mode 0: target is an X4.a_2 and onAction is a Y.f.
     */
    public ComposableInvoker(X4.a_2 target, c0.r_2 colors, boolean enabled, Y.f onAction, int flags, int extra) {
        this.mode = 0;
        this.target = target;
        this.colors = colors;
        this.enabled = enabled;
        this.onAction = onAction;
        this.flags = flags;
        this.extra = extra;
    }

    /**
     * Mode 1: target is a Place and onAction is an X4.c_2. Mismatched types fail at the casts in
     * invoke.
     */
    public ComposableInvoker(Place place, boolean flag, c0.r_2 colors, X4.c_2 function1, int flags, int extra) {
        this.mode = 1;
        this.target = place;
        this.enabled = flag;
        this.colors = colors;
        this.onAction = function1;
        this.flags = flags;
        this.extra = extra;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Q.o_2 composer = (Q.o_2) composerArg;
        Object changedValue = changedArg;
        switch (this.mode) {
            case 0: {
                changedValue.getClass();
                // The low bit of flags is always forced on before Q.b_2.K.
                int changed = Q.b_2.K(this.flags | 1);
                CameraListScreen.ClickableItem(((X4.a_2) this.target), this.colors, this.enabled, ((Y.f) this.onAction), composer, changed, this.extra);
                return I4.n_2.a;
            }
            default: {
                changedValue.getClass();
                int changed = Q.b_2.K(this.flags | 1);
                // Argument order differs from mode 0: enabled comes before colors here.
                WeatherScreensKt.showRadarMap(((Place) this.target), this.enabled, this.colors, ((X4.c_2) this.onAction), composer, changed, this.extra);
                return I4.n_2.a;
            }
        }
    }
}

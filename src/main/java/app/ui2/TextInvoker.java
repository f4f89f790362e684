package app.ui2;

import app.settings.SettingsComponents;

/**
 * Replays a text row. Mode 0 draws showLabel; any other mode draws SettingsComponents.SwitchRow,
 * both with the same text, enabled and onClick.
 */
public final class TextInvoker implements X4.e_2 {
    public final boolean enabled;
    public final X4.a_2 onClick;
    public final String text;
    public final int flags;
    public final int mode;

    public TextInvoker(String str, boolean z, X4.a_2 function0, int i, int n) {
        this.mode = n;
        this.text = str;
        this.enabled = z;
        this.onClick = function0;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        switch (this.mode) {
            case 0: {
                Q.o_2 composer = (Q.o_2) object;
                ((Integer) object2).getClass();
                int flags1 = this.flags;
                // Example: flags 4 becomes 5 before it is passed to Q.b_2.K.
                int changed = flags1 | 1;
                int changed2 = Q.b_2.K(changed);
                WeatherScreensKt.showLabel(this.text, this.enabled, this.onClick, composer, changed2);
                return I4.n_2.a;
            }
            default: {
                Q.o_2 composer = (Q.o_2) object;
                ((Integer) object2).intValue();
                int flags1 = this.flags;
                int changed = flags1 | 1;
                int changed2 = Q.b_2.K(changed);
                SettingsComponents.SwitchRow(this.text, this.enabled, this.onClick, composer, changed2);
                return I4.n_2.a;
            }
        }
    }
}

package app.compose;

import androidx.compose.material3.ButtonColors;
import androidx.compose.material3.ButtonDefaults;
import androidx.compose.material3.ColorScheme;

/**
 * Compose material members that are Kotlin-internal (read by the inlined bodies of the public
 * composables) and so can't be named from Kotlin source; Java sees them as public.
 */
public final class MaterialInternals {
    private MaterialInternals() {
    }

    /** ButtonDefaults#getDefaultButtonColors: the filled button's colours of [scheme], which buttonColors(...) copies. */
    public static ButtonColors defaultButtonColors(ColorScheme scheme) {
        return ButtonDefaults.INSTANCE.getDefaultButtonColors$material3(scheme);
    }
}

/*
 * Deferred composable that draws a single Text for an update notice. Variant 0 shows one of two
 * fixed headings, depending on whether the marker is an UpdateAvailable. Any other variant shows
 * the Failed marker's message followed by a fixed sentence.
 */
package app.ui2;

import androidx.compose.runtime.Composer;
import app.compose.MaterialCalls;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class UpdateNotice implements Function2 {
    public final EmptyMarker marker;
    public final int variant;

    public UpdateNotice(EmptyMarker marker, int i) {
        this.variant = i;
        this.marker = marker;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) obj;
                int i = (Integer) obj2;
                // The low bits of the flags decide skipping. With flags 2 the first argument is
                // false and bit 0 is clear, so the composer may skip, and skipToGroupEnd keeps the
                // group balanced. Flags 0 or 3 make the first argument true.
                if (composer.shouldExecute((i & 3) != 2, i & 1)) {
                    MaterialCalls.Text(this.marker instanceof UpdateAvailable ? "New update available" : "Updating Orbitview", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                // This branch casts marker to Failed, so a nonzero variant paired with any other
                // marker throws ClassCastException.
                Composer composer2 = (Composer) obj;
                int i2 = (Integer) obj2;
                if (composer2.shouldExecute((i2 & 3) != 2, i2 & 1)) {
                    MaterialCalls.Text(((Failed) this.marker).getMessage().concat(" Orbitview will offer the update again next time it starts."), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer2, 0, 0, 131070);
                } else {
                    composer2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}

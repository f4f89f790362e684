/*
 * Bring-into-view spec whose calculateScrollDistance returns 0 for every input, so no scroll
 * distance is ever requested.
 */
package app.ui2;

import androidx.compose.foundation.gestures.BringIntoViewSpec;

public final class ZeroFloatInterpolator implements BringIntoViewSpec {
    @Override
    public final float calculateScrollDistance(float f1, float f2, float f3) {
        return 0.0F;
    }
}

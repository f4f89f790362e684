/*
 * Holds a shared one-element set, built once when the class initializes.
 */
package app.ui2;

import kotlin.collections.SetsKt;
import java.util.Set;

public abstract class GeoBlockedConstants {
    public static final Set geoBlockedRegions;

    static {
        geoBlockedRegions = SetsKt.setOf("Geo-blocked");
    }
}

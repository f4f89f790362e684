package app.ui2;

import java.util.Set;

/**
 * Set holding the single label "Geo-blocked", built once at class initialisation.
 */
public abstract class GeoBlockedConstants {
    public static final Set geoBlockedRegions;

    static {
        geoBlockedRegions = M1.d_2.G("Geo-blocked");
    }
}

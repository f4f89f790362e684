/*
 * Pairs an insertion-ordered map of country info, keyed by string, with a list of cams. Equality
 * and hashing are taken over both collections.
 */
package app.feed;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/** Countries and the cams found in them. */
public final class CamCatalog {
    public final LinkedHashMap<String, CountryInfo> countries;
    public final ArrayList<Cam> cams;

    public CamCatalog(LinkedHashMap<String, CountryInfo> countries, ArrayList<Cam> cams) {
        this.countries = countries;
        this.cams = cams;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CamCatalog)) {
            return false;
        }
        CamCatalog other = (CamCatalog) o;
        return countries.equals(other.countries) && cams.equals(other.cams);
    }

    @Override
    public final int hashCode() {
        // The countries hash is multiplied by 31 and the cams hash is added. List equality depends
        // on element order, while map equality ignores insertion order.
        int result = countries.hashCode() * 31;
        return cams.hashCode() + result;
    }

    @Override
    public final String toString() {
        // The text starts with Data instead of the class name.
        return "Data(countries=" + countries + ", cams=" + cams + ")";
    }

}

/*
 * Holds one webcam's details as a value with field-by-field equality and converts it into a
 * Channel for playback. toChannel carries over only the name, the video id and the country. The
 * id, city and categories are used only in equality, hashing and text output.
 */
package app.feed;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.CoroutineContext;

/** A public live webcam. */
public final class Cam {
    public final String id;
    public final String name;
    public final String youtube;
    public final String country;
    public final String city;
    public final List<String> categories;

    public Cam(String id, String name, String youtube, String country, String city, List<String> categories) {
        this.id = id;
        this.name = name;
        this.youtube = youtube;
        this.country = country;
        this.city = city;
        this.categories = categories;
    }

    /** Builds a channel that plays this webcam's video. */
    public final Channel toChannel() {
        CoroutineContext context = ChannelRestrictions.context;
        // The stored video id is appended directly after the v= parameter. For example, id abc123
        // ends the URL with v=abc123, so the id must already be URL-safe.
        String url = "https://www.youtube.com/watch?v=".concat(youtube);
        // The literal Webcams fills the fourth and sixth positions and the country fills the
        // eighth. Both list slots are empty, the int is 0 and the final flag is false; every other
        // slot is null.
        return new Channel(name, url, null, "Webcams", null, "Webcams",
                null, country, null, null, CollectionsKt.emptyList(), 0,
                null, null, null, CollectionsKt.emptyList(), null, null, null, null, false);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Cam)) {
            return false;
        }
        Cam other = (Cam) o;
        // All six fields must match. Each comparison calls equals on this object's own value, so
        // the fields are expected to be non-null.
        return id.equals(other.id) && name.equals(other.name) && youtube.equals(other.youtube)
                && country.equals(other.country) && city.equals(other.city)
                && categories.equals(other.categories);
    }

    @Override
    public final int hashCode() {
        // Folds the six field hashes with multiplier 31 in declaration order, adding categories
        // last with no final multiply. Because it covers the same fields as equals, equal cams
        // hash alike.
        int result = id.hashCode() * 31;
        result = (result + name.hashCode()) * 31;
        result = (result + youtube.hashCode()) * 31;
        result = (result + country.hashCode()) * 31;
        result = (result + city.hashCode()) * 31;
        return categories.hashCode() + result;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("Cam(id=").append(id).append(", name=").append(name).append(", youtube=");
        builder.append(youtube).append(", country=").append(country).append(", city=");
        return builder.append(city).append(", categories=").append(categories).append(")").toString();
    }

}

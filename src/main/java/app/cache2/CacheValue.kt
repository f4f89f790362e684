package app.cache2

import k3.Image
import y5.IoUtils

class CacheValue(val image: Image, extras: Map<String, Any?>) {
    val extras: Map<String, Any?> = IoUtils.toImmutableMap(extras)

    /**
     * Values match only when both the image and every extra are equal.
     */
    override fun equals(other: Any?) = this === other ||
        other is CacheValue && image == other.image && extras == other.extras

    /**
     * Mirrors equals: the image and extras both feed the hash.
     */
    override fun hashCode() = image.hashCode() * 31 + extras.hashCode()

    override fun toString() = "Value(image=$image, extras=$extras)"
}

/*
 * A cached image paired with an extras map made immutable at construction; equality and hashing
 * combine both, so the same image with different extras counts as different.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.cache2

import coil3.Image
import coil3.util.toImmutableMap

class CacheValue(val image: Image, extras: Map<String, Any?>) {
    val extras: Map<String, Any?> = extras.toImmutableMap()

    override fun equals(other: Any?) = this === other ||
        other is CacheValue && image == other.image && extras == other.extras

    override fun hashCode() = image.hashCode() * 31 + extras.hashCode()

    override fun toString() = "Value(image=$image, extras=$extras)"
}
